/*
 * Extension helpers on Context for toasts, keyboard hiding, system services, starting activities,
 * turning broadcasts into a Flow, and handing APK installs to a progress screen. For an install,
 * getPackageInfo reads the package name from the archive, getSrcPackage picks which installer
 * package hosts ProgressBarActivity and what status text to show, and the results go as extras
 * into an explicit intent. getPackageInfo and getSrcPackage both throw on input they cannot
 * handle, so a bad file or unknown package stops an install before any activity starts.
 * serviceIsRunning checks running services by class name.
 */
package ru.obmenia.scales.service.util.extensions

import android.app.Activity
import android.app.ActivityManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.hardware.usb.UsbManager
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import java.io.File
import java.io.Serializable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.flowOn
import ru.obmenia.scales.common.Constants
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.ui.ApplicationUpdaterViewModel
import ru.obmenia.scales.common.ui.ProgressBarActivity
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.main.base.EnumCommand

private const val TAG = "_Context"

/**
 * Builds an explicit intent for the class and adds no flags, so which task the activity joins
 * depends on the receiving context.
 */
fun <T : Activity> Context.startActivity(activity: Class<T>) {
    val intent = Intent(this, activity)
    startActivity(intent)
}

fun Context.toast(resId: Int) {
    Toast.makeText(this, resId, Toast.LENGTH_SHORT).show()
}

fun Context.toast(msg: String) {
    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
}

fun Context.longToast(msg: String) {
    Toast.makeText(this, msg, Toast.LENGTH_LONG).show()
}

/**
 * The non-null cast throws if the service lookup returns null, unlike hideKeyboard below, which
 * skips the call instead.
 */
fun Context.getUsbManager(): UsbManager {
    return this.getSystemService(Context.USB_SERVICE) as UsbManager
}

fun Context.hideKeyboard(view: View) {
    val inputMethodManager =
        this.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    // Flag 0 hides the keyboard unconditionally. If the manager is missing, the function does
    // nothing.
    inputMethodManager?.hideSoftInputFromWindow(view.windowToken, 0)
}

/**
 * Регистрирует ресивер на указанные действия и отдаёт полученные интенты как Flow.
 * Ресивер снимается с регистрации при закрытии потока.
 */
fun Context.registerReceiverAsFlow(vararg intentFilterActions: String): Flow<Intent> {
    // A receiver is registered only when the flow is collected, and each collector gets its own
    // receiver. The unlimited buffer lets onReceive hand off intents without waiting for a slow
    // collector. flowOn(Main) keeps registration and unregistration on the main thread.
    return callbackFlow {
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                intent?.let {
                    // With the unlimited buffer this does not wait; it fails only once the channel
                    // is closed, and then the intent is just logged and dropped.
                    if (trySendBlocking(it).isFailure) {
                        LoggerApp.error(TAG, "Failed to send intent to flow: $it")
                    }
                }
            }
        }

        // With no actions given, the filter matches nothing and the flow never emits.
        val intentFilter = IntentFilter().apply {
            for (action in intentFilterActions) {
                addAction(action)
            }
        }

        // Возвращает sticky-интент, если он есть
        this@registerReceiverAsFlow.registerReceiver(receiver, intentFilter)
            ?: LoggerApp.error(TAG, "No sticky Intent found for the given filter.")

        // Suspends until the collector cancels or the channel closes, then unregisters the
        // receiver, so stopping collection is what releases the receiver.
        awaitClose {
            LoggerApp.debug(TAG, "Unregistering USB receiver")
            unregisterReceiver(receiver)
        }
    }.buffer(Int.MAX_VALUE)
        .flowOn(Dispatchers.Main)
}

/**
 * Запускает окно установки apk в пакете-установщике
 * */
fun Context.installApk(
    apkPath: String,
    associatedCommand: EnumCommand? = null,
    // Установка любой версии, даже меньше
    downgrade: Boolean = false,
    // Сброс базы данных установщиком
    deleteDatabase: Boolean = false,
    deleteScales: Boolean = false,
) {
    // Throws IllegalArgumentException for an unreadable archive, before anything is launched.
    val apk = File(apkPath)
    val packageInfo = getPackageInfo(apk)
    // Throws for a package getSrcPackage does not list. Otherwise it returns the package that will
    // host the progress screen and the status text.
    val (installerPackageName, installingInfo) = getSrcPackage(this, packageInfo, downgrade)

    val b = Bundle()
    b.putString("apkPath", apkPath)
    b.putString("packageName", packageInfo.packageName)
    b.putBoolean("downgrade", downgrade)
    b.putBoolean("deleteDatabase", deleteDatabase)
    b.putBoolean("deleteScales", deleteScales)
    b.putString("installingInfo", installingInfo)

    // MSP and MONITORING commands store the name of their cmd value, while STRING stores cmd as it
    // is.
    if (associatedCommand != null) {
        b.putString(
            "commandName",
            when (associatedCommand) {
                is EnumCommand.MSP -> associatedCommand.cmd.name
                is EnumCommand.MONITORING -> associatedCommand.cmd.name
                is EnumCommand.STRING -> associatedCommand.cmd
            }
        )
    }

    // Every pair getSrcPackage returns names one of these two packages, so this flag is set on
    // each call that gets this far.
    if (installerPackageName in listOf("ru.obmenia.scales.service", "ru.obmenia.scales.launcher")) {
        b.putBoolean("needRestart", true)
    }

    // Only installing the service package itself also asks for a reboot.
    if (packageInfo.packageName == "ru.obmenia.scales.service") {
        b.putBoolean("needReboot", true)
    }

    // A single install is started with its end button disabled and set to close itself.
    b.putBoolean("endIsEnable", false)
    b.putBoolean("isSelfClosing", true)

    // NEW_TASK is added because the intent is started from applicationContext, which has no task
    // of its own. MULTIPLE_TASK allows another task even if one already exists.
    val intent = Intent()
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
    // Pairs the chosen installer package with ProgressBarActivity's class name, so the screen
    // starts inside whichever package getSrcPackage picked.
    intent.component =
        ComponentName.unflattenFromString("$installerPackageName/${ProgressBarActivity::class.java.name}")
    // A Class object is Serializable, so the view model type goes as a plain extra.
    intent.putExtra("viewModelType", ApplicationUpdaterViewModel::class.java as Serializable)
    intent.putExtras(b)
    applicationContext.startActivity(intent)
}

/**
 * Unlike installApk, the batch always launches the progress screen in the service package.
 * getSrcPackage is used here only for each APK's status text and to reject unknown packages, so
 * one bad entry aborts the whole batch.
 */
fun Context.installApksByServicePackage(
    APKs: List<String>,
    withEndButton: Boolean,
    needRestart: Boolean,
    downgrade: Boolean = false,
) {
    val apkPathListToInstall: MutableList<String> = mutableListOf()
    var installingInfoList: MutableList<String> = mutableListOf()

    // Each entry adds one item to each list, so path i and info i stay aligned.
    APKs.forEach {
        val apk = File(it)
        val packageInfo = getPackageInfo(apk)
        val (_installerPackageName, installingInfo) = getSrcPackage(this, packageInfo, downgrade)
        apkPathListToInstall.add(it)
        installingInfoList.add(installingInfo)
    }

    val b = Bundle()
    // Lists are flattened with "&&&": ["/a.apk", "/b.apk"] becomes "/a.apk&&&/b.apk". An empty
    // input gives two empty strings.
    b.putString("apkPathList", apkPathListToInstall.joinToString("&&&"))
    b.putString("installingInfoList", installingInfoList.joinToString("&&&"))
    b.putBoolean("needRestart", needRestart)
    b.putBoolean("endIsEnable", withEndButton)

    val intent = Intent()
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
    intent.component =
        ComponentName.unflattenFromString("ru.obmenia.scales.service/${ProgressBarActivity::class.java.name}")
    intent.putExtra("viewModelType", ApplicationUpdaterViewModel::class.java as Serializable)
    intent.putExtras(b)
    applicationContext.startActivity(intent)
}

/**
 * Надо все пакеты добавить сюда, с аналогом [Constants.SUPPORTED_APPS]
 * */
fun getSrcPackage(
    context: Context,
    info: PackageInfo,
    downgrade: Boolean,
): Pair<String, String> {
    // Any downgrade except of the launcher is routed to the launcher. The inner check is always
    // true in this branch, so the text always ends with " (Downgrade)". Downgrading the launcher
    // falls through to the branch below and goes to the service package with no downgrade suffix.
    if (downgrade && info.packageName != "ru.obmenia.scales.launcher") {
        LoggerApp.warn(TAG, "Updating (launcher) application version ${info.versionName}")
        return "ru.obmenia.scales.launcher" to (context.getString(R.string.installing) +
                (if (downgrade) " (Downgrade)" else ""))
    } else {
        // Without a downgrade, the service package goes to the launcher and every other known
        // package goes to the service. Named cases are checked before SUPPORTED_APPS, so a package
        // in both gets its named text.
        return when (info.packageName) {
            "ru.obmenia.scales.front" -> {
                LoggerApp.warn(TAG, "Updating front application version ${info.versionName}")
                "ru.obmenia.scales.service" to
                        context.getString(R.string.installing_application_ui)
            }

            "ru.obmenia.scales.service" -> {
                LoggerApp.warn(TAG, "Updating back (service) application version ${info.versionName}")
                "ru.obmenia.scales.launcher" to
                        context.getString(R.string.installing_service)
            }

            "ru.obmenia.appftp" -> {
                LoggerApp.warn(TAG, "Updating (ftp) application version ${info.versionName}")
                "ru.obmenia.scales.service" to
                        "${context.getString(R.string.installing_application_service)} (ftp)"
            }

            "ru.obmenia.appadb" -> {
                LoggerApp.warn(TAG, "Updating (adb) application version ${info.versionName}")
                "ru.obmenia.scales.service" to
                        "${context.getString(R.string.installing_application_service)} (adb)"
            }

            "ru.obmenia.appssh" -> {
                LoggerApp.warn(TAG, "Updating (ssh) application version ${info.versionName}")
                "ru.obmenia.scales.service" to
                        "${context.getString(R.string.installing_application_service)} (ssh)"
            }

            "ru.obmenia.appsnmp" -> {
                LoggerApp.warn(TAG, "Updating (snmp) application version ${info.versionName}")
                "ru.obmenia.scales.service" to
                        "${context.getString(R.string.installing_application_service)} (snmp)"
            }

            "com.xiaoquan.android.vncserver" -> {
                LoggerApp.warn(TAG, "Updating (xq-vnc) application version ${info.versionName}")
                "ru.obmenia.scales.service" to
                        "${context.getString(R.string.installing_application_service)} (xq-vnc)"
            }

            "ru.obmenia.appvnc" -> {
                LoggerApp.warn(TAG, "Updating (droid-vnc) application version ${info.versionName}")
                "ru.obmenia.scales.service" to
                        "${context.getString(R.string.installing_application_service)} (droid-vnc)"
            }

            "jp.co.cyberagent.stf.rotationwatcher" -> {
                LoggerApp.warn(TAG, "Updating (RotationWatcher) application version ${info.versionName}")
                "ru.obmenia.scales.service" to
                        "${context.getString(R.string.installing_application_service)} (RotationWatcher)"
            }

            "ru.obmenia.scales.launcher" -> {
                LoggerApp.warn(TAG, "Updating (launcher) application version ${info.versionName}")
                "ru.obmenia.scales.service" to
                        "${context.getString(R.string.installing_application_service)} (launcher)"
            }

            in Constants.SUPPORTED_APPS -> {
                LoggerApp.warn(TAG, "Updating supported application version ${info.versionName}")
                "ru.obmenia.scales.service" to
                        "${context.getString(R.string.installing_application_service)} (supported)"
            }

            else -> {
                // Any package not matched above, including ones missing from SUPPORTED_APPS, ends
                // the install with this exception.
                throw IllegalArgumentException("Unknown apk package name ${info.packageName}")
            }
        }
    }
}

fun Context.serviceIsRunning(servicePackage: String): Boolean {
    // If the manager is null, the result is false.
    val manager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
    if (manager != null) {
        // This first query feeds only the log line; the loop below queries again.
        val running = manager.getRunningServices(Int.MAX_VALUE)
        Log.e("TEST", "running services: ${running.joinToString { it.service.className }} ")
        for (service in manager.getRunningServices(Int.MAX_VALUE)) {
            // Matches the argument against each service's full class name, not its package name.
            if (servicePackage == service.service.className) {
                return true
            }
        }
    }
    return false
}

/**
 * Flags 0 ask only for basic package data. A null result, meaning a missing or unparsable archive,
 * becomes an IllegalArgumentException that the install functions let propagate.
 */
fun Context.getPackageInfo(file: File): PackageInfo =
    applicationContext.packageManager.getPackageArchiveInfo(file.absolutePath, 0)
        ?: throw IllegalArgumentException("invalid apk file ${file.absolutePath}")
