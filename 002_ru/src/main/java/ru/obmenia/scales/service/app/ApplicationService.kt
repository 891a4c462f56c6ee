package ru.obmenia.scales.service.app

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.util.Log
import android.widget.Toast

import dagger.android.DaggerApplication

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

import ru.obmenia.scales.common.Constants
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.ShellHelper
import ru.obmenia.scales.common.base.BaseApp
import ru.obmenia.scales.common.permissions.SpecialPermission
import ru.obmenia.scales.common.permissions.SpecialPermissionsReporter
import ru.obmenia.scales.service.di.AppComponent
import ru.obmenia.scales.service.di.DaggerAppComponent
import ru.obmenia.scales.service.ui.settings.permissions.ExternalAppsPermissionsManager
import ru.obmenia.scales.service.util.Beeper

class ApplicationService : DaggerApplication(), BaseApp {
    init {
        LoggerApp.info(
            "ApplicationService","\n==================================" +
                    "Init main ApplicationService" +
                    "==================================" +
                    "\nService version: 1.3.8.361" +
                    "\nAndroid API: ${Build.VERSION.SDK_INT}" +
                    "\nKernel Version : ${Constants.kernelVersion}" +
                    "\nIs RNDIS Supported: ${Constants.isRndisSupportedDevice}" +
                    "\n================================================================================================\n"
        )
    }
    override val appComponent: AppComponent by lazy {
        // Built once on first access, so applicationInjector and later callers share one
        // component.
        DaggerAppComponent.factory().create(this) as DaggerAppComponent
    }

    override fun applicationInjector(): AppComponent {
        return appComponent
    }

    override fun onCreate() {
        LoggerApp.debug("ApplicationService", "on create ApplicationService")
        // DaggerApplication injects in its onCreate, so it must run before anything here uses
        // injected state.
        super.onCreate()

        SpecialPermissionsReporter.reportAsync(
            this,
            listOf(
                SpecialPermission.WriteSettings,
                SpecialPermission.DrawOverlay,
            ),
        )

        CoroutineScope(Dispatchers.IO).launch {
            if (!isDeviceRooted()) {
                withContext(Dispatchers.Main) {
                    Toast.makeText(this@ApplicationService, "The application requires ROOT access", Toast.LENGTH_LONG)
                        .show()
                }
                // The security settings screen is opened only on API 30. Other versions get just
                // the toast.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.R) {
                    val intent = Intent(android.provider.Settings.ACTION_SECURITY_SETTINGS)
                    // Starting an activity from an application context requires a new task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                }
                // Without root, device owner, CPU and permission setup are all skipped. Only the
                // toast and, on API 30, the security settings screen are shown.
                return@launch
            }
            checkAndSetDeviceOwner()
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
                // A child coroutine, so setPermissions does not wait for the CPU shell commands to
                // finish.
                launch {
                    enableAllCpuCores()
                }
            }
            setPermissions()
        }
    }

    override fun onTerminate() {
        super.onTerminate()
        // Blocks because onTerminate cannot suspend.
        runBlocking {
            Beeper.release()
        }
    }

    private suspend fun setVncPermissions() {
        try {
            ShellHelper().su().addCmd(
                "settings put secure enabled_accessibility_services " +
                        "ru.obmenia.appvnc/.InputService:$(settings get secure enabled_accessibility_services)"
            ).addCmd(
                "pm grant ru.obmenia.appvnc android.permission.READ_EXTERNAL_STORAGE"
            ).addCmd(
                "pm grant ru.obmenia.appvnc android.permission.WRITE_EXTERNAL_STORAGE"
            ).addCmd(
                "appops set ru.obmenia.appvnc PROJECT_MEDIA allow"
            ).execute()
        } catch (ex: Exception) {
        }
    }

    private fun testUsbDevices() {
        val usbManager = getSystemService(Context.USB_SERVICE) as UsbManager
        val deviceList = usbManager.deviceList
        for ((key, usbDevice: UsbDevice) in deviceList) {
            val usbProductId = usbDevice.productId
            val usbDeviceName = usbDevice.deviceName
            Log.d("TEST!", "USB: $key = $usbProductId + $usbDeviceName.")
            Log.d(
                "TEST!", "usbPermission: ${usbManager.hasPermission(usbDevice)} "
            )

            val pendingIntent = PendingIntent.getBroadcast(
                this, 0, Intent("com.android.example.USB_PERMISSION"), 0
            )
            usbManager.requestPermission(usbDevice, pendingIntent)
        }
    }

    private suspend fun checkAndSetDeviceOwner() {
        // Called on the main dispatcher. A failure here does not stop the permission steps that
        // follow.
        withContext(Dispatchers.Main) {
            try {
                SystemLockManager.setDeviceOwner(this@ApplicationService, packageName)
            } catch (e: Exception) {
            }
        }
    }

    // Root is assumed when "su" can be started and exits with code 0
    private fun isDeviceRooted(): Boolean {
        try {
            // Only this fixed path is tried. If it is missing, exec throws and the result is
            // false.
            val process = Runtime.getRuntime().exec("/system/xbin/su")
            // Sending "exit" ends the su shell so that waitFor can return its exit code.
            process.outputStream.write("exit\n".toByteArray())
            process.outputStream.flush()
            val es = process.waitFor()
            println("isDeviceRooted result = $es")
            return es == 0
        } catch (ex: Exception) {
            return false
        }
    }

    private suspend fun setPermissions() {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
            if (!android.provider.Settings.System.canWrite(this)) {
                ShellHelper().su()
                    .addCmd("appops set $packageName WRITE_SETTINGS allow")
                    .addCmd("appops set $packageName MANAGE_EXTERNAL_STORAGE allow")
                    .addCmd("appops set $packageName GET_USAGE_STATS allow")
                    .execute()
            }

            val manager = ExternalAppsPermissionsManager(this@ApplicationService)
            manager.grantWriteSettingsViaRootForInstalledExternalApps()
        }
        // Runs on every API level, unlike the root grants above.
        SystemLockManager.setGrantedPermissions()

        // Checked again because the appops commands above may have changed it. If it is still not
        // writable, the user is sent to the system screen.
        val canWrite = android.provider.Settings.System.canWrite(this)
        Log.d("ApplicationService", "Can Write Settings: $canWrite")
        if (!canWrite) {
            openAndroidPermissionsMenu()
        }

        // On API 23 and below the method ends here, so the VNC grants are applied only above API
        // 23.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) return

        setVncPermissions()
    }

    private fun openAndroidPermissionsMenu() {
        Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS).apply {
            data = Uri.parse("package:" + packageName)
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }.also {
            startActivity(it)
        }
    }

    suspend fun enableAllCpuCores() {
        val foregroundCpu = "/dev/cpuset/foreground/cpus"
        val ignoreWhiteList = "dumpsys deviceidle whitelist +ru.obmenia.scales.service"
        val ignoreDeviceIdle = "dumpsys deviceidle disable"
        val turnOfEconomy = "settings put global low_power 0"
        //Enable all CPU cores
        val runAllCpu = "echo 0-3 > $foregroundCpu"

        val helper = ShellHelper().su()
        val result = helper.addCmd("cat $foregroundCpu").execute()
        var isUnLocked = false
        for(q in result) {
            val res = q.second.result as List<*>?
            if (res != null && res.contains("0-3")) {
                isUnLocked = true
                break
            }
        }

        // Once the cpuset already reads "0-3", the device idle and power commands are skipped as
        // well.
        if (isUnLocked) { Log.d("ScalesServiceApp", "all CPUs UNLOCKED");  return }
        Log.d("ScalesServiceApp", "CPUs IS NOT UNLOCKED")
        helper.addCmd(ignoreDeviceIdle).addCmd(ignoreWhiteList).addCmd("dumpsys deviceidle whitelist +ru.obmenia.scales.front")
            .addCmd(turnOfEconomy)
            .addCmd(runAllCpu).execute()
    }
}
