/*
 * Handles system broadcasts for boot and for package installs and replacements, plus a custom
 * product-update action, by handing work to injected collaborators. Each onReceive first fills the
 * injected fields from the application's component, so no field may be read before that call. A
 * when on the action picks one branch, and the package branches then match on the package name.
 * Most branches launch coroutines for shell commands or external-app manager calls, so onReceive
 * returns before that work ends. Unmatched actions and package names fall through with no effect.
 */
package ru.obmenia.scales.service.main

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import ru.obmenia.scales.aidl.model.apps.ParameterType
import ru.obmenia.scales.common.CustomCoroutineScope
import ru.obmenia.scales.common.ShellHelper
import ru.obmenia.scales.service.app.ApplicationService
import ru.obmenia.scales.service.external.ExternalAppManager
import ru.obmenia.scales.service.external.ExternalAppType
import ru.obmenia.scales.service.hardware.scales.base.IScalesHolder
import ru.obmenia.scales.service.main.predict.IPredictionServiceHolder
import ru.obmenia.scales.service.main.settings.base.IScalesSettingsManager
import ru.obmenia.scales.service.main.settings.base.ISettingsManager

/**
 * The fields are set by injection inside onReceive rather than through a constructor, which lets
 * the class keep the no-argument constructor a BroadcastReceiver subclass needs.
 */
class ServiceScalesBroadcastReceiver : BroadcastReceiver() {

    @Inject
    lateinit var externalAppManager: ExternalAppManager

    @Inject
    lateinit var predictionServiceHolder: IPredictionServiceHolder

    /**
     * This is the scope for most background branches; the boot branch uses GlobalScope and the vnc
     * branch builds its own CustomCoroutineScope.
     */
    @Inject
    lateinit var scope: CoroutineScope

    @Inject
    lateinit var settingsManager: ISettingsManager

    @Inject
    lateinit var scalesHolder: IScalesHolder

    @Inject
    lateinit var scalesSettingsManager: IScalesSettingsManager


    /**
     * Runs on every delivery, and injection is repeated each time. Launched coroutines are not
     * awaited, so their shell commands may still be running after this method has returned.
     */
    override fun onReceive(context: Context, intent: Intent) {
        Log.e(TAG, "on receive action: ${intent.action}")
        // Injection
        (context.applicationContext as ApplicationService).appComponent.inject(this)

        // These lambdas only wrap a launch; nothing runs until one is invoked, as the branch for
        // the replaced service package does with restartFront.
        val restartFront = {
            scope.launch {
                ShellHelper(context).addCmdRestartFront().execute()
            }
        }

        val restartLauncher = {
            scope.launch {
                ShellHelper(context).addCmdRestartLauncher().execute()
            }
        }

        when (intent.action) {
            Intent.ACTION_BOOT_COMPLETED -> {
                // This runs on GlobalScope, not the injected scope, and resets the tare to 0.0
                // after each boot.
                GlobalScope.launch {
                    scalesHolder.setTare(0.0)
                }
            }
            Intent.ACTION_MY_PACKAGE_REPLACED -> {

            }
            Intent.ACTION_PACKAGE_ADDED -> {
                // dataString looks like "package:ru.obmenia.appftp" and becomes
                // "ru.obmenia.appftp"; a broadcast with no data makes onReceive return without
                // doing anything.
                val packageName = intent.dataString?.replace("package:", "") ?: return
                Log.e(TAG, "added package $packageName")
                // Names must match exactly; any other added package is only logged.
                when (packageName) {
                    "ru.obmenia.appadb" -> {
                        Log.e(TAG, "NEED OPEN APP_ADB_PACKAGE!!! $packageName")
                        scope.launch {
                            Log.e(TAG, "OPEN APP_ADB_PACKAGE!!! $packageName")
                            ShellHelper(context).addCmdLaunchPackage("ru.obmenia.appadb", "ru.obmenia.appadb.MainActivity")
                                .execute()
                        }
                    }
                    "ru.obmenia.appftp" -> {
                        scope.launch {
                            ShellHelper(context).addCmdLaunchPackage("ru.obmenia.appftp", "ru.obmenia.appftp.MainActivity")
                                .execute()
                            // The fixed one-second pause sits between the launch command and the
                            // start call for the FTP entry, so that start always follows the
                            // launch. The SSH branch below does the same.
                            delay(1000)
                            externalAppManager.start(ExternalAppType.FTP)
                        }
                    }
                    "ru.obmenia.appssh" -> {
                        scope.launch {
                            ShellHelper(context).addCmdLaunchPackage("ru.obmenia.appssh", "ru.obmenia.appssh.MainActivity")
                                .execute()
                            delay(1000)
                            externalAppManager.start(ExternalAppType.SSH)
                        }
                    }
                    "ru.obmenia.appvnc" -> {
                        // This branch uses a newly created CustomCoroutineScope instead of the
                        // injected scope.
                        CustomCoroutineScope().launch {
                            ShellHelper(context)
                                .addCmdLaunchPackage(
                                    "ru.obmenia.appvnc",
                                    "ru.obmenia.appvnc.EmptyActivity"
                                ).execute()
                        }
                    }
                    "ru.obmenia.scales.launcher" -> {
                        // The explicit component targets the launcher's EmptyActivity.
                        // FLAG_ACTIVITY_NEW_TASK is required because the receiver's context is not
                        // an Activity. This local intent shadows the parameter within this branch.
                        var intent = Intent()
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        intent.component = ComponentName("ru.obmenia.scales.launcher", "ru.obmenia.scales.launcher.ui.EmptyActivity")
                        context.startActivity(intent)
                        scope.launch {
                            // Built without a context and with su(). The appops command grants
                            // GET_USAGE_STATS to packageName, which in this branch is the launcher
                            // package.
                            ShellHelper()
                                .su()
                                .addCmd("appops set $packageName GET_USAGE_STATS allow")
                                .execute()
                        }
                    }
                    "com.xiaoquan.android.vncserver" -> {
                        scope.launch {
                            // Autorun is set to "true" before restartIfRunning. After that, the
                            // server's service is started by action and package.
                            externalAppManager.setParameter(ExternalAppType.XQ_VNC, ParameterType.Autorun, "true")
                            externalAppManager.restartIfRunning(ExternalAppType.XQ_VNC)
                            val xqVncService = Intent().apply {
                                action = "com.xiaoquan.android.vncserver.ServerManager"
                                setPackage("com.xiaoquan.android.vncserver")
                            }
                            // From Android O onward, a service started while the app may be in the
                            // background must go through startForegroundService; older versions
                            // use startService.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                context.startForegroundService(xqVncService)
                            } else {
                                context.startService(xqVncService)
                            }
                        }
                    }
                }
            }
            Intent.ACTION_PACKAGE_REPLACED -> {
                // The package name is extracted the same way as in the added-package branch, and a
                // missing data string also returns early here.
                val packageName = intent.dataString?.replace("package:", "") ?: return
                Log.e(TAG, "replaced package $packageName")
                when (packageName) {
                    "ru.obmenia.scales.service" -> {
                        // When the service package itself is replaced, the front is restarted
                        // through the lambda defined above.
                        restartFront()
                    }
                    "ru.obmenia.scales.front" -> {

                    }
                    "ru.obmenia.appadb" -> {
                        scope.launch {
                            ShellHelper(context)
                                .addCmdLaunchPackage("ru.obmenia.appadb", "ru.obmenia.appadb.MainActivity")
                                .execute()
                        }
                    }
                    "ru.obmenia.appssh" -> {
                        scope.launch {
                            ShellHelper(context)
                                .addCmdLaunchPackage("ru.obmenia.appssh", "ru.obmenia.appssh.MainActivity")
                                .execute()
                        }
                    }
                    "ru.obmenia.appftp" -> {
                        scope.launch {
                            ShellHelper(context)
                                .addCmdLaunchPackage("ru.obmenia.appftp", "ru.obmenia.appftp.MainActivity")
                                .execute()
                        }
                    }
                }
            }
            "ru.obmenia.UPDATE_PRODUCTS" ->{
                // A missing extra defaults to false, so only an explicit true starts the code
                // sync.
                val prediction = intent.getBooleanExtra("prediction_sync", false)
                if(prediction) {
                    predictionServiceHolder.launchSyncCodes()
                }
            }
        }
    }

    companion object {
        /**
         * This tag is used for every log line in the class, and all of them are written with
         * Log.e.
         */
        private const val TAG = "ServiceScalesBR"
    }
}
