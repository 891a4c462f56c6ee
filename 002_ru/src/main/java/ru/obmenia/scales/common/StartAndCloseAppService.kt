/*
 * A foreground service that takes a package name from the "package_name" extra, opens that
 * package's launch activity, and then closes it again. Closing runs the ShellHelper stop command
 * for that package. Between the two steps it polls isAppInForegroundUsageStats every 100 ms for up
 * to 10 s. If the app was seen in the foreground, it waits another 500 ms before closing. The work
 * runs on the IO dispatcher inside a scope tied to job, and onDestroy cancels that job. The
 * service calls startForeground on every start command, before the package name is read.
 */
package ru.obmenia.scales.common

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.IBinder
import android.util.Log

import androidx.core.app.NotificationCompat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

import ru.obmenia.scales.common.extensions.isAppInForegroundUsageStats

class StartAndCloseAppService : Service() {

    private val job = Job()
    /**
     * The launch in onStartCommand overrides Main with IO, and cancelling job in onDestroy cancels
     * every coroutine started in this scope.
     */
    private val scope = CoroutineScope(Dispatchers.Main + job)

    val NOTIFICATION_ID = 23432

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Log.d(this::class.java.simpleName, "Service started")

        val notification = createNotification()
        // This runs before the intent is checked, so the service enters the foreground even when
        // no package name is supplied.
        startForeground(NOTIFICATION_ID, notification)

        intent?.getStringExtra("package_name")?.also { appName ->
            scope.launch(Dispatchers.IO) {

                launchApp(appName)

                // Example: if the check first passes after 3 s, the loop exits and the re-check's
                // result is returned. If it never passes, the block is cancelled at 10000 ms,
                // returns null, and false is used.
                val isAppForeground = withTimeoutOrNull(10000L) {
                    while (!this@StartAndCloseAppService.isAppInForegroundUsageStats(appName)) {
                        delay(100)
                    }

                    this@StartAndCloseAppService.isAppInForegroundUsageStats(appName)
                } ?: run {
                    false
                }

                Log.d(this@StartAndCloseAppService::class.java.simpleName, "isAppForeground $isAppForeground")

                // The extra 500 ms is given only when the app reached the foreground; after a
                // timeout the app is closed at once.
                if (isAppForeground) {
                    delay(500)
                }

                closeApp(appName)

                // Passing startId stops the service only if no newer start command has arrived
                // since, so a later request keeps it running.
                stopSelf(startId)
            }
        }

        return START_NOT_STICKY
    }

    private fun launchApp(packageName: String) {
        // When the package has no launch intent, nothing is started and the polling above simply
        // runs until the timeout.
        packageManager.getLaunchIntentForPackage(packageName)?.also {
            // This flag is needed because the activity is started from a Service context, which
            // has no task of its own.
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(it)
        }
    }

    private suspend fun closeApp(packageName: String) {
        if (!isInstalledPackage(packageName)) {
            Log.d(this::class.java.simpleName, "Package not installed: $packageName")
            return
        }
        ShellHelper().su().addCmdStopApplication(packageName).execute()
    }

    /**
     * getPackageInfo throws NameNotFoundException for unknown packages, and that is mapped to
     * false.
     */
    private fun isInstalledPackage(packageName: String): Boolean = try {
        packageManager.getPackageInfo(packageName, 0).packageName == packageName
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onDestroy() {
        super.onDestroy()
        Log.d(this::class.java.simpleName, "Service destroyed")
        job.cancel()
    }

    /**
     * Notification stuff
     */
    private fun createNotification(): Notification {
        LoggerApp.debug(this.javaClass.simpleName, "createNotification")

        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        val notificationChannelId = "obmenia_scales_channel_01"

        // depending on the Android API that we're dealing with we will have
        // to use a specific method to create the notification
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Notification channels exist only from API 26 onward. On older versions the channel
            // id passed to the builder has no effect.
            val channel = NotificationChannel(
                notificationChannelId,
                "start_close_app_service",
                NotificationManager.IMPORTANCE_HIGH
            ).let {
                it.description = "Start and Close App Service"
                it.enableLights(true)
                it.lightColor = Color.RED
                it.enableVibration(true)
                it
            }

            channel.setShowBadge(false);

            notificationManager.createNotificationChannel(channel)
        }


        val builder: NotificationCompat.Builder = NotificationCompat.Builder(
            this,
            notificationChannelId
        )

        return builder
            .setSmallIcon(R.drawable.loading)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setContentTitle("Start/Stop app")
            .setCategory(NotificationCompat.CATEGORY_SERVICE)
            .setContentText("Start and stop application")
            .build()

    }
}
