/*
 * Starts and stops the background service of a scales device. loadBackgroundServiceLogic runs a
 * fixed sequence of steps, each timed by a CodeProfiler: device-owner and permission setup,
 * home-launcher choice, device and scales initialisation, the background worker, camera, asset
 * repair, external-app handlers, old-data cleanup, folders, caches, monitoring, a network
 * observer, watchers, the reboot alarm and the customer display. Progress is published as a
 * working state that moves from Stopped to Loading, then to Work, or to Error when a step throws;
 * stop sets it back to Stopped. Each state change is made under a Mutex and written on the main
 * dispatcher, and monitoring and the SNMP handler are then told about it in separate coroutines.
 */
package ru.obmenia.scales.service.main

import android.app.admin.DevicePolicyManager
import android.content.Context
import android.content.Intent
import android.os.Build
import java.io.File
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import ru.obmenia.scales.common.Constants
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.ShellHelper
import ru.obmenia.scales.common.extensions.isAppStopped
import ru.obmenia.scales.common.models.PredictionServiceType
import ru.obmenia.scales.common.util.FileUtil
import ru.obmenia.scales.common.util.network.ConnectionType
import ru.obmenia.scales.common.util.network.NetworkWatcher
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.BuildConfig
import ru.obmenia.scales.service.app.ServiceAdminReceiver
import ru.obmenia.scales.service.app.SystemLockManager
import ru.obmenia.scales.service.external.ExternalAppManager
import ru.obmenia.scales.service.external.ExternalAppType
import ru.obmenia.scales.service.external.handlers.ExternalAppAdb
import ru.obmenia.scales.service.external.handlers.ExternalAppDroidVnc
import ru.obmenia.scales.service.external.handlers.ExternalAppFtp
import ru.obmenia.scales.service.external.handlers.ExternalAppSnmp
import ru.obmenia.scales.service.external.handlers.ExternalAppSsh
import ru.obmenia.scales.service.hardware.WorkingState
import ru.obmenia.scales.service.hardware.WorkingState.Companion.isNotWorking
import ru.obmenia.scales.service.hardware.connection.network.NetworkRebooterHolder
import ru.obmenia.scales.service.hardware.customerDisplay.ICustomerDisplayHolder
import ru.obmenia.scales.service.hardware.printer.base.IPrinterHolder
import ru.obmenia.scales.service.hardware.scales.base.IScalesHolder
import ru.obmenia.scales.service.main.backup.BackupManager
import ru.obmenia.scales.service.main.base.IBackgroundServiceLoader
import ru.obmenia.scales.service.main.base.ISystemManager
import ru.obmenia.scales.service.main.label.base.ILabelPrintingStatisticSaver
import ru.obmenia.scales.service.main.predict.base.IPredictionStatisticSaver
import ru.obmenia.scales.service.main.predict.learning.LearningMode
import ru.obmenia.scales.service.main.settings.IScalesRebootSettingsManager
import ru.obmenia.scales.service.main.settings.SettingRepositoryExternalApp
import ru.obmenia.scales.service.main.settings.base.ICustomerDisplaySettingsManager
import ru.obmenia.scales.service.main.settings.base.ILogScalesSettingsManager
import ru.obmenia.scales.service.main.settings.base.IPredictionSettingsManager
import ru.obmenia.scales.service.main.settings.base.IScalesSettingsManager
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.monitoring.Monitoring
import ru.obmenia.scales.service.repository.ScaleInformationRepository
import ru.obmenia.scales.service.repository.base.IFontFilesRepository
import ru.obmenia.scales.service.repository.base.ILabelImageRepository
import ru.obmenia.scales.service.repository.base.ILogScalesRepository
import ru.obmenia.scales.service.settings.camera.CameraHolder
import ru.obmenia.scales.service.util.AssetManager
import ru.obmenia.scales.service.util.CodeProfiler
import ru.obmenia.scales.service.util.extensions.toBooleanOrNull
import ru.obmenia.scales.service.watcher.WatcherManagerHolder
import ru.obmenia.scales.service.watcher.watchers.DataTransferFolderWatcher

/**
 * Besides the working-state flow and the network observer job, all work is delegated to the
 * injected collaborators. Every coroutine this class launches runs on the injected scope.
 */
class BackgroundServiceLoader(
    private val systemLockManager: SystemLockManager,
    private val cameraHolder: CameraHolder,
    private val scalesHolder: IScalesHolder,
    private val printerHolder: IPrinterHolder,
    private val scalesSettingsManager: IScalesSettingsManager,
    private val commonSettingManager: ISettingsManager,
    private val backgroundWorker: BackgroundWorker,
    private val systemManager: ISystemManager,
    private val backup: BackupManager,
    private val networkRebootHolder: NetworkRebooterHolder,
    private val externalAppsRepository: SettingRepositoryExternalApp,
    private val labelImageRepository: ILabelImageRepository,
    private val predictionStatisticSaver: IPredictionStatisticSaver,
    private val fontFilesRepository: IFontFilesRepository,
    private val monitoring: Monitoring,
    private val scaleInformationRepository: ScaleInformationRepository,
    private val predictionSettingsManager: IPredictionSettingsManager,
    private val watcherManagerHolder: WatcherManagerHolder,
    private val scalesRebootSettingsManager: IScalesRebootSettingsManager,
    private val scalesRebootManager: ScalesRebootManager,
    private val labelPrintingStatisticSaver: ILabelPrintingStatisticSaver,
    private val logScalesRepository: ILogScalesRepository,
    private val logScalesSettingsManager: ILogScalesSettingsManager,
    private val scope: CoroutineScope,
    private val networkWatcher: NetworkWatcher,
    private val customerDisplaySettingsManager: ICustomerDisplaySettingsManager,
    private val customerDisplayHolder: ICustomerDisplayHolder,
    private val externalAppManager: ExternalAppManager,
) : IBackgroundServiceLoader {

    companion object {
        /**
         * Log tag passed to every LoggerApp call in this class.
         */
        const val TAG = "BackgroundServiceLoader"
    }

    // Null until loading reaches the network-observer step. stop cancels it but does not clear it,
    // and a later load replaces it.
    private var networkConnectionTypeObserverJob: Job? = null

    // Starts as Stopped. Only setWorkingState assigns it.
    private val mWorkingStateFlow = MutableStateFlow<WorkingState>(WorkingState.Stopped)
    // Read-only view for observers, so code outside this class cannot change the state.
    override val workingStateFlow: StateFlow<WorkingState> get() = mWorkingStateFlow

    // getWorkingState and setWorkingState both lock this mutex, so a read waits for any
    // log-and-assign pair already in progress.
    val stateMutex = Mutex()
    // The lock is released before the two notifications are launched. They do not hold the mutex,
    // and setWorkingState returns without waiting for them. The monitoring coroutine reads the
    // flow value when it runs, not the state that was passed in.
    private suspend fun setWorkingState(state: WorkingState) {
        stateMutex.withLock {
            LoggerApp.warn(TAG, "BackgroundServiceWorkingState changed: $state")
            withContext(Dispatchers.Main) { mWorkingStateFlow.value = state }
        }
        scope.launch { monitoring.onWorkingStateChanged(mWorkingStateFlow.value) }
        scope.launch { notifySnmpScaleStatus() }
    }

    // Уведомляем SNMP об изменении статуса весов
    private suspend fun notifySnmpScaleStatus() {
        // Waits 300 ms before contacting the handler, so the SNMP update trails the state change
        // by at least that long.
        delay(300)
        try {
            // The update is sent only when the handler found for the SNMP type is an
            // ExternalAppSnmp that reports itself connected. A missing, other or disconnected
            // handler sends nothing.
            val handler = externalAppManager.getHandler(ExternalAppType.SNMP)
            if (handler is ExternalAppSnmp && handler.isConnected) {
                // Проверяем, что SNMP подключен перед отправкой
                handler.sendUpdateScaleStatusCommand()
            }
        } catch (e: Exception) {
            // Every failure is logged and swallowed here, so an SNMP error never reaches the scope
            // that launched this coroutine.
            LoggerApp.error(TAG, "Error notifying SNMP scale status: ${e.message}", e)
        }
    }

    // Locks the mutex so the caller sees a completed state change, never one halfway through.
    suspend fun getWorkingState(): WorkingState =
        stateMutex.withLock { workingStateFlow.value }

    // Returns at once unless isNotWorking accepts the current state. Otherwise Loading is
    // published before any step runs.
    override suspend fun loadBackgroundServiceLogic(applicationContext: Context) {
        if (!getWorkingState().isNotWorking()) {
            return
        }
        setWorkingState(WorkingState.Loading)

        // measure wraps plain blocks and measureAsync wraps suspend blocks. Every step is named so
        // printStatistics can report its time.
        val profiler = CodeProfiler()

        // The steps run one after another. The first exception skips every later step, sets Error
        // and is rethrown. The asset checks and the network observer catch and log their own
        // errors, so those never end loading.
        try {
            // Загружаем логику в логическом порядке
            // 1. Синхронные операции инициализации (блокирующие)
            profiler.measure("stop_watcher_manager") { watcherManagerHolder.stop() }

            // 2. Критичная настройка DeviceOwner и разрешений
            profiler.measureAsync("set_device_owner") { setDeviceOwner(applicationContext) }
            // setDeviceOwner does not check the result of its shell command, so this step runs
            // whether or not ownership was obtained.
            profiler.measureAsync("set_permissions") { setPermissions() }

            // 3. Установка лаунчера
            profiler.measure("set_launcher") { setLauncher(applicationContext) }

            // 4. Инициализация устройства
            profiler.measure("init_device_settings") { systemManager.initDeviceSettings() }
            // Runs after initDeviceSettings has finished.
            profiler.measureAsync("apply_system_date_settings") { systemManager.applySystemDateSettings() }

            // 5. Основная инициализация весов - асинхронная
            profiler.measureAsync("init_scales") { scalesHolder.init() }

            // 6. Запуск фоновых сервисов
            profiler.measure("start_background_services") { backgroundWorker.start() }

            // 7. Асинхронные операции
            profiler.measureAsync("open_camera") { openCamera() }
            // This check and the next four catch their own exceptions, so a missing asset only
            // produces a log entry.
            profiler.measureAsync("check_label_images") { checkLabelImagesExists(applicationContext) }
            profiler.measureAsync("check_scenarios") { checkScenarioExists(applicationContext) }
            profiler.measureAsync("connect_external_apps") { connectToExternalApps(applicationContext) }
            profiler.measureAsync("check_screensaver_files") { checkScreensaverFileExists(applicationContext) }
            profiler.measureAsync("check_video_files") { checkReplacingPaperVideoFileExists(applicationContext) }
            // Runs after the external-app step, which may first relaunch stopped helper packages
            // through a root shell.
            profiler.measureAsync("init_network_reboot") { networkRebootHolder.init() }
            // Purges old prediction and label statistics, scale logs and old prediction backup
            // models.
            profiler.measureAsync("clear_old_data") { clearOldData() }

            // 8. Создание каталогов
            File(Constants.APP_FONTS_PATH).let { if (!it.exists()) it.mkdir() }
            // mkdir creates only the last directory of each path, so the parent must already
            // exist. A directory that cannot be made does not stop loading.
            File(Constants.APP_ADVERTISEMENTS_FILES_PATH).let { if (!it.exists()) it.mkdir() }
            File(Constants.OBMENIA_VISION_AI_FILES_PATH).let { if (!it.exists()) it.mkdir() }

            // 9. Структура папок для обмена данными
            val enableDataTransfer: String =
                commonSettingManager.get(SettingType.FILE_DATA_TRANSFER_ON)
            // Only a value that toBooleanOrNull turns into true creates the folder structure.
            // False and null (an unparseable value) both delete it, so the folders follow the
            // setting on every load.
            if (enableDataTransfer.toBooleanOrNull() == true) {
                DataTransferFolderWatcher.createFolderStructure()
            } else {
                DataTransferFolderWatcher.deleteFolderStructure()
            }

            // 10. Кэш шрифтов и мониторинг
            profiler.measureAsync("create_fonts_cache") { fontFilesRepository.createFontsCache() }
            // Monitoring is initialised before the next step registers the network observer, whose
            // collector calls monitoring.sendScaleInformation.
            profiler.measureAsync("init_monitoring") { monitoring.init() }

            // 11. Наблюдение за сетью
            registerNetworkChangedObserver(scope)

            // 12. Остальные операции
            profiler.measureAsync("cache_label_templates") { printerHolder.cacheLabelTemplates() }
            // Restarts the watcher manager that was stopped at the beginning of loading.
            profiler.measureAsync("init_watcher_manager") { watcherManagerHolder.init() }
            profiler.measureAsync("schedule_reboot_alarm") { scalesRebootManager.scheduleRebootAlarm() }
            profiler.measureAsync("init_customer_display") { customerDisplayHolder.init() }

            // Reached only when every step above returned without throwing.
            setWorkingState(WorkingState.Work)
        } catch (ex: Exception) {
            LoggerApp.error(TAG, "Couldn't start the service correctly", ex)
            // If ex.message is null, the string template inserts the text "null" after the fixed
            // prefix.
            setWorkingState(WorkingState.Error("Couldn't start the service correctly. ${ex.message}"))
            // Rethrown after the Error state is published, so both observers and the caller learn
            // of the failure.
            throw ex
        } finally {
            // Runs on success and on failure, so a partial run still prints the timings of the
            // steps that ran.
            profiler.printStatistics()
        }
    }

    // Calls the three statistic and log purges in order, then removes old backup models.
    private suspend fun clearOldData() {
        clearOldPredictionStatistic()
        clearOldPrintedLabelsStatistic()
        clearOldLogScales()
        val predictionSettings = predictionSettingsManager.getPredictionSettings()
        // A null retention setting means 7 days. For example, a null value and a value of 7 both
        // keep 7 days of backups.
        LearningMode.clearOlderPredictionBackupModels(predictionSettings.numberOfDaysOfStoringBackups ?: 7)
    }

    // Does nothing while prediction is off. FAKE and RETAIL_BOOT close the camera. SCALAVISION and
    // INTROPY grant the camera permission before opening it. Any other type leaves the camera as
    // it is.
    private suspend fun openCamera() {
        if (!predictionSettingsManager.getPredictionIsOn()) {
            return
        }
        when (predictionSettingsManager.getPredictionSettings().type) {
            PredictionServiceType.FAKE, PredictionServiceType.RETAIL_BOOT -> {
                cameraHolder.closeCamera()
            }

            PredictionServiceType.SCALAVISION, PredictionServiceType.INTROPY -> {
                SystemLockManager.setCameraGrantedPermission()
                cameraHolder.openCamera()
            }

            else -> {}
        }
    }

    // The try only covers starting the coroutine. An exception thrown later inside the collector
    // goes to the scope's handling, not to this catch.
    private fun registerNetworkChangedObserver(scope: CoroutineScope) {
        try {
            networkConnectionTypeObserverJob = scope.launch(Dispatchers.IO) {
                // With collectLatest, a new connection type cancels any send still running for the
                // previous type.
                networkWatcher.connectionTypeFlow.collectLatest { sendScaleInformationOnNetworkChanged(it) }
            }
        } catch (e: Exception) {
            LoggerApp.error(TAG, e)
        }
    }

    /**
     * Отправляет информацию о весах в мониторинг при подключении по Wifi или Ethernet
     */
    private suspend fun sendScaleInformationOnNetworkChanged(type: ConnectionType) {
        // Information is fetched for every emitted type, including types that send nothing.
        val information = scaleInformationRepository.getScalesInformation()
        when (type) {
            // Ethernet and Wifi both send the same information. Every other type is ignored.
            ConnectionType.Ethernet -> monitoring.sendScaleInformation(information)
            ConnectionType.Wifi -> monitoring.sendScaleInformation(information)
            else -> Unit
        }
    }

    // Clears the detailed, daily, monthly and yearly prediction tables in that order. It then
    // trims stored images, first by total size and then by age.
    private suspend fun clearOldPredictionStatistic() {
        predictionStatisticSaver.clearOlderPredictions()
        predictionStatisticSaver.clearOlderDailyPredictions()
        predictionStatisticSaver.clearOlderMonthlyPredictions()
        predictionStatisticSaver.clearOlderYearlyPredictions()

        predictionStatisticSaver.clearImagesBySize()
        predictionStatisticSaver.clearOlderImages()
    }

    // Same pattern as the prediction cleanup, with an extra weekly level for printed labels.
    private suspend fun clearOldPrintedLabelsStatistic() {
        labelPrintingStatisticSaver.clearOlderPrintedLabels()
        labelPrintingStatisticSaver.clearOlderDailyPrintedLabels()
        labelPrintingStatisticSaver.clearOlderWeeklyPrintedLabels()
        labelPrintingStatisticSaver.clearOlderMonthlyPrintedLabels()
        labelPrintingStatisticSaver.clearOlderYearlyPrintedLabels()
    }

    // Computes a cutoff by stepping back a number of calendar days from now. For example, with
    // getLogRemoveTime().days equal to 30, the cutoff is the same clock time 30 days earlier, and
    // older log entries are deleted. Calendar.add carries across month and year boundaries.
    private suspend fun clearOldLogScales() {
        val targetDate = Calendar.getInstance().apply { time = Date() }
        val daysToSubtract = logScalesSettingsManager.getLogRemoveTime().days
        targetDate.add(Calendar.DATE, -daysToSubtract)
        logScalesRepository.deleteOlder(targetDate.time)
    }

    // The FTP and SSH helper packages are checked separately. A stopped one is re-enabled with pm
    // and its main activity launched, both through a root shell. After that, all five external-app
    // handlers are created.
    private suspend fun connectToExternalApps(applicationContext: Context) {
        LoggerApp.debug(TAG, "Attempt to connect to external service applications")
        applicationContext.let {
            if (it.isAppStopped("ru.obmenia.appftp")) {
                ShellHelper()
                    .su()
                    .addCmd("pm enable ru.obmenia.appftp")
                    .addCmdLaunchPackage("ru.obmenia.appftp", "ru.obmenia.appftp.MainActivity")
                    .execute()
            }
            if (it.isAppStopped("ru.obmenia.appssh")) {
                ShellHelper()
                    .su()
                    .addCmd("pm enable ru.obmenia.appssh")
                    .addCmdLaunchPackage("ru.obmenia.appssh", "ru.obmenia.appssh.MainActivity")
                    .execute()
            }
        }
        // Handlers are created whether or not the relaunch above succeeded.
        externalAppsRepository.handlersHolder.create(ExternalAppAdb::class.java)
        externalAppsRepository.handlersHolder.create(ExternalAppSsh::class.java)
        externalAppsRepository.handlersHolder.create(ExternalAppFtp::class.java)
        externalAppsRepository.handlersHolder.create(ExternalAppSnmp::class.java)
        externalAppsRepository.handlersHolder.create(ExternalAppDroidVnc::class.java)
    }

    // Compares the current home package with the one getTargetLauncher picks, and returns early
    // when they match. In kiosk builds, lock-task packages are set before the dedicated launcher
    // becomes default. In other builds they are cleared before the stock Launcher3 becomes
    // default.
    private fun setLauncher(applicationContext: Context) {
        LoggerApp.debug(TAG, "setLauncher")
        val currentLauncher = getCurrentLauncher(applicationContext)
        val targetLauncher = getTargetLauncher(applicationContext)

        LoggerApp.debug(TAG, "current launcher: $currentLauncher, target launcher: $targetLauncher")

        // Если лаунчер уже установлен, выходим
        if (currentLauncher == targetLauncher) {
            LoggerApp.debug(TAG, "Launcher already set to $targetLauncher, skipping")
            return
        }

        // A null version code means the dedicated launcher package is not installed, and the
        // front-end package is made the default home instead.
        if (BuildConfig.KIOSK_MODE) {
            val versionCodeLauncher: Long? = ExternalAppManager.getInstalledAppVersionCode(
                applicationContext,
                "ru.obmenia.scales.launcher"
            )
            if (versionCodeLauncher == null) {
                if (currentLauncher != "ru.obmenia.scales.front")
                    systemLockManager.setDefaultObmeniaScales()
            } else if (currentLauncher != "ru.obmenia.scales.launcher") {
                // Lock-task packages are configured before the default home is switched.
                systemLockManager.setLockTaskPackages()
                systemLockManager.setDefaultObmeniaScalesLauncher()
            }
        } else {
            if (currentLauncher != "com.android.launcher3") {
                systemLockManager.clearLockTaskPackages()
                systemLockManager.setDefaultLauncher3()
            }
        }
    }

    /**
     * выдача необходимых разрешений приложению
     */
    private suspend fun setPermissions() {
        LoggerApp.debug(TAG, "setPermissions")
        SystemLockManager.setGrantedPermissions()
    }

    /**
     * проверка, является ли приложение владельцем устройства, и попытка назначить его владельцем
     */
    private suspend fun setDeviceOwner(applicationContext: Context) {
        LoggerApp.debug(TAG, "setDeviceOwner")
        val dpm = applicationContext.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager

        if (!dpm.isDeviceOwnerApp(applicationContext.packageName)) {
            LoggerApp.debug(
                TAG,
                "The app is not the owner of the device. Attempt to set the device owner"
            )
            ShellHelper()
                .addCmd(
                    "dpm",
                    "set-device-owner",
                    "ru.obmenia.scales.service/${ServiceAdminReceiver::class.java.name}"
                )
                .execute()
        } else {
            LoggerApp.debug(TAG, "The app is already the owner of the device")
        }
    }

    // Creates the scenarios directory if needed and records whether it was empty. Default
    // scenarios are repaired on every load, but product and category images are repaired only when
    // the directory was empty. A null list() result counts as empty. Errors are logged and
    // swallowed.
    private fun checkScenarioExists(applicationContext: Context) {
        try {
            val dirPath = File(Constants.APP_SCENARIOS_PATH)
            FileUtil.createDirIfNotExist(dirPath.absolutePath)
            val list = dirPath.list()
            val isEmptyDir = list == null || list.isEmpty()
            LoggerApp.debug(TAG, "Start repair default scenarios")
            AssetManager.repairDefaultScenarios(applicationContext)
            if (isEmptyDir) {
                LoggerApp.debug(TAG, "Start repair default product images")
                AssetManager.repairDefaultImages(applicationContext)
                LoggerApp.debug(TAG, "Start repair default category images")
                AssetManager.repairDefaultCategories(applicationContext)
            }
        } catch (e: Exception) {
            LoggerApp.error(TAG, "error check scenario exist", e)
        }
    }

    // Exceptions are logged and not rethrown, so a failed label-image repair does not end loading.
    private suspend fun checkLabelImagesExists(applicationContext: Context) {
        try {
            AssetManager.repairDefaultLabelImages(applicationContext, labelImageRepository, false)
        } catch (ex: Exception) {
            LoggerApp.error(TAG, "checkLabelImagesExists error", ex)
        }
    }

    private fun checkScreensaverFileExists(applicationContext: Context) {
        try {
            AssetManager.repairDefaultScreensaverFile(applicationContext)
        } catch (ex: Exception) {
            LoggerApp.error(TAG, "checkScreensaverFileExists error", ex)
        }
    }

    // Returns early on API 24 (N) and above, so the repair runs only on older devices. For
    // example, API 23 repairs and API 24 skips.
    private fun checkReplacingPaperVideoFileExists(applicationContext: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return
        }
        try {
            AssetManager.repairReplacingPaperVideoFile(applicationContext)
        } catch (ex: Exception) {
            LoggerApp.error(TAG, "checkReplacingPaperVideoFileExists error", ex)
        }
    }

    // Resolves which activity handles the HOME intent and returns its package. It returns
    // "unknown" when nothing resolves, which never equals a target, so setLauncher goes on to
    // apply a launcher.
    private fun getCurrentLauncher(applicationContext: Context): String {
        val intent = Intent(Intent.ACTION_MAIN).apply {
            addCategory(Intent.CATEGORY_HOME)
        }
        val packageName = applicationContext.packageManager.resolveActivity(intent, 0)
            ?.activityInfo?.packageName ?: "unknown"
        return packageName
    }

    // Must use the same kiosk and installed-launcher rule as setLauncher; otherwise the
    // early-return comparison there would never match.
    private fun getTargetLauncher(applicationContext: Context): String {
        if (BuildConfig.KIOSK_MODE) {
            val versionCodeLauncher: Long? = ExternalAppManager.getInstalledAppVersionCode(
                applicationContext,
                "ru.obmenia.scales.launcher"
            )
            return if (versionCodeLauncher == null) {
                "ru.obmenia.scales.front"
            } else {
                "ru.obmenia.scales.launcher"
            }
        } else {
            return "com.android.launcher3"
        }
    }

    // Stops the watcher manager, background worker and camera, cancels the network observer, and
    // only then publishes Stopped. The launcher and device-owner settings made during loading are
    // left as they are.
    override suspend fun stop() {
        watcherManagerHolder.stop()
        backgroundWorker.stop()
        cameraHolder.closeCamera()

        networkConnectionTypeObserverJob?.cancel()
        setWorkingState(WorkingState.Stopped)
    }
}
