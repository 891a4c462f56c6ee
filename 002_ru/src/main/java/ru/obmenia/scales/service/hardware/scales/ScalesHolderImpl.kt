/*
 * Keeps at most one hardware scales instance, opens or rebuilds it from settings, and turns its
 * raw readings into net weight (reading minus tare) for local LiveData observers and for remote
 * listeners. Each raw reading reaches weightObserver, which runs updateLocalWeightAndTare, then
 * the overweight beeper and the empty-platform tare reset, and pushes the result into a StateFlow
 * that a sampling collector forwards to the listeners. The fields hardwareScales, mTare and the
 * reset-to-zero settings are shared by all paths. open, close, setTare, setTareCurrentWeight,
 * setZero and the timed resets change them while holding scalesLock.
 * getDefaultActiveScalesSettings probes every ttyS serial port in parallel to find one that
 * answers.
 */
package ru.obmenia.scales.service.hardware.scales

import android.content.Context
import android.os.RemoteCallbackList
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.sample
import kotlinx.coroutines.isActive
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import ru.obmenia.scales.aidl.WeightChangedAidlListener
import ru.obmenia.scales.common.CustomCoroutineScope
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.models.WeightAndTare
import ru.obmenia.scales.common.util.TimerManager
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.common.CalibrationType
import ru.obmenia.scales.service.common.IHardwareScalesInjectionDestination
import ru.obmenia.scales.service.common.IMutexInjectionDestination
import ru.obmenia.scales.service.hardware.WorkingState
import ru.obmenia.scales.service.hardware.scales.base.HardwareScales
import ru.obmenia.scales.service.hardware.scales.base.IScalesHolder
import ru.obmenia.scales.service.hardware.scales.base.WeighingState
import ru.obmenia.scales.service.hardware.scales.impl.balance.BalanceScales
import ru.obmenia.scales.service.main.settings.base.IScalesSettingsManager
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.main.settings.hardware.connection.impl.RsSettingsConnection
import ru.obmenia.scales.service.main.settings.hardware.scales.HardwareSettingsScalesHolder
import ru.obmenia.scales.service.main.settings.hardware.scales.ScalesType
import ru.obmenia.scales.service.main.settings.hardware.scales.base.BaseSettingsScales
import ru.obmenia.scales.service.main.settings.hardware.scales.impl.BalanceSettings
import ru.obmenia.scales.service.sdk.scales.ScalesBuilder
import ru.obmenia.scales.service.util.Beeper

/**
 * Прослойка между сервисом и получением данных с весов
 * Всегда только одни весы
 */
class ScalesHolderImpl @Inject constructor(
    internal val appContext: Context,
    private val scope: CoroutineScope,
    private val scalesSettingsManager: IScalesSettingsManager,
    private val commonSettingsManager: ISettingsManager
) : IScalesHolder {
    companion object {
        const val TAG = "ScalesHolder"
    }

    /**
     * Reports false while no hardware is attached. In updateLocalWeightAndTare it decides whether
     * an overweight reading may still be shown.
     */
    override val showAnyWeight: Boolean
        get() = hardwareScales?.showAnyWeight ?: false

    /**
     * Subtracted from every raw reading in updateLocalWeightAndTare. It is loaded from the
     * settings store in initScales and written back by unlockedSetTare.
     */
    internal var mTare = 0.0
    /**
     * Only used to skip logging when a zero weight stabilizes again after a previous zero.
     */
    private var mLastStabilizedWeight = 0.0
    /** Поле для проверки что вес на пл-фе не изменился, когда пользователь взвесил товар, а после убрал тару */
    private var mSavedWeightToReset: Double? = null
    /**
     * Kotlin's Mutex is not reentrant, so methods named unlocked... expect the caller to hold it
     * already. Calling a locking method such as setTare from inside withLock would suspend
     * forever. The same instance is handed out by injectHardwareScalesMutex.
     */
    private val scalesLock = Mutex()

    /**
     * Holds the net weight with the tare attached. It is written with postValue, so a read made
     * right after a post can still return the previous reading.
     */
    private val mWeightData = MutableLiveData<WeightAndTare?>()
    val weightData: LiveData<WeightAndTare?> = mWeightData

    /**
     * Null before the first open, after close, and after a failed init. A failed build or open can
     * also leave an instance here that is not opened.
     */
    internal var hardwareScales: HardwareScales? = null
        private set(value) {
            Log.e("TEST", "hardwareScales changed: ${value?.let { it::class.java.simpleName }}")
            field = value
        }

    /**
     * Measured in seconds and multiplied by 1000 for the timer. The default of 20 is overwritten
     * from the scales settings only after a successful init.
     */
    private var mTimeoutForResetToZero = 20
    /**
     * While this is 0.0 the reset-to-zero timer is never armed. The empty-platform tare reset then
     * needs a gross weight of exactly zero.
     */
    private var mWeightDeviationForResetToZero = 0.0

    /**
     * Holds the remote AIDL listeners. Broadcasts over it are serialized by synchronizing on the
     * list itself.
     */
    private val mWeightChangeListeners = RemoteCallbackList<WeightChangedAidlListener>()

    private val hasWeightChangeListeners: Boolean
        get() = mWeightChangeListeners.registeredCallbackCount > 0

    override val workingStateFlow
        get() = mWorkingStateFlow
    override val weighingState: LiveData<WeighingState>
        get() = _lastWeighingState

    override val isOpened: Boolean
        get() = hardwareScales?.isOpened ?: false

    /**
     * Throws when no scales are attached, so callers must open the scales first.
     */
    override val currentService: HardwareScales
        get() = hardwareScales ?: throw IllegalStateException("cannot get current scales service")

    /**
     * Falls back to 15.0 when no hardware is attached. It is the base of the 2×maxWeight display
     * limit in updateLocalWeightAndTare.
     */
    val maxWeight: Double
        get() = hardwareScales?.maxWeight ?: 15.0

    /**
     * True while tryReInit is rebuilding the device. During that time needInitializeHardware
     * returns false even though hardwareScales is null.
     */
    private var scalesInitializationStarted = false
    /**
     * Non-null exactly while the overweight beep loop runs.
     */
    private var beepJob: Job? = null

    val calibrationType: CalibrationType
        get() = hardwareScales?.calibrationType ?: CalibrationType.NONE

    /**
     * Обсервинг весов. Меняем локальные отвесы и tare. Также выпускаем в стороннее приложение
     */
    internal val weightObserver: Observer<WeightAndTare?> = Observer { weight ->
        val updatedWeight = updateLocalWeightAndTare(weight)

        // The StateFlow does not re-emit a value equal to the current one, and the collector in
        // init samples it. Remote listeners therefore get at most about one update per 100 ms, not
        // every reading.
        weightUpdates.value = updatedWeight

        // Only one beep loop starts, repeating every 400 ms on the main dispatcher. Any reading
        // that is not overweight, including null, cancels it.
        if (updatedWeight?.overweight == true) {
            if (beepJob == null) {
                beepJob = scope.launch(Dispatchers.Main) {
                    while (isActive) {
                        Beeper.beep()
                        delay(400)
                    }
                }
            }
        } else {
            beepJob?.cancel()
            beepJob = null
        }
        // Weight plus tare is the gross load on the platform. For example, with a tare of 0.3 and
        // a net of -0.3 the gross is 0, so the tare is cleared and the hardware is zeroed.
        // unlockedSetTare also clears the request flag.
        if (isTareResetRequested.get() && updatedWeight != null && updatedWeight.stable &&
            abs(updatedWeight.weight + updatedWeight.tare) <= mWeightDeviationForResetToZero) {
            // платформа пуста - сбрасываем тару
            scope.launch {
                scalesLock.withLock {
                    unlockedSetTare(0.0)
                    hardwareScales?.zero()
                }
            }
        }
    }

    /**
     * Armed by updateLocalWeightAndTare. When it fires, it zeroes only if the current net weight
     * still equals the saved one, meaning the weight did not change during the timeout.
     */
    private val mSetZeroTimer = TimerManager().apply {
        action = {
            // вес не изменился за время ожидания - обнуляем весы
            if (mSavedWeightToReset == mWeightData.value?.weight)
                scope.launch {
                    scalesLock.withLock {
                        hardwareScales?.zero()
                        unlockedSetTare(0.0)
                    }
                }
        }
    }

    // Добавляем StateFlow для отслеживания состояния
    private val mWorkingStateFlow = MutableStateFlow<WorkingState>(WorkingState.Stopped)

    // Переменная для хранения последнего состояния взвешивания
    private val _lastWeighingState = MutableLiveData(WeighingState.EMPTY)

    // Порог чувствительности (100 мс = ~10 изменений в секунду)
    private val throttleIntervalMs = 100L

    /**
     * Starts as null, and the collector filters that null out, so listeners never receive the
     * initial value.
     */
    private val weightUpdates = MutableStateFlow<WeightAndTare?>(null)

    /**
     * Runs for the life of scope. At each 100 ms tick, sample emits the latest value only if a new
     * one arrived since the previous tick.
     */
    init {
        scope.launch {
            weightUpdates
                .filterNotNull()
                .sample(throttleIntervalMs)
                .collect { weight ->
                    notifyWeightChanged(weight)
                }
        }
    }

    /**
     * Рассылка веса зарегистрированным слушателям
     */
    internal fun notifyWeightChanged(weight: WeightAndTare) {
        // One broadcast at a time: addWeightChangedListener broadcasts too, from binder threads.
        if (hasWeightChangeListeners) synchronized(mWeightChangeListeners) {
            try {
                // beginBroadcast must always be paired with finishBroadcast, which the finally
                // block guarantees. An exception from one listener ends the loop, so the listeners
                // after it miss this reading.
                val count = mWeightChangeListeners.beginBroadcast()
                for (i in 0 until count) {
                    mWeightChangeListeners.getBroadcastItem(i).onWeightChanged(weight)
                }
            } catch (ex: Exception) {
                LoggerApp.warn(TAG, "Something went wrong when sending the weight information.")
            } finally {
                try {
                    mWeightChangeListeners.finishBroadcast()
                } catch (ex: Throwable) {
                    ex.printStackTrace()
                }
            }
        }
    }

    // Перебираем порты ttyS устройства и ищем те, на которых удаётся подключиться к весам
    override suspend fun getDefaultActiveScalesSettings(settingsHolder: HardwareSettingsScalesHolder): HardwareSettingsScalesHolder? {
        // When the current device is already a BalanceScales, its live connection and scales
        // settings are returned and no ports are probed.
        val hardwareScales = hardwareScales
        if (hardwareScales is BalanceScales) {
            return HardwareSettingsScalesHolder(hardwareScales.scaleInteractor.settingsConnection, hardwareScales.settingsScales)
        }
        // Closes the current device so its port is free for probing. Nothing is reopened here; the
        // caller must call open with the result.
        closeHardware()
        val ttyPaths = getTtyPaths()
        // Keeps the caller's scales parameters (cloned) only for an M_ER BalanceSettings.
        // Otherwise the probe uses the default balance settings.
        val scales: BaseSettingsScales =
            if (settingsHolder.scalesSettings.type == ScalesType.M_ER && settingsHolder.scalesSettings is BalanceSettings)
                settingsHolder.scalesSettings.clone()
            else BalanceSettings.getDefault()

        // This holder only carries the scales settings. Each probe builds its own connection on
        // its own path at 9600 baud.
        val testSettings = HardwareSettingsScalesHolder(
            RsSettingsConnection("/dev/ttyS5", 9600),
            scales
        )
        // The probe devices are built on this separate scope rather than the holder's scope.
        val scope = CustomCoroutineScope()
        val results = mutableListOf<HardwareSettingsScalesHolder>()
        val jobs = mutableListOf<Job>()

        // All ports are probed at the same time on IO. Each probe device is closed after its
        // attempt, whether it succeeded or not.
        ttyPaths.forEach { path ->
            val job = scope.launch(Dispatchers.IO) {
                val pathSettings = HardwareSettingsScalesHolder(
                    RsSettingsConnection(path, 9600),
                    testSettings.scalesSettings
                )
                val testScales = ScalesBuilder()
                    .setSettings(pathSettings)
                    .setContext(appContext)
                    .build(scope)
                if (testScales?.openAndStartReading(scope) == true) {
                    synchronized(results) {
                        results.add(pathSettings)
                    }
                }
                testScales?.close()
            }
            Log.d(TAG, "Testing of the $path path has begun")
            jobs.add(job)
        }

        // results fills in completion order, not path order. With two working ports, the one that
        // answered first is returned. The result is null when no port answered.
        jobs.joinAll()
        var holderSettings: HardwareSettingsScalesHolder? = null
        if (results.isNotEmpty()) {
            LoggerApp.debug(TAG, "Correct connection settings: $results")
            holderSettings = results.first()
        }
        return holderSettings

    }

    /**
     * Runs a shell ls on /dev and keeps the names that start with ttyS, for example ttyS0 becomes
     * /dev/ttyS0. Standard output is drained before standard error. Any exception is logged, and
     * the paths found so far are returned, which may be an empty list.
     */
    private fun getTtyPaths(): List<String> {
        val ttyPaths = mutableListOf<String>()
        try {
            val process = Runtime.getRuntime().exec("ls /dev")
            val reader = BufferedReader(InputStreamReader(process.inputStream))
            var line: String?
            reader.use {
                while (reader.readLine().also { line = it } != null) {
                    if (line!!.startsWith("ttyS")) {
                        val path = "/dev/$line"
                        ttyPaths.add(path)
                        Log.d(TAG, "Found TTY path: $path")
                    }
                }
            }

            // Логирование ошибок
            val errorReader = BufferedReader(InputStreamReader(process.errorStream))
            errorReader.use {
                while (errorReader.readLine().also { line = it } != null) {
                    Log.e(TAG, "Error: $line")
                }
            }

            process.waitFor()
        } catch (e: Exception) {
            Log.e(TAG, "Exception occurred", e)
        }
        Log.d(TAG, "Final list of TTY paths: $ttyPaths")
        return ttyPaths
    }

    /**
     * A stable positive net weight that is neither overweight nor underweight means WEIGHTED. A
     * stable net weight of zero or less means EMPTY. Unstable, null and out-of-range readings
     * leave the state as it is. Comparing with lastState avoids posting the same state twice.
     */
    private fun updateWeighingState(weightData: WeightAndTare?) {
        val lastState = _lastWeighingState.value ?: WeighingState.EMPTY

        when {
            weightData?.stable == true && weightData.weight > 0 && lastState != WeighingState.WEIGHTED
                    && !weightData.overweight && !weightData.underweight -> {
                _lastWeighingState.postValue(WeighingState.WEIGHTED)
            }
            weightData?.stable == true && weightData.weight <= 0 && lastState != WeighingState.EMPTY -> {
                _lastWeighingState.postValue(WeighingState.EMPTY)
            }
        }
    }

    /**
     * Метод инициализации ScalesHolder
     **/
    private suspend fun initScales(settings: HardwareSettingsScalesHolder): Boolean {
        // The persisted tare is restored before the device starts sending readings, so the first
        // net weight already accounts for it.
        mTare = scalesSettingsManager.getTare()
        LoggerApp.debug(TAG, "start init scales")
        val success = tryReInit(settings)
        LoggerApp.debug(TAG, "init scales success = $success")
        // On failure the observer is removed on the main thread and the device reference is
        // dropped, so isOpened reports false afterwards.
        if (!success) {
            withContext(Dispatchers.Main) {
                hardwareScales?.weightLiveData?.removeObserver(weightObserver)
            }
            hardwareScales = null
        }
        LoggerApp.debug(TAG, "End init scales. Success = $success")
        return success
    }

    /**
     * Текущий вес и тара
     */
    override suspend fun getWeightAndTare(): WeightAndTare? {
        // Returns the last posted net reading. Its weight plus tare gives the gross load.
        return weightData.value
    }

    /**
     * Определить, нужно ли проинициализировать весы заново
     * Также проверяет то, изменились ли настройки весов
     * @param settingsHolder - настроечный холдер всех весов
     */
    private suspend fun needInitializeHardware(
        settingsHolder: HardwareSettingsScalesHolder
    ): Boolean {
        scalesSettingsManager.getScalesIsOn()
        val areDifferentScales =
            hardwareScales == null || !(hardwareScales?.equalsScalesSettings(settingsHolder.scalesSettings) ?: false)
        val areDifferentConnectionSettings =
            hardwareScales == null || !(hardwareScales?.equalsConnectionSettings(settingsHolder.connectionSettings) ?: false)
        // Without a device, the result is true unless an initialization is already running. With a
        // device, the result is true if either the scales settings or the connection settings
        // differ from the ones it was built with.
        return if (hardwareScales == null) !scalesInitializationStarted else
            areDifferentScales || areDifferentConnectionSettings
    }

    /**
     * Обработка взвешивания . Высчитываем Вес-Тара
     */
    private fun updateLocalWeightAndTare(weightFromScale: WeightAndTare?): WeightAndTare? {
        // вычисляем вес минус тару
        val weightMinusTare = weightFromScale?.let {
            // Example: a raw reading of 1.25 with mTare 0.25 gives a net weight of 1.0.
            val weightValue = it.weight - mTare

            // When showAnyWeight is false, the weight is shown unless overweight. When it is true,
            // the weight is shown up to twice maxWeight, so with a max of 15 a net of 31 is
            // hidden.
            it.copy(weight = weightValue,
                tare = mTare,
                showWeight = (showAnyWeight || !it.overweight) &&
                        (!showAnyWeight || weightValue <= (maxWeight * 2)))
        }

        // если текущий вес не равен предыдущему стабилизированному весу
        // считаем что весы заново стабилизировались
        val stabilized = weightMinusTare?.let {
            (it.stable && !(mWeightData.value?.stable ?: false)) ||
                    (it.stable && (mWeightData.value?.stable ?: false) && it.weight != mWeightData.value?.weight)
        } ?: false

        // A reading counts as newly stabilized if it is stable after an unstable or missing one,
        // or stable with a different weight than the previous stable reading.
        if (stabilized) {
            if (mLastStabilizedWeight != 0.0 || weightMinusTare!!.weight != 0.0)
                LoggerApp.info("ScalesHolder",
                    "Weight stabilized: weight=${weightMinusTare!!.weight}; tare=${weightMinusTare.tare}")
            mLastStabilizedWeight = weightMinusTare!!.weight

            // Example: with a deviation of 0.01, a stable net of 0.005 saves 0.005 and restarts
            // the timer. Negative net weights also pass this check, while exactly 0.0 does not arm
            // it.
            if (weightMinusTare.weight <= mWeightDeviationForResetToZero && mWeightDeviationForResetToZero != 0.0 && weightMinusTare.weight != 0.0) {
                mSavedWeightToReset = weightMinusTare.weight
                // Stopping a timer that is not running throws IllegalStateException, which is
                // ignored here.
                try {
                    mSetZeroTimer.stop()
                } catch (ex: IllegalStateException) {
                    // не запущен
                }
                // устанавливаем таймер на сброс в ноль
                mSetZeroTimer.time = mTimeoutForResetToZero * 1000L
                mSetZeroTimer.restart()
            }
        }

        // Posts the value before updating the weighing state. The same net value goes back to
        // weightObserver for beeping and the tare-reset check.
        mWeightData.postValue(weightMinusTare)
        // Устанавливаем состояние взвешивания
        updateWeighingState(weightMinusTare)
        return weightMinusTare
    }

    /**
     * Присвоение тары текущего веса
     */
    override suspend fun setTareCurrentWeight(): Boolean {
        // The gross weight (net plus tare) becomes the new tare, so the displayed net drops to
        // zero. A missing reading returns false without touching the tare.
        val success = scalesLock.withLock {
            getWeightAndTare()?.let {
                unlockedSetTare(it.weight + it.tare)
            } ?: run {
                LoggerApp.warn(TAG, "cannot set tare because current weight is null")
                false
            }
        }
        LoggerApp.debug(TAG, "the current weight is set as a tare. success: $success")
        return success
    }

    /**
     * Установка данных тары
     * @param tare тара
     */
    override suspend fun setTare(tare: Double): Boolean {
        // The lock keeps this from interleaving with open, close and zeroing.
        val success = scalesLock.withLock {
            unlockedSetTare(tare)
        }
        LoggerApp.debug(TAG, "set tare $tare")
        return success
    }

    /**
     * Получение данных тары
     */
    override suspend fun getTare(): Double = mTare


    /**
     * Установка данных тары
     */
    private suspend fun unlockedSetTare(value: Double): Boolean {
        // Requires the caller to hold scalesLock. A value is accepted when it is below the
        // maxWeight from the stored settings, not the device's, or exactly zero. Negative values
        // pass too.
        val maxWeight = scalesSettingsManager.getScalesSettings().scalesSettings.maxWeight
        val success = if (value < maxWeight || value == 0.0) {
            mTare = value
            scalesSettingsManager.setTare(value)
            // Feeds a reading with the gross weight unchanged and the new tare into the device's
            // LiveData. weightObserver then recomputes the net immediately instead of waiting for
            // the next hardware reading.
            hardwareScales?.setWeightLiveDataValue(WeightAndTare(
                weightData.value?.let { it.weight + it.tare } ?: 0.0,
                value,
                true,
                false,
                true,
                true,
                false
            ))
            // Any successful tare change cancels a pending empty-platform tare reset.
            isTareResetRequested.set(false)
            LoggerApp.info(TAG,"tare is installed")
            true
        } else {
            LoggerApp.info(TAG, "cannot set tare because tare is out of min and max range")
            false
        }
        return success
    }

    /**
     * Does nothing when the scales are switched off in the settings store. Otherwise it opens with
     * the stored settings.
     */
    override suspend fun init() {
        val isScaleOn = scalesSettingsManager.getScalesIsOn()

        if (isScaleOn.not()) {
            LoggerApp.warn(
                "BackgroundServiceLoader",
                "Scales is not on, cannot open by settings in store"
            )
            return
        }
        val opened = open(scalesSettingsManager.getScalesSettings())
        LoggerApp.info("BackgroundServiceLoader", "scales is opened: $opened")
    }

    /**
     * Открытие весов
     */
    override suspend fun open(settings: HardwareSettingsScalesHolder): Boolean {
        // Exceptions from initialization are logged and swallowed. The working state and the
        // return value both come from isOpened afterwards.
        LoggerApp.debug(TAG, "start open scales")
        scalesLock.withLock {
            try {
                initScales(settings)
            } catch (ex: Exception) {
                LoggerApp.log("Error init ScalesHolder", ex, TAG)
            }
        }
        if (isOpened) {
            mWorkingStateFlow.value = WorkingState.Work
        } else {
            mWorkingStateFlow.value =
                WorkingState.Error(appContext.getString(R.string.error_initialization_scales))
        }
        LoggerApp.debug(TAG,"end open. ${isOpened}")
        return isOpened
    }

    /**
     * Закрываем весы
     */
    override suspend fun close() {
        // Takes the lock so closing cannot interleave with an open or a tare change.
        LoggerApp.debug(TAG, "close start")
        scalesLock.withLock {
            closeHardware()
        }
        LoggerApp.debug(TAG,"close end")
    }

    /**
     * Detaches the observer first, then closes and drops the device.
     */
    private suspend fun closeHardware() {
        Log.d(TAG, "closeHardware")
        try {
            //отписываемся от обновлений веса текущих весов
            withContext(Dispatchers.Main) {
                hardwareScales?.let {
                    it.weightLiveData?.removeObserver(weightObserver)
                }
            }
        } catch (ex: Exception) {
            // A failure while detaching is ignored so the device still gets closed.
            Unit
        }

        hardwareScales?.close()
        hardwareScales = null
        Log.e("TEST!", "closeHardware end")
    }

    /**
     * Установка нуля
     */
    override suspend fun setZero() {

        // The previous weight and tare are captured only for the log line. The tare is cleared
        // before the hardware zero is sent.
        scalesLock.withLock {
            val zeroWeight = mWeightData.value?.weight
            val zeroTare = mWeightData.value?.tare
            unlockedSetTare(0.0)
            val success = hardwareScales?.zero()
            LoggerApp.info("ScalesHolder", "Scale reset to zero (weight=${zeroWeight}; tare=${zeroTare}): $success")
        }
        LoggerApp.debug(TAG, "set zero")
    }

    /**
     * Does nothing when no device is attached.
     */
    override fun injectHardwareScales(destination: IHardwareScalesInjectionDestination) {
        hardwareScales?.let {
            destination.injectHardwareScales(it)
        }
    }

    /**
     * Shares the same Mutex that guards this holder's own operations.
     */
    override fun injectHardwareScalesMutex(destination: IMutexInjectionDestination) {
        destination.injectMutex(scalesLock)
    }

    override fun addWeightChangedListener(tag: String, listener: WeightChangedAidlListener) = synchronized(mWeightChangeListeners) {
        // Registration is wrapped in begin/finishBroadcast, one broadcast at a time with
        // notifyWeightChanged. The listener immediately receives the current reading, which may be
        // null. If that call throws, the exception reaches the caller, but the listener stays
        // registered.
        mWeightChangeListeners.beginBroadcast()
        try {
            mWeightChangeListeners.register(listener, tag)
            listener.onWeightChanged(weightData.value)
            LoggerApp.debug(TAG, "Added the weight change listener: $tag")
            LoggerApp.debug(TAG, "Weight listeners: ${mWeightChangeListeners.registeredCallbackCount}")
        } finally {
            mWeightChangeListeners.finishBroadcast()
        }
    }

    /**
     * Removes the listener by its binder. A failure is only logged.
     */
    override fun removeWeightChangedListener(tag: String, listener: WeightChangedAidlListener) {
        LoggerApp.debug(TAG, "removing the weight change listener: $tag")
        try {
            mWeightChangeListeners.unregister(listener)
        } catch(ex: Exception) {
            LoggerApp.error(TAG, "Something went wrong during weight tracking unregistering")
        }
    }

    /**
     * Обработчик смены весов и метод инициализации
     */
    private suspend fun tryReInit(settingsHolder: HardwareSettingsScalesHolder): Boolean {
        Log.d(TAG, "tryReInit")
        // Returns true without checking isOpened, including while another initialization is in
        // progress.
        if (!needInitializeHardware(settingsHolder)) {
            LoggerApp.debug(TAG, "Reinitialization of the weighing platform is not required")
            return true
        }

        // The flag is cleared on both the normal path and the exception path.
        scalesInitializationStarted = true
        try {
            closeHardware()
            // The builder may return null. In that case isOpened stays false and the method
            // reports failure.
            hardwareScales = ScalesBuilder()
                .setSettings(settingsHolder)
                .setContext(appContext)
                .build(scope)

            // открываем весы, если они ещё не открыты
            hardwareScales?.let {
                if (!it.isOpened)
                    // Opens only a device that is not already open.
                    it.openAndStartReading(scope)
            }

            if (!isOpened) {
                LoggerApp.error("ScalesHolder", "Scales is not opened. Settings: $settingsHolder")
            } else {
                // The reset-to-zero deviation and timeout are taken from the new settings only
                // after the device opened.
                mWeightDeviationForResetToZero = settingsHolder.scalesSettings.weightDeviationForResetToZero
                mTimeoutForResetToZero = settingsHolder.scalesSettings.timeoutForResetToZero
                withContext(Dispatchers.Main) { //подписка на LiveData возможна только в главном потоке
                    hardwareScales?.let { scales ->
                        scales.weightLiveData?.observeForever(weightObserver)
                    }
                }
                LoggerApp.info("ScalesHolder", "Scales initialized. Settings: $settingsHolder")
            }
            scalesInitializationStarted = false
            // Reports whether the new device ended up opened.
            return isOpened
        } catch (ex: Throwable) {
            scalesInitializationStarted = false
            LoggerApp.error("ScalesHolder", ex)
            return false
        }
    }

    // Переменная для отслеживания, требуется ли сброс тары на пустом пл-фе
    private val isTareResetRequested = AtomicBoolean(false)

    /**
     * Запрос сброса тары, когда пл-фа опустеет
     */
    override fun requestTareResetOnPlatformEmpty() {
        // The flag is checked on each reading in weightObserver and cleared by any successful
        // unlockedSetTare.
        isTareResetRequested.set(true)
    }
}
