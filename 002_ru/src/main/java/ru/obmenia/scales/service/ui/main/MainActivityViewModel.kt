/*
 * Backs the service app's main screen by turning background-service state, hardware connection
 * checks, installed app versions and live scale weight into LiveData for the view. Three property
 * callbacks are registered on BackgroundServiceState in init and removed in onCleared; they push
 * service and protocol changes as they happen. An optional loop started by
 * startAutoRefreshStatuses rebuilds every hardware and protocol status every 2000 ms until
 * stopAutoRefreshStatuses cancels it. Weight arrives through an AIDL listener that callers attach
 * and detach with autoUpdatingWeightStart and autoUpdatingWeightEnd, and service start, stop and
 * launch-state tracking use the injected loader and state objects.
 */
package ru.obmenia.scales.service.ui.main

import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Environment
import android.text.InputType
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import ru.obmenia.scales.aidl.WeightChangedAidlListener
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.ShellHelper
import ru.obmenia.scales.common.dialog.EditTextDialog
import ru.obmenia.scales.common.models.WeightAndTare
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.external.ExternalAppManager
import ru.obmenia.scales.service.external.ExternalAppType
import ru.obmenia.scales.service.hardware.WorkingState
import ru.obmenia.scales.service.hardware.customerDisplay.ICustomerDisplayHolder
import ru.obmenia.scales.service.hardware.hidMode.IHidHolder
import ru.obmenia.scales.service.hardware.lights.ILightsHolder
import ru.obmenia.scales.service.hardware.printer.base.IPrinterHolder
import ru.obmenia.scales.service.hardware.scales.base.IScalesHolder
import ru.obmenia.scales.service.main.BackgroundService
import ru.obmenia.scales.service.main.BackgroundServiceState
import ru.obmenia.scales.service.main.base.IBackgroundServiceLoader
import ru.obmenia.scales.service.main.predict.IPredictionServiceHolder
import ru.obmenia.scales.service.main.settings.base.IPrinterSettingsManager
import ru.obmenia.scales.service.main.settings.base.IScalesSettingsManager
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.main.settings.hardware.scales.HardwareSettingsScalesHolder
import ru.obmenia.scales.service.monitoring.Monitoring
import ru.obmenia.scales.service.ui.common.ItemStates
import ru.obmenia.scales.service.util.HardwareConnectionHeader

/**
 * Hilt supplies every constructor argument; backgroundServiceState and externalAppsManager are
 * public so the view layer can read them directly, while the rest stay private.
 */
@HiltViewModel
class MainActivityViewModel @Inject constructor(
    val backgroundServiceState: BackgroundServiceState,
    @ApplicationContext private val appContext: Context,
    private val scalesHolder: IScalesHolder,
    private val scalesSettingsManager: IScalesSettingsManager,
    private val printerHolder: IPrinterHolder,
    private val lightsHolder: ILightsHolder,
    private val customerDisplayHolder: ICustomerDisplayHolder,
    private val predictionServiceHolder: IPredictionServiceHolder,
    private val hidHolder: IHidHolder,
    private val printerSettingsManager: IPrinterSettingsManager,
    val externalAppsManager: ExternalAppManager,
    private val monitoring: Monitoring,
    private val settingsManager: ISettingsManager,
    private val serviceLoader: IBackgroundServiceLoader
) : ViewModel() {
    /**
     * Holds a string resource id, not text; init seeds it and callbackIsWorking keeps it current
     * through getStatusServiceByIsWorking.
     */
    private val _workingStringRes = MutableLiveData<Int>()
    private val _workingShtrihStringRes = MutableLiveData<Int>()
    private val _workingPos2StringRes = MutableLiveData<Int>()
    /**
     * Holds a string resource id that init sets to the not-working text.
     */
    private val _workingObmeniaStringRes = MutableLiveData<Int>()
    private val _weightLiveData = MutableLiveData<Double>()
    /**
     * Public and mutable, starting at Stopped; launchBackgroundServiceLaunchingState overwrites it
     * with every value from the loader's flow, and launchingState exposes the same object
     * read-only.
     */
    val mainActivitylaunchingState = MutableLiveData<WorkingState>(WorkingState.Stopped)
    private val _serviceIsLoading = MutableLiveData(false)
    /**
     * Each hardware state starts as null and stays null until the first refreshHardwareStatuses
     * call posts a value, so observers must accept null.
     */
    private val _weighingPlatformActive = MutableLiveData<ItemStates>(null)
    val weighingPlatformActive: LiveData<ItemStates> = _weighingPlatformActive
    private val _printerActive = MutableLiveData<ItemStates>(null)
    val printerActive: LiveData<ItemStates> = _printerActive
    private val _predictionActive = MutableLiveData<ItemStates>(null)
    val predictionCameraActive: LiveData<ItemStates> = _predictionActive
    private val _customerDisplayActive = MutableLiveData<ItemStates>(null)
    val customerDisplayActive: LiveData<ItemStates> = _customerDisplayActive
    private val _hidActive = MutableLiveData<ItemStates>(null)
    val hidActive: LiveData<ItemStates> = _hidActive
    private val _lightsActive = MutableLiveData<ItemStates>(null)
    val lightsActive: LiveData<ItemStates> = _lightsActive
    private val _adbRunning = MutableLiveData<Boolean>()
    val adbRunning: LiveData<Boolean> = _adbRunning
    private val _monitoringRunning = MutableLiveData<Boolean>()
    val monitoringRunning: LiveData<Boolean> = _monitoringRunning
    private val _obmeniaProtocolRunning = MutableLiveData<Boolean>()
    val obmeniaProtocolRunning: LiveData<Boolean> = _obmeniaProtocolRunning
    private val _pos2ProtocolRunning = MutableLiveData<Boolean>()
    val pos2ProtocolRunning: LiveData<Boolean> = _pos2ProtocolRunning
    /**
     * Starts false and is recomputed in init, in callbackIsWorking and on every refresh, all with
     * the same three-part test.
     */
    private val _serviceStartedExternally = MutableLiveData(false)
    val serviceStartedExternally: LiveData<Boolean> = _serviceStartedExternally
    private val _obmeniaNetworkProtocolType = MutableLiveData<String>()
    val obmeniaNetworkProtocolType: LiveData<String> = _obmeniaNetworkProtocolType
    private val _pos2NetworkProtocolType = MutableLiveData<String>()
    val pos2NetworkProtocolType: LiveData<String> = _pos2NetworkProtocolType

    /**
     * These version holders stay empty until updateAllAppVersions is called.
     */
    private val mScalesVersion = MutableLiveData<String>()
    private val mLauncherVersion = MutableLiveData<String>()
    private val mFtpVersion = MutableLiveData<String>()
    private val mAdbVersion = MutableLiveData<String>()
    private val mSshVersion = MutableLiveData<String>()
    private val mVncVersion = MutableLiveData<String>()
    private val mSnmpVersion = MutableLiveData<String>()

    val scalesVersion: LiveData<String> = mScalesVersion
    val launcherVersion: LiveData<String> = mLauncherVersion
    val ftpVersion: LiveData<String> = mFtpVersion
    val sshVersion: LiveData<String> = mSshVersion
    val adbVersion: LiveData<String> = mAdbVersion
    val vncVersion: LiveData<String> = mVncVersion
    val snmpVersion: LiveData<String> = mSnmpVersion

    /**
     * A fixed string, unlike serviceVersion(context), which asks ExternalAppManager for the
     * installed version.
     */
    val serviceVersion: String get() = "1.3.8.361"

    val workingStringRes: LiveData<Int> get() = _workingStringRes
    val workingShtrihStringRes: LiveData<Int> get() = _workingShtrihStringRes
    val workingPos2StringRes: LiveData<Int> get() = _workingPos2StringRes
    val workingObmeniaStringRes: LiveData<Int> get() = _workingObmeniaStringRes

    val weightLiveData: LiveData<Double> get() = _weightLiveData

    /**
     * Built once on first use. The extra names this app's package so the service can record who
     * started it; startedByPackage is compared with "ru.obmenia.scales.service" to decide whether
     * the start counts as external.
     */
    private val intentService: Intent by lazy {
        Intent(appContext, BackgroundService::class.java).also {
            it.putExtra(
                "ru.obmenia.EXTRA_STARTED_BY_PACKAGE",
                appContext.packageName
            )
        }
    }

    val launchingState: LiveData<WorkingState> get() = mainActivitylaunchingState
    val serviceIsLoading: LiveData<Boolean> get() = _serviceIsLoading


    /**
     * Example: with an external storage root of /sdcard this yields "/sdcard/ObmeniaScales".
     */
    val pathDataDirectory: String
        get() {
            val file = Environment.getExternalStorageDirectory()
            return file.absolutePath + "/ObmeniaScales"
        }

    /**
     * Handle of the polling loop; it is non-null only between startAutoRefreshStatuses and
     * stopAutoRefreshStatuses and lets a second start be ignored.
     */
    private var refreshJob: Job? = null

    /**
     * Builds a new HardwareConnectionHeader on each call, so every refresh reads the holders and
     * settings as they are now. It posts with postValue, so it can run on the IO dispatcher; the
     * values land one by one, and observers may briefly see some updated and others not.
     */
    suspend fun refreshHardwareStatuses() {
        val headers = HardwareConnectionHeader(
            scalesHolder,
            scalesSettingsManager,
            printerHolder,
            lightsHolder,
            customerDisplayHolder,
            predictionServiceHolder,
            hidHolder,
            printerSettingsManager,
            settingsManager
        )
        _weighingPlatformActive.postValue(headers.getWeighingPlatformState())
        _printerActive.postValue(headers.getPrinterState())
        _predictionActive.postValue(headers.getPredictionState())
        _customerDisplayActive.postValue(headers.getCustomerDisplayState())
        _hidActive.postValue(headers.getHidModeState())
        _lightsActive.postValue(headers.getLightsState())
        // True only when the service is working, its starter package is known, and that package is
        // not "ru.obmenia.scales.service"; a null starter counts as not external.
        _serviceStartedExternally.postValue(
            backgroundServiceState.isWorking.get()
                    && backgroundServiceState.startedByPackage != null
                    && backgroundServiceState.startedByPackage != "ru.obmenia.scales.service"
        )
        _adbRunning.postValue(getAdbIsRunning())
        // The setting value is wrapped in parentheses for display, for example a stored value X
        // becomes "(X)".
        _obmeniaNetworkProtocolType.postValue("(${getObmeniaNetworkProtocolType()})")
        _pos2NetworkProtocolType.postValue("(${getPos2NetworkProtocolType()})")

        _obmeniaProtocolRunning.postValue(backgroundServiceState.isObmeniaProtocolWorking.get())
        _pos2ProtocolRunning.postValue(backgroundServiceState.isPos2ProtocolWorking.get())
        // Monitoring counts as running only when a handler exists and the login flag is set;
        // either one alone gives false.
        val isMonitoring = monitoring.monitoringHandler != null && monitoring.isLogin
        _monitoringRunning.postValue(isMonitoring)
    }

    // adbd counts as running only when every getprop result reports "running"
    private suspend fun getAdbIsRunning() = ShellHelper()
            .withoutLog()
            .addCmd("getprop", "init.svc.adbd")
            .execute()
            .let {
                // An empty result list makes all() return true. A null result or an empty output
                // list for an entry counts as not running.
                withContext(Dispatchers.Main) {
                    it.all { it.second.result?.firstOrNull() == "running" }
                }
            }

    /**
     * Queries adbd through the shell again rather than trusting the cached adbRunning value, so
     * the toggle acts on the current state.
     */
    suspend fun startStopADB() {
        if (getAdbIsRunning()) {
            externalAppsManager.stop(ExternalAppType.ADB)
        } else {
            externalAppsManager.start(ExternalAppType.ADB)
        }
    }

    private suspend fun getObmeniaNetworkProtocolType(): String {
        // Returns the stored setting unchanged; refreshHardwareStatuses adds the parentheses.
        return settingsManager.get(SettingType.NETWORK_PROTOCOL_TYPE)
    }

    private suspend fun getPos2NetworkProtocolType(): String {
        return settingsManager.get(SettingType.POS2_PROTOCOL_TYPE)
    }

    /**
     * Fires on each change of isWorking, the only observable it is registered on, which is why the
     * cast of sender to ObservableBoolean holds.
     */
    private val callbackIsWorking = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            viewModelScope.launch {
                // Status text and the external-start flag are posted from IO first; the full
                // refresh below runs only after this block returns.
                withContext(Dispatchers.IO) {
                    val isWorking = (sender as ObservableBoolean).get()
                    _workingStringRes.postValue(getStatusServiceByIsWorking(isWorking))
                    _serviceStartedExternally.postValue(isWorking
                            && backgroundServiceState.startedByPackage != null
                            && backgroundServiceState.startedByPackage != "ru.obmenia.scales.service")
                }
                // Runs after the withContext block, so a service start or stop also refreshes
                // every hardware and protocol status at once.
                refreshHardwareStatuses()
            }
        }
    }
    private val callbackIsObmeniaWorking = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            // Runs on Main yet still uses postValue, so the update is queued rather than set
            // immediately.
            viewModelScope.launch(Dispatchers.Main) {
                val isShtrihWorking = (sender as ObservableBoolean).get()
                _obmeniaProtocolRunning.postValue(isShtrihWorking)
            }
        }
    }
    /**
     * Same pattern as callbackIsObmeniaWorking, but for the pos2 protocol flag.
     */
    private val callbackIsPos2Working = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            viewModelScope.launch(Dispatchers.Main) {
                val isPos2Working = (sender as ObservableBoolean).get()
                _pos2ProtocolRunning.postValue(isPos2Working)
            }
        }
    }

    /**
     * Seeds the values with .value, so observers attached later already see a result, then
     * registers the three callbacks that onCleared removes.
     */
    init {
        val isWorking = backgroundServiceState.isWorking.get()
        _workingStringRes.value = getStatusServiceByIsWorking(isWorking)
        _serviceStartedExternally.value = isWorking
                && backgroundServiceState.startedByPackage != null
                && backgroundServiceState.startedByPackage != "ru.obmenia.scales.service"

        backgroundServiceState.isWorking.addOnPropertyChangedCallback(callbackIsWorking)
        backgroundServiceState.isObmeniaProtocolWorking
            .addOnPropertyChangedCallback(callbackIsObmeniaWorking)
        backgroundServiceState.isPos2ProtocolWorking
            .addOnPropertyChangedCallback(callbackIsPos2Working)

        _workingObmeniaStringRes.value = R.string.obmenia_is_not_working
    }

    /**
     * Calling it while a loop is active does nothing. The loop runs on IO, refreshes and then
     * waits 2000 ms. Cancelling stops it at the delay or at the isActive check.
     */
    fun startAutoRefreshStatuses() {
        if (refreshJob?.isActive == true) return
        refreshJob = viewModelScope.launch(Dispatchers.IO) {
            while (isActive) {
                refreshHardwareStatuses()
                delay(2000)
            }
        }
    }


    /**
     * Nulling the field after cancel lets the next startAutoRefreshStatuses create a new loop.
     */
    fun stopAutoRefreshStatuses() {
        refreshJob?.cancel()
        refreshJob = null
    }

    /**
     * Removes exactly the three callbacks added in init; the weight listener is detached
     * separately through autoUpdatingWeightEnd.
     */
    override fun onCleared() {
        super.onCleared()
        backgroundServiceState.isObmeniaProtocolWorking
            .removeOnPropertyChangedCallback(callbackIsObmeniaWorking)
        backgroundServiceState.isWorking.removeOnPropertyChangedCallback(callbackIsWorking)
        backgroundServiceState.isPos2ProtocolWorking
            .removeOnPropertyChangedCallback(callbackIsPos2Working)
    }

    /**
     * When the service is working it always stops it. A long toast naming the starter's label is
     * shown first, but only if the starter package is known and differs from this service. When
     * the service is not working it starts it.
     */
    fun startStopService(context: Context) {
        if (backgroundServiceState.isWorking.get()) {
            backgroundServiceState.startedByPackage?.let {
                if (it != "ru.obmenia.scales.service") {
                    val msg = context.getString(
                        R.string.service_started_by_other_app,
                        ExternalAppManager.getApplicationLabel(context, it)
                    )
                    Toast.makeText(
                        context,
                        msg,
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
            stopService(context)
        } else startService(context)
    }

    /**
     * Shows a password dialog and returns the AlertDialog from show() so the caller can dismiss
     * it.
     */
    fun goToService(
        activityContext: Context,
        onEditText: ((String) -> Unit)? = null,
        onDismissListener: DialogInterface.OnDismissListener? = null
    ): AlertDialog {
        val passwordDialog = EditTextDialog(
            activityContext, R.string.password,
            inputType = InputType.TYPE_CLASS_TEXT
                    or InputType.TYPE_TEXT_VARIATION_PASSWORD,
            onEditText = onEditText,
            okAction = {
                try {
                    val intent = Intent()
                    // NEW_TASK lets the start succeed even if activityContext is not an Activity.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    intent.action = "ru.obmenia.scales.service.SETTINGS"
                    intent.component = ComponentName.unflattenFromString(
                        "ru.obmenia.scales.service/ru.obmenia.scales.service.ui.launch.LaunchServiceActivity"
                    )
                    intent.putExtra("password", it)
                    activityContext.startActivity(intent)
                } catch (e: Throwable) {
                    LoggerApp.error(
                        this.javaClass.simpleName,
                        "error go to service", e
                    )
                }
            }
        )
        // The dismiss listener is attached only when the caller passes one.
        if (onDismissListener != null) {
            passwordDialog.setOnDismissListener(onDismissListener)
        }
        return passwordDialog.show()
    }

    /**
     * Each version helper asks ExternalAppManager for the installed version name of one fixed
     * package.
     */
    private fun scalesVersion(context: Context) = ExternalAppManager
        .getInstalledAppVersionName(context, "ru.obmenia.scales.front")

    fun serviceVersion(context: Context) = ExternalAppManager
        .getInstalledAppVersionName(context, "ru.obmenia.scales.service")

    private fun launcherVersion(context: Context) = ExternalAppManager
        .getInstalledAppVersionName(context, "ru.obmenia.scales.launcher")

    private fun adbVersion(context: Context) = ExternalAppManager
        .getInstalledAppVersionName(context, "ru.obmenia.appadb")

    private fun sshVersion(context: Context) = ExternalAppManager
        .getInstalledAppVersionName(context, "ru.obmenia.appssh")

    private fun ftpVersion(context: Context) = ExternalAppManager
        .getInstalledAppVersionName(context, "ru.obmenia.appftp")

    /**
     * On SDK level 23 this returns the literal without asking ExternalAppManager; on every other
     * level it reads the installed package.
     */
    private fun vncVersion(context: Context) = if(Build.VERSION.SDK_INT == 23) "1.6" else ExternalAppManager
        .getInstalledAppVersionName(context, "ru.obmenia.appvnc")

    private fun snmpVersion(context: Context) = ExternalAppManager
        .getInstalledAppVersionName(context, "ru.obmenia.appsnmp")

    /**
     * Uses postValue, so it may be called off the main thread; each version is read and posted on
     * its own.
     */
    fun updateAllAppVersions(context: Context) {
        mFtpVersion.postValue(ftpVersion(context))
        mAdbVersion.postValue(adbVersion(context))
        mLauncherVersion.postValue(launcherVersion(context))
        mScalesVersion.postValue(scalesVersion(context))
        mSshVersion.postValue(sshVersion(context))
        mVncVersion.postValue(vncVersion(context))
        mSnmpVersion.postValue(snmpVersion(context))
    }

    /**
     * A failure to stop prints the stack trace and shows a short toast instead of propagating.
     */
    private fun stopService(context: Context) {
        try {
            BackgroundService.stopService(context)
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(
                context,
                ru.obmenia.scales.service.R.string.err_for_stop_service,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Starts BackgroundService with the lazily built intentService. Any exception from
     * startService, for example the platform refusing a background start, is caught and shown as a
     * short toast.
     */
    private fun startService(context: Context) {
        try {
            context.startService(intentService)
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(
                context,
                ru.obmenia.scales.service.R.string.err_for_start_service,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Maps the working flag to a string resource id; init and callbackIsWorking both use it.
     */
    fun getStatusServiceByIsWorking(isWorking: Boolean) = if (isWorking) {
        R.string.service_is_working
    } else {
        R.string.service_is_not_working
    }

    /**
     * Maps the obmenia protocol flag to its working or not-working string id.
     */
    private fun getStatusShtrihByIsWorking(isWorking: Boolean) = if (isWorking) {
        R.string.obmenia_is_working
    } else {
        R.string.obmenia_is_not_working
    }

    /**
     * Maps the pos2 protocol flag to its working or not-working string id.
     */
    private fun getStatusPos2ByIsWorking(isWorking: Boolean) = if (isWorking) {
        R.string.pos2_is_working
    } else {
        R.string.pos2_is_not_working
    }

    /**
     * The AIDL callback can arrive off the main thread, so it posts; a null WeightAndTare posts
     * null and clears the shown weight.
     */
    private val weightChangedAidlListener = object : WeightChangedAidlListener.Stub() {
        override fun onWeightChanged(weight: WeightAndTare?) {
            _weightLiveData.postValue(weight?.weight)
        }
    }

    /**
     * Registers under the key "ServiceMainActivity"; autoUpdatingWeightEnd must use the same key
     * and listener object to detach it.
     */
    fun autoUpdatingWeightStart() {
        scalesHolder.addWeightChangedListener("ServiceMainActivity", weightChangedAidlListener)
    }

    fun autoUpdatingWeightEnd() {
        scalesHolder.removeWeightChangedListener("ServiceMainActivity", weightChangedAidlListener)
    }

    /**
     * Only an explicit false from getScalesIsOn closes the scales; any other result opens them
     * with the stored settings, which must be a HardwareSettingsScalesHolder or the cast throws
     * inside the coroutine.
     */
    fun initScales() {
        viewModelScope.launch {
            if (scalesSettingsManager.getScalesIsOn() == false) {
                scalesHolder.close()
            } else {
                scalesHolder.open(scalesSettingsManager.getScalesSettings() as HardwareSettingsScalesHolder)
            }
        }
    }

    @Throws(InterruptedException::class)
    fun reloadWeight() {
        // Blocks the calling thread until updateWeight finishes reading from the scales.
        runBlocking {
            updateWeight()
        }
    }
    /**
     * When the scales are closed it posts null rather than reading, so the view can clear the
     * value; an open scale with no reading also yields null.
     */
    private suspend fun updateWeight() {
        if (!scalesHolder.isOpened) {
            _weightLiveData.postValue(null)
        } else {
            val weightAndTare = scalesHolder.getWeightAndTare()
            _weightLiveData.postValue(weightAndTare?.weight)
        }
    }

    /**
     * Each call launches another collector. collectLatest posts every emitted WorkingState and
     * sets the loading flag to true for Loading and false for any other state.
     */
    fun launchBackgroundServiceLaunchingState() {
        viewModelScope.launch {
            serviceLoader.workingStateFlow.collectLatest {
                mainActivitylaunchingState.postValue(it)
                _serviceIsLoading.postValue(it is WorkingState.Loading)
            }
        }
    }
}
