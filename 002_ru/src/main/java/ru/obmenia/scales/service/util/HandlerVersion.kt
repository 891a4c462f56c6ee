/*
 * Reads the version name, code and date of a package, and fetches the package info once at
 * construction. A package name containing service takes its date from the BuildConfig build time.
 * Other packages parse a ddMMyyyy part of the version name and fall back to the build time.
 */
package ru.obmenia.scales.service.util

import android.content.pm.PackageManager
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.BuildConfig

class HandlerVersion(packageManager: PackageManager, private val packageName: String) {

    private val packageInfo = packageManager.getPackageInfo(packageName, 0)

    fun getVersionName(): String {
        // Only the text before the first dash is kept, so 1.4.2-debug yields 1.4.2.
        return packageInfo.versionName!!.split("-")[0]
    }

    fun getVersionCode(): Long {
        return if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            packageInfo.longVersionCode
        } else {
            @Suppress("DEPRECATION")
            packageInfo.versionCode.toLong()
        }
    }

    fun getVersionDate(): Calendar {
        if (packageName.lowercase().contains("service"))
            return GregorianCalendar().apply {
                time = BuildConfig.BUILD_TIME
            }
        return try {
            val dateFormat = SimpleDateFormat("ddMMyyyy", Locale.getDefault())
            // Parses the second colon-separated part of the version name. With no colon, the index
            // fails and the catch falls back to the build time.
            val date = dateFormat.parse(packageInfo.versionName!!.split(":")[1])
                ?: throw IllegalStateException("Failed pars date software version: $packageInfo.versionName")
            GregorianCalendar().apply {
                time = date
            }
        } catch (e: Exception){
            LoggerApp.error(javaClass.simpleName, "unable to get application build date (${packageName})")
            GregorianCalendar().apply {
                time = BuildConfig.BUILD_TIME
            }
        }
    }
}
