/*
 * Switches which of four home apps (the service, the front app, the scales launcher or the stock
 * Launcher3) is the persistent home activity, and maintains the lock-task allowlist, all through
 * DevicePolicyManager calls made as the admin component. Each setDefault method first clears the
 * other packages' persistent preferences, then registers its own MAIN/HOME filter through
 * setDefaultApplication. For Launcher3, shell commands run through ShellHelper to enable or
 * disable the package. setSystemApp copies the running APK into /system/priv-app and reboots when
 * the copy there has a different version. The companion grants runtime permissions and sets device
 * owner through su shell commands.
 */
package ru.obmenia.scales.service.app

import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.util.Log
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import ru.obmenia.scales.common.Constants
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.ShellHelper
import ru.obmenia.scales.common.util.FileUtil
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.util.extensions.toast

//  Класс для установки и очистки lockList
class SystemLockManager(context: Context) {

    /**
     * The DevicePolicyManager calls here that take an admin component require that admin to be a
     * device or profile owner, otherwise Android throws SecurityException.
     */
    private val devicePolicyManager: DevicePolicyManager
    private val adminComponentName: ComponentName

    init {
        adminComponentName = ServiceAdminReceiver.getComponentName(context)
        devicePolicyManager = context.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
    }

    /**
     * Both branches register the same MAIN/HOME/DEFAULT filter. Any exception is logged and not
     * rethrown.
     */
    private fun setDefaultApplication(pkg: String, activity: String) {
        // Failures are swallowed here, so a caller cannot tell whether the new home preference was
        // actually registered.
        try {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
                val intentFilter = IntentFilter(Intent.ACTION_MAIN).apply {
                    addCategory(Intent.CATEGORY_HOME)
                    addCategory(Intent.CATEGORY_DEFAULT)
                }
                devicePolicyManager.addPersistentPreferredActivity(
                        adminComponentName,
                        intentFilter,
                        ComponentName(pkg, activity)
                )
            } else {
                val intent = Intent(Intent.ACTION_MAIN).apply {
                    addCategory(Intent.CATEGORY_HOME)
                    addCategory(Intent.CATEGORY_DEFAULT)
                }
                devicePolicyManager.addPersistentPreferredActivity(
                        adminComponentName,
                        IntentFilter(intent.action).apply {
                            addCategory(Intent.CATEGORY_HOME)
                            addCategory(Intent.CATEGORY_DEFAULT)
                        },
                        ComponentName(pkg, activity)
                )
            }
        } catch (e: Exception) {
            Log.e(TAG, e.toString())
        }

    }

    /**
     * The three deletes leave this package as the only one of the four with a persistent home
     * preference. deleteDefaultLauncher3 also disables Launcher3 itself, so it cannot be chosen as
     * home afterwards.
     */
    fun setDefaultService() {
        LoggerApp.debug(TAG, "set default service")
        deleteDefaultLauncher3()
        deleteDefaultObmeniaScales()
        deleteDefaultObmeniaScalesLauncher()
        setDefaultApplication("ru.obmenia.scales.service", "ru.obmenia.scales.service.ui.launch.LaunchServiceActivity")
    }

    /**
     * The same clear-then-set order as setDefaultService, with the front package as the target.
     */
    fun setDefaultObmeniaScales() {
        LoggerApp.debug(TAG, "set default obmenia scales")
        deleteDefaultLauncher3()
        deleteDefaultService()
        deleteDefaultObmeniaScalesLauncher()
        setDefaultApplication("ru.obmenia.scales.front", "ru.obmenia.scales.ui.LaunchActivity")
    }

    /**
     * The same clear-then-set order, with the scales launcher package as the target.
     */
    fun setDefaultObmeniaScalesLauncher() {
        LoggerApp.debug(TAG, "set default ScalesLauncher")
        deleteDefaultLauncher3()
        deleteDefaultService()
        deleteDefaultObmeniaScales()
        setDefaultApplication("ru.obmenia.scales.launcher", "ru.obmenia.scales.launcher.ui.SplashActivity")
    }

    // Установка лаунчера Android как лончера по умолчанию, а также обнуление всех прошлых
    fun setDefaultLauncher3() {
        // Launcher3 is handled through both the shell and DevicePolicyManager, unlike the other
        // three targets.
        LoggerApp.debug(TAG, "set default launcher3")
        deleteDefaultObmeniaScales()
        deleteDefaultService()
        deleteDefaultObmeniaScalesLauncher()
        // runBlocking holds the calling thread until both shell batches finish, so calling this
        // from the main thread stalls the UI for that time.
        runBlocking {
            val helper = ShellHelper()
            // Launcher3 must be enabled again before set-home-activity, because an earlier
            // deleteDefaultLauncher3 may have left it disabled.
            helper.addCmdEnablePackage(LAUNCHER3_PACKAGE)
                    .addCmd("cmd package set-home-activity $LAUNCHER3_PACKAGE/$LAUNCHER3_ACTIVITY")
                    .execute()
            // On API 23 (M) only, the file explorer package is enabled together with Launcher3,
            // mirroring the disable in deleteDefaultLauncher3.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
                helper.addCmdEnablePackage(CX_EXPLORER).execute()
            }
        }
        LoggerApp.debug(TAG, "set default launcher3")
        // After the shell sets the home activity, a persistent preference for the same component
        // is also registered with DevicePolicyManager.
        setDefaultApplication(LAUNCHER3_PACKAGE, LAUNCHER3_ACTIVITY)
    }

    private fun deleteDefaultService() {
        try {
            devicePolicyManager.clearPackagePersistentPreferredActivities(
                    adminComponentName,
                    "ru.obmenia.scales.service"
            )
        } catch (e: Exception) {
            Log.e(TAG, e.toString())
        }
    }

    private fun deleteDefaultLauncher3() {
        // There is no try/catch here, so an exception from this call propagates out of
        // setDefaultService, setDefaultObmeniaScales or setDefaultObmeniaScalesLauncher, and their
        // remaining steps do not run.
        devicePolicyManager.clearPackagePersistentPreferredActivities(adminComponentName, LAUNCHER3_PACKAGE)
        runBlocking {
            val helper = ShellHelper()
            // This runs on every switch away from Launcher3, even when it is already disabled.
            helper.addCmdDisablePackage(LAUNCHER3_PACKAGE).execute()
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
                helper.addCmdDisablePackage(CX_EXPLORER).execute()
            }
        }
    }

    private fun deleteDefaultObmeniaScales() {
        try {
            devicePolicyManager.clearPackagePersistentPreferredActivities(
                    adminComponentName,
                    "ru.obmenia.scales.front"
            )
        } catch (e: Exception) {
            Log.e(TAG, e.toString())
        }
    }

    private fun deleteDefaultObmeniaScalesLauncher() {
        try {
            devicePolicyManager.clearPackagePersistentPreferredActivities(
                    adminComponentName,
                    "ru.obmenia.scales.launcher"
            )
        } catch (e: Exception) {
            Log.e(TAG, e.toString())
        }
    }

    // Установка службы  в lockList
    fun setLockTaskPackages() {
        // Only packages in this list may start or run while the device is in lock task mode.
        val appList: MutableList<String> = mutableListOf()
        appList.add("ru.obmenia.scales.service")
        appList.add("ru.obmenia.scales.launcher")
        // The contents of Constants.SUPPORTED_APPS are added as-is; duplicates with the literal
        // entries do not change the resulting allowlist.
        appList.addAll(Constants.SUPPORTED_APPS)

        appList.add("ru.obmenia.appadb")
        appList.add("ru.obmenia.appftp")
        appList.add("ru.obmenia.appssh")

        // Settings and System UI are allowed so they can still be opened while locked.
        appList.add("com.android.settings")
        appList.add("com.android.systemui")

        // Each call replaces the whole allowlist rather than adding to it. Neither call is
        // wrapped, so a SecurityException reaches the caller.
        devicePolicyManager.setLockTaskPackages(adminComponentName, appList.toTypedArray())
        // This disables the keyguard, so the device does not show a lock screen.
        devicePolicyManager.setKeyguardDisabled(adminComponentName, true)
    }

    fun clearLockTaskPackages() {
        try {
            // Passing an empty array clears the allowlist, so no package is allowed to enter lock
            // task mode.
            devicePolicyManager.setLockTaskPackages(adminComponentName, arrayOf())
        } catch (e: Exception) {
            Log.e(TAG, e.toString())
        }
    }


    /**
     * Установка приложения в системную директорию, если она уже установлена и прошла
     * проверка, то ничего не происходит
     */
    suspend fun setSystemApp(context: Context) {
        try {
            LoggerApp.debug(TAG, "start set system app")
            // sourceDir is the installed APK file. Its parent directory holds the lib folder with
            // native libraries, which is copied alongside the APK.
            val contextFileDir = File(context.applicationInfo.sourceDir)
            val libDir = File(contextFileDir.parent, "lib")
            val systemAppDir = "/system/priv-app"
            val systemDir = File("/system/priv-app/ru.obmenia.scales.service")

            //  Проверка системной директории
            if (systemDir.exists()) {
                LoggerApp.debug(TAG, "system dir ${systemDir.absolutePath} is exist")
                // The system copy is looked up under the same file name as the running APK, for
                // example base.apk.
                val systemFile = File(systemDir, contextFileDir.name)
                val packageManager = context.packageManager
                // A null result (file missing or unreadable) skips the comparison and falls
                // through to the reinstall below.
                val systemVersion = FileUtil.getVersionApkFile(systemFile.absolutePath, context)

                if (systemVersion != null) {
                    val packageInfo = packageManager.getPackageInfo(context.packageName, 0)
                    val appVersion = packageInfo.versionName
                    LoggerApp.debug(TAG, "Check versions system app: $systemVersion, current: $appVersion")

                    // проверка совпадения версий
                    if (systemVersion == appVersion) {
                        LoggerApp.debug(TAG, "System app and Current app is equal")
                        return
                    }
                }
            }
            // The toast is posted on the main thread because this suspend function may be running
            // on a background dispatcher.
            withContext(Dispatchers.Main) {
                context.toast(R.string.reinstall_system_service_device_will_restart)
            }

            // Если в предыдущей проверке возникла ошибка или версии не совпали то текущее приложение
            // заносится в системную дирректорию
            LoggerApp.debug(TAG, "init commands to install system service")
            // This 10-second wait gives the user time to read the toast before the device reboots.
            delay(1_000 * 10)
            // The order matters: /system is remounted read-write, the old copy is removed, the
            // directories are created, the APK and libs are copied, owner and mode are set,
            // /system is remounted read-only, and the device reboots last.
            ShellHelper(context)
                    .addCmd(
                            "mount",
                            "-o",
                            "rw,remount",
                            "/system")
                    // delete service
                    .addCmd("rm", "-R", "$systemAppDir/ru.obmenia.scales.service*")
                    // mkdir service
                    .addCmd("mkdir", "$systemAppDir/ru.obmenia.scales.service")
                    .addCmd("mkdir", "$systemAppDir/ru.obmenia.scales.service/lib")
                    // copy service
                    .addCmd("cp", contextFileDir.toString(), "$systemAppDir/ru.obmenia.scales.service/")
                    .addCmd("cp", "-R", "${libDir.absolutePath}/*", "$systemAppDir/ru.obmenia.scales.service/lib/")
                    // correct permissions
                    .addCmd(
                            "chown",
                            "-R",
                            "root:root",
                            "$systemAppDir/ru.obmenia.scales.service")
                    .addCmd(
                            "chmod",
                            "-R",
                            "755",
                            "$systemAppDir/ru.obmenia.scales.service")

                    .addCmd(
                            "mount",
                            "-o",
                            "ro,remount",
                            "/system"
                    )
                    .addCmd("reboot")
                    .execute()

        } catch (ex: Exception) {

            // Any failure is only logged. The caller is not told, and the device is not rebooted.
            LoggerApp.error(TAG, "error set system app", ex)
        }
    }

    companion object {
        private const val LAUNCHER3_QUICKSTEPLAUNCHER_ACTIVITY = "com.android.launcher3.uioverrides.QuickstepLauncher"
        const val LAUNCHER3_PACKAGE = "com.android.launcher3"
        const val LAUNCHER3_ACTIVITY = "com.android.launcher3.Launcher"
        private const val CX_EXPLORER = "com.cxinventor.file.explorer"

        const val TAG = "SystemLockManager"

        /**
         * Выдача разрешений для приложения через шелл
         */
        suspend fun setGrantedPermissions() {
            // Each permission is paired with its package, so all three lists can be merged and
            // folded uniformly.
            val listLauncher = listOf(
                    "android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.READ_EXTERNAL_STORAGE",
            ).map { "ru.obmenia.scales.launcher" to it }

            val listFront = listOf(
                    "android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.SYSTEM_ALERT_WINDOW",
            ).map { "ru.obmenia.scales.front" to it }

            val listService = listOf(
                    "android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.WRITE_SECURE_SETTINGS",
                    "android.permission.CHANGE_CONFIGURATION",
                    "android.permission.SYSTEM_ALERT_WINDOW",
            ).map { "ru.obmenia.scales.service" to it }

            val permissions = listService + listFront + listLauncher

            // Only permissions that are not yet granted are folded into a single su batch. If
            // every permission is already granted, the batch has no grant commands.
            val result = permissions.filter {
                !isPermissionGranted(it.first, it.second)
            }.fold(ShellHelper().su()) { builder, (packageName, perm) ->
                builder.addCmdGrantPermission(packageName, perm)
            }.execute()
            // all() on an empty result is true, so the log reports success when nothing needed
            // granting.
            LoggerApp.debug(TAG, "granted permission for result: ${result.all { it.second.success}}")
        }

        suspend fun setCameraGrantedPermission() {
            val permissionsCamera = listOf(
                "android.permission.CAMERA"
            ).map { "ru.obmenia.scales.service" to it }

            // Unlike setGrantedPermissions, there is no granted check here, so the grant command
            // runs every time.
            val result = permissionsCamera.fold(ShellHelper().su()) { builder, (packageName, perm) ->
                builder.addCmdGrantPermission(packageName, perm)
            }.execute()
            LoggerApp.debug(TAG, "granted permission for result: ${result.all { it.second.success}}")
        }

        private suspend fun isPermissionGranted(packageName: String, permission: String): Boolean {
            return try {
                // Формируем команду динамически с подстановкой значений
                val command = "dumpsys package $packageName | grep -E \"$permission.*granted=true\""

                // Выполняем команду через ShellHelper
                val result = ShellHelper().withoutLog().su().addCmd(command).execute()

                // Проверяем, содержит ли вывод строку с разрешением
                val isPermissionGranted = result.any { (_, execResult) ->
                    execResult.result?.any { it.contains(permission) } ?: false
                }
                if (!isPermissionGranted) {
                    LoggerApp.debug(TAG, "permission is not granted: $packageName: $permission")
                }
                isPermissionGranted
            } catch (e: Exception) {
                // Логируем ошибку и возвращаем false в случае исключения
                LoggerApp.error(TAG, "Error checking permission via dumpsys", e)
                // Returning false on error means the permission is treated as missing and a grant
                // is attempted again.
                false
            }
        }

        // Назначение приложения владельцем устройства через dpm, если оно им ещё не является
        suspend fun setDeviceOwner(applicationContext: Context, packageName:String) {
            val dpm = applicationContext.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
            // dpm is invoked only when the given package is not already device owner.
            if (!dpm.isDeviceOwnerApp(packageName)) {
                LoggerApp.debug(TAG,"The app is not the owner of the device. Attempt to set the device owner")

                // The component passed to dpm is the service package and ServiceAdminReceiver's
                // class name, in the form package/class.
                ShellHelper().su().addCmd("dpm",  "set-device-owner", "ru.obmenia.scales.service/${ServiceAdminReceiver::class.java.name}")
                    .execute()
            }
        }
    }
}
