/*
 * Extension functions on Context that launch screens and apps, check network reachability by
 * pinging, write files into system locations through shell commands, and look up string resources.
 * The ping checks and file writers build a fresh ShellHelper chain for each command and run the
 * steps in sequence. System-file writes stage the bytes in the app cache first and then copy and
 * chmod them via the shell.
 */
package ru.obmenia.scales.common.extensions

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.os.Bundle
import android.util.Log

import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.net.URL

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.ShellHelper
import ru.obmenia.scales.common.ui.ProgressBarActivity
import ru.obmenia.scales.common.ui.ProgressBarViewModel
import ru.obmenia.scales.common.util.FileUtil

fun <T : ProgressBarViewModel> Context.startProgressBarActivity(
    viewModelType: Class<T>,
    bundle: Bundle? = null,
    packageName: String = applicationContext.packageName
) {
    val intent = Intent()

    // A non-Activity Context can only start an activity when this flag is set.
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    // The component is built as "package/class", so callers can target ProgressBarActivity inside
    // another package through packageName.
    intent.component = ComponentName.unflattenFromString(
        "${packageName}/${ProgressBarActivity::class.java.name}"
    )
    // The Class object is stored as a Serializable extra, so the activity can read back which view
    // model to create.
    intent.putExtra(
        "viewModelType",
        viewModelType
    )

    // These extras are added after viewModelType, so a bundle key named "viewModelType" replaces
    // it.
    bundle?.let {
        intent.putExtras(it)
    }

    startActivity(intent)
}

fun Context.launchPackage(packageName: String) {

    try {

        Log.i("ObmeniaService", "launchPackage $packageName")

        val launchIntentForPackage = packageManager.getLaunchIntentForPackage(packageName)
        // A package with no launcher entry gets no launch intent and is silently skipped.
        if (launchIntentForPackage != null) {
            startActivity(launchIntentForPackage)
        }

    } catch (e: Exception) {
        // Failures are only logged, never rethrown, so callers cannot tell that the launch failed.
        LoggerApp.error("ObmeniaService", "Application launch error: $packageName")
    }

}

suspend fun Context.pingGateway(): Boolean {

    val cm = this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // With no active network or no link properties, the result is false without pinging anything.
    val linkProperties = cm.getLinkProperties(cm.activeNetwork) ?: return false

    var reachable = false

    // Every route with a gateway is pinged, with no early exit, so the result is true if any
    // gateway answered.
    for (route in linkProperties.routes) {
        // skip routes without a gateway
        val gateway = route.gateway

        // Also skips a gateway whose address is four zero bytes.
        if (gateway == null || gateway.address.contentEquals(ByteArray(4))) {
            continue
        }

        val gatewayAddress = gateway.hostAddress

        if (gatewayAddress.isNullOrBlank() || gateway.hostAddress == "::") {
            continue
        }

        val cmdRes = ShellHelper(this).withoutLog().addCmd("ping", "-c", "1", gatewayAddress).execute()

        // all on an empty result list is true, so a run that reports no commands still counts as
        // reachable.
        if (cmdRes.all { it.second.success }) {
            reachable = true
        }
    }

    return reachable

}

suspend fun Context.pingGateway(network: Network): Boolean {

    val cm = this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val linkProperties = cm.getLinkProperties(network) ?: return false

    var reachable = false

    for (route in linkProperties.routes) {
        // skip routes without a gateway
        val gateway = route.gateway

        if (gateway == null || gateway.address.contentEquals(ByteArray(4))) {
            continue
        }

        val gatewayAddress = gateway.hostAddress

        // Unlike the active-network variant, "::" is not filtered out here; only a null or empty
        // address is skipped.
        if (!gatewayAddress.isNullOrEmpty()) {

            val cmdRes = ShellHelper(this).withoutLog().addCmd("ping", "-c", "1", gatewayAddress).execute()

            if (cmdRes.all { it.second.success }) {
                reachable = true
            }
        }

    }

    return reachable

}

suspend fun Context.ping(address: String): Long? {
    // address must be a full URL, because only its host is pinged; a malformed string makes the
    // URL constructor throw.
    val process = ProcessBuilder("ping", "-c 1", URL(address).host).start()

    val bufferReader = BufferedReader(InputStreamReader(process.inputStream))
    val outputBuilder = StringBuilder()

    // The whole output is drained before waitFor, so the process cannot block on a full output
    // pipe.
    bufferReader.forEachLine {
        outputBuilder.append(it).append("\n")
    }

    process.waitFor()
    val output = outputBuilder.toString()

    val lines = output.lines()
    Log.d("TEST!", lines.joinToString("\n"))

    val timeLine = lines.firstOrNull { it.contains("time=") } ?: return null

    // For a reply such as "time=12.7 ms", this takes "12.7", and the result is truncated to 12.
    val timeString = timeLine.substringAfter("time=").substringBefore(" ms").trim()
    val time = timeString.toDoubleOrNull() ?: return null

    return time.toLong()
}


suspend fun Context.saveSystemFile(
    destinationFilePath: String,
    data: ByteArray
): Boolean {
    val destinationFile = File(destinationFilePath)

    try {
        // The check looks for "system" anywhere in the path, so "/sdcard/systemlog.txt" also takes
        // the shell route.
        if (!destinationFilePath.contains("system")) {
            destinationFile.writeBytes(data)
        } else {
            ShellHelper(this)
                .withoutLog()
                .addCmd(
                    "mount",
                    "-o",
                    "rw,remount,rw",
                    "/system"
                )
                .execute()

            // Bytes are written to the app cache under the same file name, then copied by shell cp
            // -f onto the destination.
            val cacheDestinationFile = File(cacheDir, destinationFile.name)
            FileUtil.writeToFile(
                cacheDestinationFile.absolutePath,
                data
            )
            ShellHelper(this)
                .withoutLog()
                .addCmd(
                    "cp",
                    "-f",
                    cacheDestinationFile.absolutePath,
                    destinationFile.absolutePath
                )
                .execute()
            // Together, the three chmod steps leave the file readable by everyone, executable by
            // no one, and writable at most by its owner.
            ShellHelper(this)
                .withoutLog()
                .addCmd(
                    "chmod",
                    "ugo+r",
                    destinationFile.absolutePath
                )
                .execute()
            ShellHelper(this)
                .withoutLog()
                .addCmd(
                    "chmod",
                    "ugo-x",
                    destinationFile.absolutePath
                )
                .execute()
            ShellHelper(this)
                .withoutLog()
                .addCmd(
                    "chmod",
                    "go-w",
                    destinationFile.absolutePath
                )
                .execute()
        }

    } catch (e: Exception) {
        return false
    }

    return try {
        // Success is judged only by the destination existing afterwards; the results of the shell
        // commands are never checked.
        return destinationFile.exists()
    } catch (e: Exception) {
        false
    }
}

suspend fun Context.saveConnectionFile(
    destinationFilePath: String,
    data: ByteArray
): Boolean {
    val destinationFile = File(destinationFilePath)

    try {
        // The same staging, copy and chmod steps as the system branch above, but /misc is
        // remounted instead.
        ShellHelper(this)
            .withoutLog()
            .addCmd(
                "mount",
                "-o",
                "rw,remount,rw",
                "/misc"
            )
            .execute()

        val cacheDestinationFile = File(cacheDir, destinationFile.name)
        FileUtil.writeToFile(
            cacheDestinationFile.absolutePath,
            data
        )
        ShellHelper(this)
            .withoutLog()
            .addCmd(
                "cp",
                "-f",
                cacheDestinationFile.absolutePath,
                destinationFile.absolutePath
            )
            .execute()
        ShellHelper(this)
            .withoutLog()
            .addCmd(
                "chmod",
                "ugo+r",
                destinationFile.absolutePath
            )
            .execute()
        ShellHelper(this)
            .withoutLog()
            .addCmd(
                "chmod",
                "ugo-x",
                destinationFile.absolutePath
            )
            .execute()
        ShellHelper(this)
            .withoutLog()
            .addCmd(
                "chmod",
                "go-w",
                destinationFile.absolutePath
            )
            .execute()

        // true means only that no step threw; neither the shell results nor the file's existence
        // are checked.
        return true
    } catch (e: Exception) {
        return false
    }
}

fun Context.getAllNetworks(): Array<Network> {
    val connMgr = (this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?)

    // If the service lookup yields null, an empty array is returned.
    return connMgr?.allNetworks ?: emptyArray()
}

fun Context.getStringFromResource(stringParam: String): String {
    // Only the text after the last dot is used, so "R.string.app_name" looks up "app_name".
    val resourceName = stringParam.substringAfterLast('.')
    val resId = this.resources.getIdentifier(resourceName, "string", this.packageName)
    // getIdentifier returns 0 for an unknown name, which is turned into an exception instead of an
    // invalid lookup.
    if (resId == 0) {
        throw IllegalStateException("Resource $stringParam notFound")
    }
    return this.resources.getString(resId)
}
