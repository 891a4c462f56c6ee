/*
 * Runs the scales back end as a foreground service that shows an ongoing notification and returns
 * an AIDL binder to clients. On creation it sets up logging, checks that the companion apps
 * bundled as assets are current, and either installs them and stops or loads the background logic
 * through the injected loader. Stop and restart requests from notification buttons arrive as
 * service start commands. They are re-sent as broadcasts and handled by a receiver flow that lives
 * inside the service lifecycle. The notification lists the device's IPv4 addresses and is rebuilt
 * whenever the working state turns to Work or clients bind or unbind.
 */
package ru.obmenia.scales.service.main

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.IBinder
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import ch.qos.logback.classic.Level

import dagger.android.AndroidInjection

import java.net.NetworkInterface

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.ShellHelper
import ru.obmenia.scales.common.util.LoggerHelper
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.hardware.WorkingState
import ru.obmenia.scales.service.hardware.WorkingState.Companion.isNotWorking
import ru.obmenia.scales.service.main.base.IBackgroundServiceLoader
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.util.AssetManager
import ru.obmenia.scales.service.util.extensions.registerReceiverAsFlow

/**
 * A LifecycleService, so lifecycleScope and repeatOnLifecycle follow the service's own create,
 * start and destroy events.
 */
class BackgroundService : LifecycleService() {

    @Inject
    lateinit var serviceLoader: IBackgroundServiceLoader

    @Inject
    lateinit var commonSettingManager: ISettingsManager

    @Inject
    lateinit var aidlServiceBinder: AidlServiceBinder

    @Inject
    lateinit var backgroundServiceState: BackgroundServiceState

    @Inject
    lateinit var scalesRebootManager: ScalesRebootManager

    /**
     * Injected scope that outlives lifecycleScope; onDestroy and installExternalApps use it so
     * their work is not cancelled when the service is destroyed.
     */
    @Inject
    lateinit var scope: CoroutineScope

    /**
     * Assigned in onCreate before any coroutine or bind callback reads it through
     * isNotificationActive or notify.
     */
    lateinit var notificationManager: NotificationManager
    /**
     * True while a client is bound; createNotification shows the Stop and Restart buttons only
     * when this is false.
     */
    private var bound = false

    /**
     * Kept so startReceiverCollection can cancel an earlier collector before starting a new one,
     * and so onDestroy can cancel it.
     */
    var receiverJob: Job? = null

    override fun onCreate() {
        // Injection runs before super.onCreate so that every @Inject field is set before any
        // lifecycle observer or coroutine can touch it.
        AndroidInjection.inject(this)
        super.onCreate()
        Log.w(TAG, "Start service (Log) ${scope.isActive}")

        notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The foreground notification is posted at once, before the slower loading work on
        // Dispatchers.Default begins.
        startForeground(SERVICE_NOTIFICATION_ID, createNotification())

        // Re-posts the notification each time the state becomes Work, so the listed IP addresses
        // are refreshed after loading finishes.
        lifecycleScope.launch {
            serviceLoader.workingStateFlow
                .collect { state ->
                    if (state == WorkingState.Work) {
                        notificationManager.notify(SERVICE_NOTIFICATION_ID, createNotification())
                    }
                }
        }

        lifecycleScope.launch(Dispatchers.Default) {
            // Runs first so that every later LoggerApp call in this block uses the level stored in
            // settings.
            initLogger()

            // Stops any earlier loader work before the version check, so a fresh load starts from
            // a stopped state.
            serviceLoader.stop()
            LoggerApp.debug(TAG, "Service on create")

            // If any bundled app is out of date, installation is started and the service stops
            // itself without loading its logic.
            if (!checkAllApplicationIsActual(applicationContext)) {
                installExternalApps(applicationContext)
                stopService()
                return@launch
            }

            // Loads only when the loader reports it is not working, so a second onCreate does not
            // start the logic twice.
            if (serviceLoader.workingStateFlow.value.isNotWorking()) {
                serviceLoader.loadBackgroundServiceLogic(this@BackgroundService)
            }

            // Android 6 only: reduce rendering load and stop the stock launcher
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
                applySystemRenderReductionSettings()
                // The 3000 ms pause separates the settings commands from the launcher stop.
                delay(3000)
                forceStopSystemLauncher()
            }
        }
        startReceiverCollection()
        LoggerApp.info(TAG, "Service started")
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        LoggerApp.debug(TAG, "onStartCommand. intent=$intent")

        // Stores which package asked for the start; onDestroy clears it back to null.
        intent?.getStringExtra(EXTRA_STARTED_BY_PACKAGE)?.let { packageName ->
            backgroundServiceState.startedByPackage = packageName
        }

        when (intent?.action) {
            // Comes from the notification's Stop button via PendingIntent.getService. It is
            // re-sent as a broadcast so the receiver in startReceiverCollection performs the stop.
            // START_NOT_STICKY tells the system not to recreate the service for this command.
            ACTION_STOP_SERVICE -> {
                sendBroadcast(Intent(ACTION_STOP_SERVICE))
                return START_NOT_STICKY
            }

            // Falls through to START_STICKY, so the service stays eligible for recreation while
            // the broadcast triggers restartService.
            ACTION_RESTART_SERVICE -> {
                sendBroadcast(Intent(ACTION_RESTART_SERVICE))
            }
        }
        return START_STICKY
    }

    companion object {
        const val TAG = "BackgroundService"
        const val ACTION_STOP_SERVICE = "ru.obmenia.ACTION_STOP_SERVICE"
        const val ACTION_RESTART_SERVICE = "ru.obmenia.ACTION_RESTART_SERVICE"
        const val SERVICE_NOTIFICATION_ID = 234
        const val EXTRA_STARTED_BY_PACKAGE = "ru.obmenia.EXTRA_STARTED_BY_PACKAGE"

        /**
         * Lets other components request a stop by broadcasting ACTION_STOP_SERVICE, which the
         * running service's receiver flow handles.
         */
        fun stopService(context: Context) {
            val stopIntent = Intent(ACTION_STOP_SERVICE)
            val stopPendingIntent = PendingIntent.getBroadcast(context, 0, stopIntent, PendingIntent.FLAG_IMMUTABLE)
            context.sendBroadcast(stopIntent)
        }
    }

    /**
     * Calls both stopSelf and stopService on its own class, and catches any exception so a failing
     * stop does not escape into the calling coroutine.
     */
    private fun stopService() {
        try {
            stopSelf()
            stopService(Intent(this, BackgroundService::class.java))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Schedules a new start on GlobalScope 3000 ms later and then stops at once. The delayed start
     * is not tied to this service's lifecycle, so it still runs after onDestroy cancels
     * lifecycleScope.
     */
    private suspend fun restartService() {
        GlobalScope.launch {
            try {
                delay(3000)
                startService(Intent(applicationContext, BackgroundService::class.java))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        try {
            stopService()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun startReceiverCollection() {
        receiverJob?.cancel()
        receiverJob = lifecycleScope.launch {
            // Registers the receiver only while the lifecycle is at least STARTED, and unregisters
            // it when the lifecycle falls below that state; collection starts again if it returns.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                registerReceiverAsFlow(ACTION_STOP_SERVICE, ACTION_RESTART_SERVICE).collect { data ->
                    LoggerApp.info(TAG, "receiver got data: $data")
                    when (data.action) {
                        ACTION_STOP_SERVICE -> {
                            stopService()
                        }
                        ACTION_RESTART_SERVICE -> {
                            restartService()
                        }
                    }
                }
            }
        }
    }

    /**
     * The stored setting is cast to String and parsed by logback's Level.toLevel, which gives
     * DEBUG for a name it does not recognise.
     */
    private suspend fun initLogger() {
        val loggingLevelFlow = commonSettingManager.get(SettingType.LOGGING_LEVEL) as String
        LoggerApp.setLogger(LoggerHelper.initLogger("ObmeniaService", Level.toLevel(loggingLevelFlow)))
    }

    private fun checkAllApplicationIsActual(applicationContext: Context): Boolean {
        // The && chain stops at the first check that returns false, so the later checks are
        // skipped once any app is found out of date.
        val isActual = AssetManager.checkLauncherVersionActuality(applicationContext) &&
                AssetManager.checkScalesVersionActuality(applicationContext) &&
                AssetManager.checkAdbVersionActuality(applicationContext) &&
                AssetManager.checkSshVersionActuality(applicationContext) &&
                AssetManager.checkFtpVersionActuality(applicationContext) &&
                AssetManager.checkSnmpVersionActuality(applicationContext) &&
                AssetManager.checkVncVersionActuality(applicationContext) &&
                AssetManager.checkRotationWatcherVersionActuality(applicationContext)
        LoggerApp.info(TAG, "Checking application versions for the 1.3.8.361 service. Is actual: $isActual")
        return isActual
    }

    private fun installExternalApps(applicationContext: Context) {
        try {
            LoggerApp.debug(TAG, "One of the required applications is not actual. Installation...")
            // Installation runs on the injected scope, so it continues even though onCreate calls
            // stopService right after this returns.
            scope.launch {
                AssetManager.installApplicationsFromAssets(applicationContext)
            }
        } catch (e: Exception) {
            LoggerApp.error(TAG, "error check external apps", e)
        }
    }

    private fun createNotification(): Notification {
        LoggerApp.debug(TAG, "createNotification")

        val listIPs = listIPs()

        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val channelId = "obmenia_scales_channel_01"
        // Notification channels exist only from API 26; creating the channel again with the same
        // id on each rebuild is allowed by the platform.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelName = "obmenia_scales_channel"
            val notificationChannel =
                NotificationChannel(
                    channelId,
                    channelName,
                    NotificationManager.IMPORTANCE_HIGH
                )
            notificationChannel.description = "This is Obmenia scales channel"
            notificationChannel.enableLights(true)
            notificationChannel.lightColor = Color.RED
            notificationChannel.enableVibration(true)
            notificationChannel.setShowBadge(false)
            notificationManager.createNotificationChannel(notificationChannel)
        }

        val builder: NotificationCompat.Builder =
            NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.mipmap.ic_launcher_round)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setContentTitle("Obmenia scales service")
                .setCategory(Notification.CATEGORY_SERVICE)
                .setContentText(listIPs)
                .setOngoing(true)
                .setShowWhen(true)

        // Both buttons target this service, so a tap arrives in onStartCommand with the matching
        // action.
        val stopIntent = Intent(this, BackgroundService::class.java).apply {
            action = ACTION_STOP_SERVICE
        }
        val restartIntent = Intent(this, BackgroundService::class.java).apply {
            action = ACTION_RESTART_SERVICE
        }

        // Request codes 0 and 1 give the two PendingIntents separate slots, and
        // FLAG_UPDATE_CURRENT refreshes an existing one rather than making a new one.
        val stopPendingIntent = PendingIntent.getService(this, 0, stopIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val restartPendingIntent = PendingIntent.getService(this, 1, restartIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        if (!bound) {
            builder.addAction(android.R.drawable.ic_media_pause, "Stop Service", stopPendingIntent)
            builder.addAction(android.R.drawable.ic_menu_revert, "Restart Service", restartPendingIntent)
        }

        return builder.build()
    }

    /**
     * Used by the bind callbacks so they rebuild the notification only while it is still shown,
     * and do not post one after it has been removed.
     */
    private fun isNotificationActive(): Boolean {
        val notifications = notificationManager.activeNotifications
        for (notification in notifications) {
            if (notification.id == SERVICE_NOTIFICATION_ID) {
                return true
            }
        }
        return false
    }

    private fun listIPs(): String {
        val sb = StringBuilder()
        val nis = NetworkInterface.getNetworkInterfaces()
        while (nis.hasMoreElements()) {
            val ni = nis.nextElement()
            sb.append("\n")
            val ias = ni.inetAddresses
            while (ias.hasMoreElements()) {
                val ia = ias.nextElement()
                val address = ia.hostAddress

                // IPv4 only: IPv6 addresses contain ':'
                if (!ia.isLoopbackAddress) {
                    if (address.indexOf(':') < 0) {
                        sb.append(address)
                    }
                }
            }
        }
        return sb.toString()
    }

    /**
     * Runs the commands through su and sets all three animation scales to 0; a failure is logged
     * and does not stop onCreate.
     */
    private suspend fun applySystemRenderReductionSettings() {
        try {
            ShellHelper()
                .su()
                .addCmd("settings put global policy_control immersive.full=*")
                .addCmd("settings put global window_animation_scale 0")
                .addCmd("settings put global transition_animation_scale 0")
                .addCmd("settings put global animator_duration_scale 0")
                .execute()
            LoggerApp.info(TAG, "Android 6 system render reduction settings applied")
        } catch (e: Exception) {
            LoggerApp.error(TAG, "Failed to apply Android 6 render reduction settings", e)
        }
    }

    /**
     * Force-stops the stock launcher package through su; a failure is logged and not thrown.
     */
    private suspend fun forceStopSystemLauncher() {
        try {
            ShellHelper()
                .su()
                .addCmd("am force-stop com.android.launcher3")
                .execute()
            LoggerApp.info(TAG, "Launcher force-stopped for reducing GPU usage in background.")
        } catch (e: Exception) {
            LoggerApp.error(TAG, "Failed to force-stop launcher", e)
        }
    }

    override fun onBind(intent: Intent): IBinder {
        super.onBind(intent)
        LoggerApp.debug(TAG, "onBind intent= $intent state=${serviceLoader.workingStateFlow.value}")
        // Set before the rebuild so that the notification drops its Stop and Restart buttons while
        // a client is bound.
        bound = true

        if (isNotificationActive()) {
            notificationManager.notify(SERVICE_NOTIFICATION_ID, createNotification())
        }
        return aidlServiceBinder
    }

    override fun onUnbind(intent: Intent?): Boolean {
        LoggerApp.warn(TAG, "onUnbind intent=$intent")
        bound = false

        if (isNotificationActive()) {
            notificationManager.notify(SERVICE_NOTIFICATION_ID, createNotification())
        }
        // Returning true makes the system call onRebind, not onBind, when a client binds again
        // later.
        return true
    }

    override fun onRebind(intent: Intent?) {
        super.onRebind(intent)
        LoggerApp.debug(TAG, "onRebind intent=$intent")
        bound = true

        if (isNotificationActive()) {
            notificationManager.notify(SERVICE_NOTIFICATION_ID, createNotification())
        }
    }

    override fun onDestroy() {
        // Cancels the receiver before teardown, so no stop or restart broadcast is handled while
        // the service is being destroyed.
        receiverJob?.cancel()
        backgroundServiceState.startedByPackage = null
        LoggerApp.debug(TAG, "on destroy Background Service")
        aidlServiceBinder.cleanup()
        // Launched on the injected scope because lifecycleScope is cancelled during destroy and
        // would drop this stop call.
        scope.launch {
            serviceLoader.stop()
        }
        // Passing true also removes the ongoing notification.
        stopForeground(true)
        super.onDestroy()
    }
}
