/*
 * Drives a POS2 scale through an IDeviceInteractor. It opens the link, polls weight and tare in a
 * background coroutine, publishes changes through LiveData, and sends zero, tare and calibration
 * commands. openAndStartReading must run first: it copies the limits from settings and launches
 * startWeightReading. That loop calls updateWeightAndTareFromScales each cycle, derives isFixed
 * from repeated equal readings and reconnects on errors. Polling, zero, tare, calibration and
 * close all take the same Mutex, so their request/reply exchanges do not interleave.
 */
package ru.obmenia.scales.service.hardware.scales.impl.pos2

import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlin.coroutines.coroutineContext
import ru.obmenia.scales.service.R
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.models.WeightAndTare
import ru.obmenia.scales.service.common.CalibrationType
import ru.obmenia.scales.service.hardware.connection.base.IDeviceInteractor
import ru.obmenia.scales.service.hardware.connection.usbRs.ByteUtils
import ru.obmenia.scales.service.hardware.scales.base.HardwareScales
import ru.obmenia.scales.service.hardware.scales.impl.pos2.command.CalibrationCommand
import ru.obmenia.scales.service.hardware.scales.impl.pos2.command.SetTarePos2Command
import ru.obmenia.scales.service.hardware.scales.impl.pos2.command.SetZeroPos2Command
import ru.obmenia.scales.service.hardware.scales.impl.pos2.command.WeightPos2Command
import ru.obmenia.scales.service.hardware.scales.impl.pos2.response.CalibrationPos2Response
import ru.obmenia.scales.service.hardware.scales.impl.pos2.response.Pos2Response
import ru.obmenia.scales.service.hardware.scales.impl.pos2.response.WeightPos2Response
import ru.obmenia.scales.service.main.settings.hardware.connection.base.BaseSettingsConnection
import ru.obmenia.scales.service.main.settings.hardware.scales.base.BaseSettingsScales
import ru.obmenia.scales.service.main.settings.hardware.scales.impl.Pos2MScalesSettings

class POS2Scales(
    val scalesInteractor: IDeviceInteractor,
    val context: Context,
    val settings: Pos2MScalesSettings
) : HardwareScales {
    companion object {
        const val TAG = "POS2Scale"
        const val TIME_WEIGHT: Long = 30
    }

    /**
     * Becomes true once the same mWeight has been read
     * mCountOfConsecutiveWeighingsForStabilization times in a row, and false on any change; only
     * the reading loop sets it, and tare() waits for it.
     */
    var isFixed = false
        private set
    private var mWeight: Double? = null
    private var mTare = 0.0
    private var mPreviousWeight: Double? = null
    /**
     * Counts consecutive identical readings; it is set to the stabilization count when isFixed
     * turns true, then keeps growing while the weight is unchanged.
     */
    private var mCountOrderLastWeight = 0
    private val mWeightLiveData = MutableLiveData<WeightAndTare>()
    private var mIsWeightReading = false
    private var mIsCalibrationReading = false
    /**
     * Null until openAndStartReading copies it from settings; the getter then reports 0, so the
     * first repeated reading would already fix the weight.
     */
    private var _mCountOfConsecutiveWeighingsForStabilization: Int? = null
    private val mCountOfConsecutiveWeighingsForStabilization: Int
        get() = _mCountOfConsecutiveWeighingsForStabilization ?: 0
    private var _minWeight: Double? = null
    override val minWeight: Double
        get() = _minWeight ?: 0.0
    override var maxWeight = 15.0
        private set
    override var showAnyWeight = false
        private set
    private val mReadTimeout: Long = 400
    /**
     * Weight captured when tare() runs; weightData shows it as tare while the device reports a
     * tare of exactly zero, and zero() clears it.
     */
    private var mSavedWeightForTare: Double = 0.0
    private val scalesLock = Mutex()
    private var readingJob: Job? = null
    override var isOpened: Boolean = false
        private set

    override val calibrationType = CalibrationType.POS2

    /**
     * Always false, so any new connection settings count as different.
     */
    override fun equalsConnectionSettings(newConnectionSettings: BaseSettingsConnection): Boolean {
        return false
    }

    override fun equalsScalesSettings(newScalesSettings: BaseSettingsScales): Boolean {
        // Settings are compared by their toString text, so equality depends on that
        // representation.
        return settings.toString() == newScalesSettings.toString()
    }

    override suspend fun openAndStartReading(scope: CoroutineScope): Boolean {
        // Captured before switching to Dispatchers.IO so it identifies the calling coroutine,
        // which is the reading loop itself when called from reconnect.
        val callerJob = coroutineContext[Job]
        try {
            _mCountOfConsecutiveWeighingsForStabilization = settings.countOfConsecutiveWeighingsForStabilization
            _minWeight = settings.minWeight
            maxWeight = settings.maxWeight
            showAnyWeight = settings.showAnyWeight
            withContext(Dispatchers.IO) {
                try {
                    openScalesConnection()
                    if (isOpened) {
                        // One ENQ and read as a wake-up exchange; the reply is ignored.
                        scalesInteractor.write(byteArrayOf(ByteUtils.ENQ))
                        scalesInteractor.read(mReadTimeout)
                        // The reading loop runs on scope until stopWeightReading; a reconnect from
                        // inside it replaces it.
                        if (readingJob != callerJob) readingJob?.cancel()
                        readingJob = scope.launch { startWeightReading(scope) }
                    }
                } catch (e: Exception) {
                    // The link is closed and isOpened cleared, so the method reports false instead
                    // of throwing.
                    e.printStackTrace()
                    scalesInteractor.close()
                    isOpened = false
                }
            }
            return isOpened
        } catch (e: Exception) {
            return false
        }
    }

    override suspend fun close(): Boolean {
        LoggerApp.debug(TAG, "start closing scales")
        stopWeightReading()
        stopCalibrationReading()
        // runBlocking blocks the calling thread until the lock is free, so close waits for any
        // poll or command already holding it.
        return runBlocking {
            scalesLock.withLock {
                isOpened = false
                if (!scalesInteractor.close()) {
                    LoggerApp.error(
                        TAG,
                        "Hardware closing error " + javaClass + ". " + scalesInteractor.lastException?.localizedMessage
                    )
                    return@runBlocking false
                }
                true
            }
        }
    }

    /**
     * Recomputed on every access. Example: maxWeight 15, tare 0.5, weight 14.6 gives atLimit
     * because 14.6 >= 14.5. The last flag is !atLimit when showAnyWeight is false; when it is
     * true, the flag is weight <= 30, twice maxWeight.
     */
    private val weightData: WeightAndTare
        get() {
            val weight = mWeight ?: 0.0
            val tare = if (mTare == 0.0) mSavedWeightForTare else mTare
            val atLimit = weight >= maxWeight - tare
            val belowMin = !settings.showAnyWeight && weight <= minWeight
            return WeightAndTare(
                weight,
                tare,
                isFixed,
                atLimit,
                belowMin,
                (showAnyWeight || !atLimit) && (!showAnyWeight || !(weight > maxWeight * 2))
            )
        }

    override val weightLiveData: LiveData<WeightAndTare>
        get() = mWeightLiveData

    /**
     * postValue, so it may be called from any thread; delivery happens later on the main thread.
     */
    override fun setWeightLiveDataValue(weightAndTare: WeightAndTare) {
        mWeightLiveData.postValue(weightAndTare)
    }

    /**
     * A failed close is only logged; reopening is attempted regardless.
     */
    private suspend fun reconnect(scope: CoroutineScope): Boolean {
        isOpened = false
        if (!scalesInteractor.close()) {
            LoggerApp.error(
                TAG,
                "Hardware closing error " + POS2Scales::class.java + ". " + scalesInteractor.lastException?.localizedMessage
            )
        }
        // This starts a new reading loop in place of the current one.
        isOpened = openAndStartReading(scope)
        return isOpened
    }

    /**
     * Handshake, then one weight request. Raw values are divided by 1000, e.g. 1250 becomes 1.25.
     * With no reply, weight becomes null and tare 0.0. With a non-zero errorCode only the weight
     * is cleared and the tare is kept.
     */
    private suspend fun updateWeightAndTareFromScales() {
        scalesLock.withLock {
            val command = WeightPos2Command()
            val bytes = command.getBytes()
            scalesInteractor.write(byteArrayOf(ByteUtils.ENQ))
            var response = scalesInteractor.read(mReadTimeout)
            var tries = 3
            // Repeat ENQ until the scales answer with byte 21 or the attempts run out
            while ((response == null || response.isEmpty() || response[0] != 21.toByte()) && tries > 0) {
                scalesInteractor.write(byteArrayOf(ByteUtils.ENQ))
                response = scalesInteractor.read(mReadTimeout)
                tries--
                delay(10)
            }
            // The weight command is sent even if every handshake attempt failed.
            scalesInteractor.write(bytes)
            val readByteFirstList = scalesInteractor.read(mReadTimeout)
            if (readByteFirstList != null) {
                // The cast throws if the parsed reply has another type; inside the reading loop
                // that leads to a reconnect.
                val responseObject = command.getResponse(readByteFirstList) as WeightPos2Response
                if (responseObject.errorCode == 0) {
                    mWeight = responseObject.weight.toDouble() / 1000
                    mTare = responseObject.tare.toDouble() / 1000
                } else mWeight = null
            } else {
                mWeight = null
                mTare = 0.0
            }
        }

        // The 500 pause comes after the lock is released, so commands can use the link while the
        // scale is not answering.
        if (mWeight == null) {
            try {
                delay(500)
            } catch (ex: Throwable) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * Resends while there is no reply or the reply starts with byte 21; with tries >= 0 that
     * allows up to four writes.
     */
    override suspend fun zero(): Boolean {
        scalesLock.withLock {
            mSavedWeightForTare = 0.0
            val command = SetZeroPos2Command()
            val bytes = command.getBytes()
            var response: ByteArray? = null
            var tries = 3
            while ((response == null || response.isEmpty() || response[0] == 21.toByte()) && tries >= 0) {
                scalesInteractor.write(bytes)
                response = scalesInteractor.read(mReadTimeout)
                tries--
            }
            val commandResponse: Pos2Response? = if (response != null) command.getResponse(response) else null
            return commandResponse != null && commandResponse.errorCode == 0
        }
    }

    /**
     * Returns true only when the device answers the tare command with errorCode 0; the weight
     * saved is the one read when stability was reached.
     */
    suspend fun tare(): Boolean {
        // Wait for a stable weight before taking the lock, the update itself locks the mutex
        while (!isFixed) {
            updateWeightAndTareFromScales()
        }
        scalesLock.withLock {
            mSavedWeightForTare = mWeight ?: 0.0
            val command = SetTarePos2Command()
            val bytes = command.getBytes()
            var response: ByteArray? = null
            var tries = 3
            while ((response == null || response.isEmpty() || response[0] == 21.toByte()) && tries >= 0) {
                scalesInteractor.write(bytes)
                response = scalesInteractor.read(mReadTimeout)
                tries--
            }
            val commandResponse: Pos2Response? = if (response != null) command.getResponse(response) else null
            return commandResponse != null && commandResponse.errorCode == 0
        }
    }

    /**
     * One instance both builds the calibration request and parses every reply to it.
     */
    private val calibrationCommand = CalibrationCommand()

    /**
     * The lock is held for the whole result reading, so weight polling pauses until an "ok" reply
     * arrives or stopCalibrationReading is called.
     */
    suspend fun calibrate(onMessageChanged: ((String) -> Unit)? = null) {
        scalesLock.withLock {
            onMessageChanged?.invoke(context.resources.getString(R.string.calibration_instruction_wait_command_pos2))
            scalesInteractor.write(calibrationCommand.getBytes())
            startCalibrationResultReading(onMessageChanged)
        }
    }

    private suspend fun startCalibrationResultReading(onMessageChanged: ((String) -> Unit)? = null) {
        mIsCalibrationReading = true
        if (!mIsCalibrationReading) return

        var readByteFirstList = scalesInteractor.read(500)
        while (true) {
            // Replies starting with NAK or STX and empty replies are skipped without being
            // parsed.
            if (readByteFirstList != null &&
                readByteFirstList.isNotEmpty() &&
                readByteFirstList[0] != ByteUtils.NAK &&
                readByteFirstList[0] != ByteUtils.STX
            ) {
                val command = calibrationCommand.getResponse(readByteFirstList) as CalibrationPos2Response
                val res = command.data?.let { String(it, Charsets.US_ASCII) }
                if (res != null) {
                    onMessageChanged?.invoke(res)
                    // Any reply whose text contains "ok" in any letter case ends calibration.
                    if (res.lowercase().contains("ok")) break
                }
            }

            // stopCalibrationReading, called from close, ends the wait between two reads.
            if (!mIsCalibrationReading) return
            readByteFirstList = scalesInteractor.read(500)
        }
    }

    private suspend fun startWeightReading(scope: CoroutineScope) {
        mIsWeightReading = true
        while (mIsWeightReading) {
            try {
                updateWeightAndTareFromScales()

                // Compared with the last delivered value; because postValue is asynchronous, a
                // value still pending may be posted again.
                if (weightData != mWeightLiveData.value) {
                    mWeightLiveData.postValue(weightData)
                }
            } catch (error: CancellationException) {
                // Rethrown so that cancelling readingJob actually stops the loop instead of
                // triggering a reconnect.
                throw error
            } catch (error: Throwable) {
                Log.e(TAG, "error: ${error.message}")
                error.printStackTrace()
                try {
                    // A successful reconnect has launched a new loop, so this one ends; if
                    // reconnecting fails, polling continues and errors retry on later cycles.
                    if (reconnect(scope)) return
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }

            // Example with a count of 3: readings 1.2, 1.2, 1.2 set the counter to 1, 2, 3 and fix
            // the weight on the third. A null reading also counts as a value here.
            if (mPreviousWeight != mWeight) {
                mPreviousWeight = mWeight
                mCountOrderLastWeight = 1
                isFixed = false
            } else {
                mCountOrderLastWeight++
                if (mCountOrderLastWeight >= mCountOfConsecutiveWeighingsForStabilization && !isFixed) {
                    mCountOrderLastWeight = mCountOfConsecutiveWeighingsForStabilization
                    isFixed = true
                }
            }
            // Pause between poll cycles, on top of the read timeouts inside the update.
            delay(30)
        }
    }

    /**
     * Only clears the flag; the loop notices it at its next condition check, after the current
     * cycle.
     */
    private fun stopWeightReading() {
        mIsWeightReading = false
    }

    private fun stopCalibrationReading() {
        mIsCalibrationReading = false
    }

    /**
     * Throws instead of returning, so the caller's catch closes the interactor and reports
     * failure.
     */
    private suspend fun openScalesConnection() {
        isOpened = scalesInteractor.open()
        LoggerApp.info(TAG, "The result of connecting to the scales: $isOpened")
        if (!isOpened) {
            if (scalesInteractor.lastException != null) {
                throw Exception("Hardware initialization error " + POS2Scales::class.java + ".  " + scalesInteractor.lastException)
            } else {
                throw Exception("Hardware initialization error " + POS2Scales::class.java)
            }
        }
    }

}
