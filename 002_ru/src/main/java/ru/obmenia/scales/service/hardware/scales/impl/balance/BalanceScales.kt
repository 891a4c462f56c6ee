/*
 * Runs a balance weighing platform over an RS connection. openAndStartReading opens the port
 * through RsDeviceInteractor and launches readBuffer, which pulls bytes, splits them into packages
 * with PackageParser and routes each one. Single-value command answers go into per-command
 * channels. Weighing packages update weightData, the stabilization state and the posted
 * WeightAndTare. Each command method writes a request, then waits up to TIMEOUT on its own
 * channel, so it can only get an answer while the reader coroutine is running. The companion
 * builds instances, applies the stored BalanceSettings to the device and retries up to three
 * times; close stops the reader before closing the port.
 */
package ru.obmenia.scales.service.hardware.scales.impl.balance

import android.util.Log

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import java.nio.ByteBuffer
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeoutException

import kotlin.coroutines.coroutineContext
import kotlin.math.abs
import kotlin.properties.Delegates

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.channels.Channel

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.models.WeightAndTare
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.common.CalibrationType
import ru.obmenia.scales.service.hardware.connection.rs.RsDeviceInteractor
import ru.obmenia.scales.service.hardware.scales.base.HardwareScales
import ru.obmenia.scales.service.hardware.scales.impl.balance.PackageParser.PackageParametersData
import ru.obmenia.scales.service.hardware.scales.impl.balance.PackageParser.PackageWeighData
import ru.obmenia.scales.service.main.settings.hardware.connection.base.BaseSettingsConnection
import ru.obmenia.scales.service.main.settings.hardware.scales.HardwareSettingsScalesHolder
import ru.obmenia.scales.service.main.settings.hardware.scales.base.BaseSettingsScales
import ru.obmenia.scales.service.main.settings.hardware.scales.impl.BalanceSettings
import ru.obmenia.scales.service.util.extensions.subArray

/**
 * The constructor is private; in the code here only tryGenerateBalanceScales builds an instance,
 * and it always calls openAndStartReading right after.
 */
class BalanceScales private constructor(
    internal val scaleInteractor: RsDeviceInteractor,
    internal val settingsScales: BalanceSettings
) : HardwareScales {

    /**
     * getByCode throws IllegalArgumentException for any code not listed, for example 2;
     * setTareModel and setZeroHiding send the code as one byte.
     */
    enum class TypeTare(val code: Int) {
        CONSTANTLY_TARE(0),
        ONLY_ONE_TIME_TARE(1),
        ;

        companion object {
            fun getByCode(code: Int) = entries.find { it.code == code }
                ?: throw IllegalArgumentException("TypeTare with code $code not found")
        }
    }

    /**
     * The code goes to the device as one byte in setUnit and as the unit field of
     * PackageParametersData in applySettings.
     */
    enum class TypeUnit(val code: Int, @StringRes val nameRes: Int) {
        KG(0, R.string.unitKG),
        G500(1, R.string.unitG500),
        LB(2, R.string.unitLB),
        ;

        companion object {
            fun getByCode(code: Int) = entries.find { it.code == code }
                ?: throw IllegalArgumentException("TypeUnit with code $code not found")
        }
    }

    /**
     * endDivisionGram is the step in grams used twice in this class: as the drift allowed before a
     * fixed weight is released in readBuffer, and, times 9, as the margin above maxWeight in
     * getWeightAndTareData. setDivision sends code.toByte(), so 200 goes out as -56 and 201 as
     * -55, which are the same low 8 bits.
     */
    enum class TypeDivision(val code: Int, @StringRes val nameRes: Int, val endDivisionGram: Int) {
        MULTIPLE_1(1, R.string.range1, 1),
        MULTIPLE_2(2, R.string.range1, 2),
        MULTIPLE_5(5, R.string.range1, 5),
        MULTIPLE_10(10, R.string.range1, 10),
        DUAL_RANGE(200, R.string.range2, 5),
        TRIPLE_RANGE(201, R.string.range3, 5),
        ;

        companion object {
            fun getByCode(code: Int) = entries.find { it.code == code }
                ?: throw IllegalArgumentException("TypeDivision with code $code not found")
        }
    }

    /**
     * Each entry ties a TypeDivision to a maximum and minimum weight in kilograms, plus four
     * flags, one for each of the discreteness values 1, 2, 5 and 10.
     */
    enum class TypeMetrologic(
        val code: Int,
        val divisionType: TypeDivision,
        val maxWeight: Double,
        val minWeight: Double,
        @StringRes val nameRes: Int,
        val discreteness1: Boolean,
        val discreteness2: Boolean,
        val discreteness5: Boolean,
        val discreteness10: Boolean,
    ) {
        TYPE_1(1, TypeDivision.MULTIPLE_1, 6.0, 0.02, R.string.metrologic_1, true, false, false, false),
        TYPE_2(2, TypeDivision.MULTIPLE_2, 15.0, 0.04, R.string.metrologic_2, false, true, false, false),
        TYPE_3(3, TypeDivision.MULTIPLE_5, 32.0, 0.1, R.string.metrologic_3, false, false, true, false),
        TYPE_4(4, TypeDivision.DUAL_RANGE, 6.0, 0.02, R.string.metrologic_4, true, true, false, false),
        TYPE_5(5, TypeDivision.DUAL_RANGE, 15.0, 0.04, R.string.metrologic_5, false, true, true, false),
        TYPE_6(6, TypeDivision.DUAL_RANGE, 32.0, 0.1, R.string.metrologic_6, false, false, true, true),
        ;

        companion object {
            fun getByCode(code: Int) = entries.find { it.code == code }
                ?: throw IllegalArgumentException("TypeMetrologic with code $code not found")

            /**
             * Unlike getByCode, this returns null when nothing matches instead of throwing.
             * Doubles are compared exactly: (DUAL_RANGE, 15.0, 0.04) gives TYPE_5, while
             * (MULTIPLE_1, 15.0, 0.04) gives null.
             */
            fun getByParam(division: TypeDivision, maxWeight: Double, minWeight: Double) =
                entries.find {
                    it.divisionType == division && it.maxWeight == maxWeight && it.minWeight == minWeight
                }
        }
    }

    /**
     * getByCode throws IllegalArgumentException for codes other than 0, 1 and 2.
     */
    enum class TypeWeighingMode(val code: Int) {
        STANDARD_TYPE(0),
        NO_LIMIT_ON_OPENING_ZERO(1),
        TURN_OFF_ZERO(2),
        ;

        companion object {
            fun getByCode(code: Int) = entries.find { it.code == code }
                ?: throw IllegalArgumentException("TypeWeighingMode with code $code not found")
        }
    }

    /**
     * getByCode throws IllegalArgumentException for codes outside 0 to 3.
     */
    enum class StatusZeroHiding(val code: Int) {
        NO_HIDING(0),
        HIDING_1D(1),
        HIDING_2D(2),
        HIDING_3D(3),
        ;

        companion object {
            fun getByCode(code: Int) = entries.find { it.code == code }
                ?: throw IllegalArgumentException("StatusZeroHiding with code $code not found")
        }
    }


    /**
     * Holds the reader coroutine started by openAndStartReading; close cancels it and waits for it
     * to complete. It stays null if the port never opened.
     */
    private var job: Job? = null

    /**
     * These notNull values are set only by applySettings, which runs only after the port opens.
     * Reading them earlier throws IllegalStateException.
     */
    override var maxWeight: Double by Delegates.notNull()
    private var minWeightValue: Double by Delegates.notNull()
    override val minWeight: Double
        get() = minWeightValue

    override val calibrationType: CalibrationType
        get() = CalibrationType.BALANCE

    /**
     * Delegates straight to the interactor, so it reflects the port state at the moment of
     * reading, not at construction.
     */
    override val isOpened
        get() = scaleInteractor.isOpened

    /**
     * Builds a new holder from clone() of the connection settings and of the scale settings,
     * rather than handing out the live objects.
     */
    fun getSettingsScales() = HardwareSettingsScalesHolder(
        scaleInteractor.settingsConnection.clone(),
        settingsScales.clone()
    )

    /**
     * The connection types are checked first, so equalsSettings is only reached for two settings
     * of the same connection type.
     */
    override fun equalsConnectionSettings(newConnectionSettings: BaseSettingsConnection): Boolean {
        if (newConnectionSettings.connectionType != scaleInteractor.settingsConnection.connectionType) return false

        return newConnectionSettings.equalsSettings(scaleInteractor.settingsConnection)
    }

    /**
     * Any settings type other than BalanceSettings counts as different, which lets callers detect
     * a switch to another kind of scales.
     */
    override fun equalsScalesSettings(newScalesSettings: BaseSettingsScales): Boolean {
        if (newScalesSettings !is BalanceSettings) return false

        return settingsScales.equalsSettings(newScalesSettings)
    }

    /**
     * Returns the open state after the attempt. When the port does not open, neither the reader
     * nor applySettings runs.
     */
    override suspend fun openAndStartReading(scope: CoroutineScope): Boolean {
        scaleInteractor.open()

        LoggerApp.info("BalanceScales", "BalanceScales connection is opened: $isOpened")

        if (isOpened) {
            // The reader must start before applySettings, because setTotalParameters waits for its
            // answer on channelSetTotalParameters, and only readBuffer fills that channel. It runs
            // on Dispatchers.IO because it polls the port without pause.
            job = scope.launch(Dispatchers.IO) {
                readBuffer()
            }

            applySettings()
        }

        return isOpened
    }

    /**
     * Copies the limits into the notNull fields first, then sends the same values to the device.
     * Any failure, including TimeoutException from setTotalParameters, closes the connection and
     * is rethrown to the caller.
     */
    private suspend fun applySettings() {
        minWeightValue = settingsScales.minWeight
        maxWeight = settingsScales.maxWeight
        showAnyWeight = settingsScales.showAnyWeight
        mCountOfConsecutiveWeighingsForStabilization = settingsScales.countOfConsecutiveWeighingsForStabilization

        LoggerApp.debug("BalanceScales", "generate balance scales \n$settingsScales")

        try {
            // Kilograms become whole grams by multiplying by 1000 and truncating with toInt: a
            // maxWeight of 15.0 sends capacity 15000, and a minWeight of 0.1 sends 100.
            val response = setTotalParameters(
                PackageParametersData(
                    gravitational = settingsScales.gravitational,
                    capacity = (settingsScales.maxWeight * 1000).toInt(),
                    division = settingsScales.division.code.toUByte(),
                    unit = settingsScales.unit.code,
                    lowerLimitWeightValue = (settingsScales.minWeight * 1000).toInt(),
                ),
                false
            )

            LoggerApp.debug("BalanceScales", "set total param response $response")
        } catch (ex: Exception) {
            close()

            throw ex
        }
    }

    /**
     * Shared by the reader, which parses incoming packages, and by every command method, which
     * builds outgoing packages.
     */
    internal val parser = PackageParser()
    /**
     * Replaced by each weighing package the reader handles; getWeightAndTareData reads its net and
     * tare weights in grams.
     */
    var weightData: PackageWeighData = PackageWeighData()
    private var mIsFixed: Boolean = false
    /**
     * True once the net weight has stayed the same for enough consecutive readings. Only the
     * reader changes it; other code can only read it.
     */
    var isFixed: Boolean
        get() = mIsFixed
        private set(value) {
            mIsFixed = value
        }
    /**
     * Stabilization state, changed only in the weighing branch of readBuffer: the last net weight
     * seen, the weight that was fixed, and how many equal readings came in a row.
     */
    private var mPreviousWeight: Int? = null
    private var mStabilizedWeight: Int? = null
    private var mCountOrderLastWeight: Int = 0
    private var mCountOfConsecutiveWeighingsForStabilization: Int by Delegates.notNull()

    /**
     * Set from the settings in applySettings. getWeightAndTareData uses it to decide the sixth
     * WeightAndTare value.
     */
    override var showAnyWeight = false
        private set
    /**
     * Exposed read-only as weightLiveData. The reader posts to it only when a new reading differs
     * from the current value.
     */
    private val mWeightLiveData = MutableLiveData<WeightAndTare>()

    /**
     * Keeps a running byte buffer, handles at most one package per pass, and then drops that
     * package's bytes. Cancelling the job ends the loop, usually by a CancellationException thrown
     * from delay or send.
     */
    internal suspend fun readBuffer() {
        var readBuffer = ByteArray(0)
        var buffer = ByteArray(50)
        try {

            LoggerApp.debug("BalanceScales", "start read buffer")

            while (coroutineContext.isActive) {
                // Keeps polling with a timeout of 0 until bytes arrive. A null from read counts as
                // empty, so this loop also ends once the coroutine is no longer active.
                while (coroutineContext.isActive && buffer.isEmpty()) {
                    buffer = scaleInteractor.read(0L) ?: ByteArray(0)
                }

                // New bytes are appended, so a package that arrived in several reads is put back
                // together here.
                readBuffer += buffer

                delay(50)

                // A result of 0 or more is where a package starts, and -2 means the package is not
                // complete yet. Any other value discards everything collected so far.
                val startIndexBlock = parser.findPackage(readBuffer)

                if (startIndexBlock >= 0) {
                    // Answers to commands go into channels with unlimited capacity, so send never
                    // suspends the reader. An answer that no caller is waiting for stays queued,
                    // and the next receive on that channel gets it.
                    when (parser.parsedPackage_DefineType(readBuffer, startIndexBlock)) {
                        Constant.HEADER_RESPONSE_ZERO -> {
                            channelSetZero.send(parser.parsePackage_OneByteResult(readBuffer, startIndexBlock))
                        }
                        Constant.HEADER_RESPONSE_TARE -> {
                            channelSetTare.send(parser.parsePackage_OneByteResult(readBuffer, startIndexBlock))
                        }
                        Constant.HEADER_RESPONSE_ANTI_FALL_REPAIR -> {
                            channelAntiFallRepair.send(parser.parsePackage_OneByteResult(readBuffer, startIndexBlock))
                        }
                        Constant.HEADER_RESPONSE_ZERO_WEIGHTING_LEARNING -> {
                            channelZeroWeighingLearning.send(parser.parsePackage_OneByteResult(readBuffer, startIndexBlock))
                        }
                        Constant.HEADER_RESPONSE_FULL_WEIGHTING_LEARNING -> {
                            channelFullWeighingLearning.send(parser.parsePackage_OneByteResult(readBuffer, startIndexBlock))
                        }
                        Constant.HEADER_RESPONSE_ALLOW_SCALE_CALIBRATION -> {
                            channelAllowScaleCalibration.send(parser.parsePackage_OneByteResult(readBuffer, startIndexBlock))
                        }
                        Constant.HEADER_RESPONSE_GRAVITATIONAL -> {
                            channelSetGravitational.send(parser.parsePackage_OneByteResult(readBuffer, startIndexBlock))
                        }
                        Constant.HEADER_RESPONSE_CAPACITY -> {
                            channelSetCapacity.send(parser.parsePackage_OneByteResult(readBuffer, startIndexBlock))
                        }
                        Constant.HEADER_RESPONSE_DIVISION -> {
                            channelSetDivision.send(parser.parsePackage_OneByteResult(readBuffer, startIndexBlock))
                        }
                        Constant.HEADER_RESPONSE_UNIT -> {
                            channelSetUnit.send(parser.parsePackage_OneByteResult(readBuffer, startIndexBlock))
                        }
                        Constant.HEADER_RESPONSE_TAKE_TARE -> {
                            channelSetTareModel.send(parser.parsePackage_OneByteResult(readBuffer, startIndexBlock))
                        }
                        Constant.HEADER_RESPONSE_WEIGHING_MODE -> {
                            channelSetWeighingMode.send(parser.parsePackage_OneByteResult(readBuffer, startIndexBlock))
                        }
                        Constant.HEADER_RESPONSE_MINIMUM_WEIGHING -> {
                            channelSetMinimumWeighing.send(parser.parsePackage_OneByteResult(readBuffer, startIndexBlock))
                        }
                        Constant.HEADER_RESPONSE_ZERO_HIDING -> {
                            channelSetZeroHiding.send(parser.parsePackage_OneByteResult(readBuffer, startIndexBlock))
                        }
                        Constant.HEADER_RESPONSE_TOTAL_PARAMETERS -> {
                            channelSetTotalParameters.send(parser.parsePackage_OneByteResult(readBuffer, startIndexBlock))
                        }
                        Constant.HEADER_RESPONSE_VERSION_AD -> {
                            channelGetVersionAD.send(parser.parsePackage_OneByteResult(readBuffer, startIndexBlock))
                        }
                        Constant.HEADER_RESPONSE_GET_TOTAL_PARAMETERS -> {
                            channelGetTotalParameters.send(parser.parsePackage_Parameters(readBuffer, startIndexBlock))
                        }
                        Constant.HEADER_RESPONSE_WEIGHING -> {
                            // The device's weights are in grams and are converted to kilograms
                            // only in getWeightAndTareData.
                            weightData = parser.parsePackage_Weighing(readBuffer, startIndexBlock)
                            // Latches true on the first package that carries the zero mark. This
                            // loop never sets it back to false.
                            if (!turnOnZeroMarked && weightData.turn_on_zero_mark) {
                                turnOnZeroMarked = true
                            }

                            val lastStabilizedNetWeight = mStabilizedWeight

                            // While fixed, small drift is ignored. With MULTIPLE_5 (5 g) and a
                            // fixed weight of 1000, a reading of 1004 keeps the fixed state, while
                            // 1006 releases it and starts a new count from 1006.
                            if (isFixed && lastStabilizedNetWeight != null) {
                                if (abs(weightData.net_weight - lastStabilizedNetWeight) > settingsScales.division.endDivisionGram) {
                                    mPreviousWeight = weightData.net_weight
                                    mCountOrderLastWeight = 1
                                    mStabilizedWeight = null
                                    isFixed = false
                                }
                            } else if (mPreviousWeight == null || mPreviousWeight != weightData.net_weight) {
                                // A new or changed weight restarts the count at 1. Because of
                                // this, at least two equal readings in a row are needed before
                                // fixing, even if the configured count is 1 or less.
                                mPreviousWeight = weightData.net_weight
                                mCountOrderLastWeight = 1
                                isFixed = false
                                mStabilizedWeight = null
                            } else {
                                // Equal to the previous reading. With a count setting of 3, the
                                // readings 1000, 1000, 1000 take the count through 1, 2 and 3, and
                                // the third reading fixes 1000.
                                mCountOrderLastWeight++
                                if (mCountOrderLastWeight >= mCountOfConsecutiveWeighingsForStabilization && !isFixed) {
                                    // Capping the counter at the threshold keeps it from growing
                                    // without limit.
                                    mCountOrderLastWeight = mCountOfConsecutiveWeighingsForStabilization
                                    mStabilizedWeight = weightData.net_weight
                                    isFixed = true
                                }
                            }

                            // The comparison uses WeightAndTare's equals. postValue applies later
                            // on the main thread, so value may still hold an older reading, and
                            // the same data can be posted more than once.
                            val data = getWeightAndTareData()
                            if (data != mWeightLiveData.value) {
                                mWeightLiveData.postValue(data)
                            }
                        }
                    }
                    // Drops the handled package from the buffer, starting from startIndexBlock +
                    // 17, so bytes in front of the package go as well.
                    readBuffer = readBuffer.subArray(
                        startIndexBlock + 17,
                        readBuffer.lastIndex
                    )
                } else if (startIndexBlock == -2) {
                    // an incomplete package: the bytes so far are kept until the rest arrives
                } else {
                    // No usable package start was found, so all collected bytes are thrown away
                    // and collection starts again.
                    readBuffer = ByteArray(0)
                }

                // May return nothing; the inner loop at the top then waits for bytes before the
                // next parse.
                buffer = scaleInteractor.read(0L) ?: ByteArray(0)
            }

            LoggerApp.warn("BalanceScales", "Completed reading from the weighing platform")
        } catch (ex: CancellationException) {
            // Normal shutdown from close() ends up here, so it is logged only at debug level.
            LoggerApp.debug("BalanceScales", "cancel read buffer", ex)
        } catch (ex: Throwable) {
            // Any other error ends the reader for good. Nothing here restarts it, and command
            // methods will then time out.
            LoggerApp.error("BalanceScales", "error read buffer", ex)
        }
    }

    /**
     * Sends a request with no payload and waits up to TIMEOUT for the reader to deliver the parsed
     * parameters, or throws TimeoutException.
     */
    @Throws(TimeoutException::class)
    suspend fun getTotalParameters(): PackageParametersData {
        LoggerApp.debug("BalanceScales", "get total parameters")
        scaleInteractor.write(parser.generateCommandPackage(byteArrayOf()))
        val response = withTimeoutOrNull(TIMEOUT) {
            channelGetTotalParameters.receive()
        }

        return response ?: throw TimeoutException()
    }

    /**
     * One queue per kind of answer. Each one is filled only by readBuffer and read only by the
     * command method that matches it.
     */
    internal val channelSetGravitational = Channel<Int>(Channel.UNLIMITED)
    internal var channelAntiFallRepair = Channel<Int>(Channel.UNLIMITED)
    internal var channelSetCapacity = Channel<Int>(Channel.UNLIMITED)
    internal var channelSetDivision = Channel<Int>(Channel.UNLIMITED)
    internal var channelSetUnit = Channel<Int>(Channel.UNLIMITED)
    internal var channelSetTareModel = Channel<Int>(Channel.UNLIMITED)
    internal var channelSetWeighingMode = Channel<Int>(Channel.UNLIMITED)
    internal var channelSetMinimumWeighing = Channel<Int>(Channel.UNLIMITED)
    internal var channelSetZeroHiding = Channel<Int>(Channel.UNLIMITED)
    internal var channelSetZero = Channel<Int>(Channel.UNLIMITED)
    internal var channelSetTare = Channel<Int>(Channel.UNLIMITED)
    internal var channelGetVersionAD = Channel<Int>(Channel.UNLIMITED)
    internal var channelZeroWeighingLearning = Channel<Int>(Channel.UNLIMITED)
    internal var channelFullWeighingLearning = Channel<Int>(Channel.UNLIMITED)
    internal var channelAllowScaleCalibration = Channel<Int>(Channel.UNLIMITED)
    internal var channelGetTotalParameters = Channel<PackageParametersData>(Channel.UNLIMITED)
    internal var channelSetTotalParameters = Channel<Int>(Channel.UNLIMITED)

    /**
     * Writes the whole parameter block, then waits for its one-byte answer. With withoutTimeout
     * set to true, the wait for the answer has no limit. If the answer times out, it asks for the
     * version, which may itself throw TimeoutException, and returns ONLY_HEADER.
     */
    suspend fun setTotalParameters(
        data: PackageParametersData,
        withoutTimeout: Boolean = false
    ): BalanceScalesResponseType {
        // Always pauses 100 ms before writing, including the first call from applySettings that
        // comes right after the reader starts.
        delay(100)

        LoggerApp.debug("BalanceScales", "set total parameters $data, withoutTimeout: $withoutTimeout")

        // Gives false when the write does not finish within TIMEOUT or when its result is null,
        // because withTimeoutOrNull returns null in both cases.
        val writeTotalParameters: suspend () -> Boolean = {
            withTimeoutOrNull(TIMEOUT) {
                scaleInteractor.write(parser.generateCommandPackage(byteArrayOf(), data.toByteArray()))
            } != null
        }
        val readTotalParametersAnswer: suspend () -> BalanceScalesResponseType? = {
            if (withoutTimeout) {
                channelSetTotalParameters.receive().toShort().getTypeByCode()
            } else {
                withTimeoutOrNull(TIMEOUT) {
                    channelSetTotalParameters.receive().toShort().getTypeByCode()
                }
            }
        }

        val isWritten = writeTotalParameters()
        LoggerApp.debug("BalanceScales", "setTotalParameters. write: $isWritten")
        // A failed write throws at once, so no answer is waited for.
        if (!isWritten) throw TimeoutException()

        val response = readTotalParametersAnswer()
        LoggerApp.debug("BalanceScales", "setTotalParameters result: ${response ?: "timeout"}")
        // The answer byte is turned into a BalanceScalesResponseType by the getTypeByCode
        // extension on Short.
        if (response != null) return response

        // no answer to the parameters: poll the device and report a header-only response
        getVersionAD()
        return BalanceScalesResponseType.ONLY_HEADER
    }

    /**
     * The value goes out as 4 bytes in ByteBuffer's default big-endian order. The call throws
     * TimeoutException when no answer arrives within TIMEOUT.
     */
    @Throws(TimeoutException::class)
    suspend fun setGravitational(value: Int = 9788700): BalanceScalesResponseType {
        LoggerApp.debug("BalanceScales", "set gravitational")
        scaleInteractor.write(parser.generateCommandPackage(byteArrayOf(), ByteBuffer.allocate(4).putInt(value).array()))
        return withTimeoutOrNull(TIMEOUT) {
            channelSetGravitational.receive().toShort().getTypeByCode()
        } ?: throw TimeoutException()
    }

    /**
     * Sends a command with no payload and converts the device's one-byte answer; it throws
     * TimeoutException after TIMEOUT.
     */
    @Throws(TimeoutException::class)
    suspend fun antiFallRepair(): BalanceScalesResponseType {
        LoggerApp.debug("BalanceScales", "Anti fall repair")
        scaleInteractor.write(parser.generateCommandPackage(byteArrayOf()))
        return withTimeoutOrNull(TIMEOUT) {
            channelAntiFallRepair.receive().toShort().getTypeByCode()
        } ?: throw TimeoutException()
    }

    /**
     * Capacity is in grams, as 4 big-endian bytes: the default 15000 is sent as 00 00 3A 98.
     */
    @Throws(TimeoutException::class)
    suspend fun setCapacity(value: Int = 15000): BalanceScalesResponseType {
        LoggerApp.debug("BalanceScales", "set capacity: $value")
        scaleInteractor.write(parser.generateCommandPackage(byteArrayOf(), ByteBuffer.allocate(4).putInt(value).array()))
        return withTimeoutOrNull(TIMEOUT) {
            channelSetCapacity.receive().toShort().getTypeByCode()
        } ?: throw TimeoutException()
    }

    /**
     * Sends one byte, the division code; codes 200 and 201 do not fit a signed byte and are sent
     * as their low 8 bits.
     */
    @Throws(TimeoutException::class)
    suspend fun setDivision(division: TypeDivision): BalanceScalesResponseType {
        LoggerApp.debug("BalanceScales", "set division $division")
        scaleInteractor.write(parser.generateCommandPackage(byteArrayOf(), byteArrayOf(division.code.toByte())))
        return withTimeoutOrNull(TIMEOUT) {
            channelSetDivision.receive().toShort().getTypeByCode()
        } ?: throw TimeoutException()
    }

    @Throws(TimeoutException::class)
    suspend fun setUnit(unit: TypeUnit): BalanceScalesResponseType {
        LoggerApp.debug("BalanceScales", "set unit $unit")
        scaleInteractor.write(parser.generateCommandPackage(byteArrayOf(), byteArrayOf(unit.code.toByte())))
        return withTimeoutOrNull(TIMEOUT) {
            channelSetUnit.receive().toShort().getTypeByCode()
        } ?: throw TimeoutException()
    }

    /**
     * Sends the tare type code as one byte and waits for the matching answer on
     * channelSetTareModel.
     */
    @Throws(TimeoutException::class)
    suspend fun setTareModel(typeTare: TypeTare): BalanceScalesResponseType {
        LoggerApp.debug("BalanceScales", "set tare model $typeTare")
        scaleInteractor.write(parser.generateCommandPackage(byteArrayOf(), byteArrayOf(typeTare.code.toByte())))
        return withTimeoutOrNull(TIMEOUT) {
            channelSetTareModel.receive().toShort().getTypeByCode()
        } ?: throw TimeoutException()
    }

    /**
     * Sends the weighing mode code as one byte; it throws TimeoutException when no answer arrives
     * within TIMEOUT.
     */
    @Throws(TimeoutException::class)
    suspend fun setWeighingMode(typeWeighingMode: TypeWeighingMode): BalanceScalesResponseType {
        LoggerApp.debug("BalanceScales", "set weighting mode")
        scaleInteractor.write(parser.generateCommandPackage(byteArrayOf(), byteArrayOf(typeWeighingMode.code.toByte())))
        return withTimeoutOrNull(TIMEOUT) {
            channelSetWeighingMode.receive().toShort().getTypeByCode()
        } ?: throw TimeoutException()
    }

    /**
     * Only the low 8 bits of value are sent, so 300 is sent as 44 and values above 255 are not
     * kept.
     */
    @Throws(TimeoutException::class)
    suspend fun setMinimumWeighing(value: Int = 0): BalanceScalesResponseType {
        LoggerApp.debug("BalanceScales", "set minimum weighing: $value")
        scaleInteractor.write(parser.generateCommandPackage(byteArrayOf(), byteArrayOf(value.toByte())))
        return withTimeoutOrNull(TIMEOUT) {
            channelSetMinimumWeighing.receive().toShort().getTypeByCode()
        } ?: throw TimeoutException()
    }

    /**
     * Sends the code of the given status as one byte and waits on channelSetZeroHiding.
     */
    @Throws(TimeoutException::class)
    suspend fun setZeroHiding(status: TypeTare): BalanceScalesResponseType {
        LoggerApp.debug("BalanceScales", "set zero hiding $status")
        scaleInteractor.write(parser.generateCommandPackage(byteArrayOf(), byteArrayOf(status.code.toByte())))
        return withTimeoutOrNull(TIMEOUT) {
            channelSetZeroHiding.receive().toShort().getTypeByCode()
        } ?: throw TimeoutException()
    }

    private suspend fun setZero(): BalanceScalesResponseType {
        LoggerApp.debug("BalanceScales", "set zero")
        scaleInteractor.write(parser.generateCommandPackage(byteArrayOf()))

        return withTimeoutOrNull(TIMEOUT) {
            channelSetZero.receive().toShort().getTypeByCode()
        } ?: throw TimeoutException()
    }

    /**
     * Used by tare(); the answer is read from channelSetTare.
     */
    @Throws(TimeoutException::class)
    private suspend fun setTare(): BalanceScalesResponseType {
        LoggerApp.debug("BalanceScales", "set tare")
        scaleInteractor.write(parser.generateCommandPackage(byteArrayOf()))

        return withTimeoutOrNull(TIMEOUT) {
            channelSetTare.receive().toShort().getTypeByCode()
        } ?: throw TimeoutException()
    }

    /**
     * Returns the raw value from the channel without getTypeByCode. setTotalParameters also calls
     * it when the parameter answer times out.
     */
    @Throws(TimeoutException::class)
    suspend fun getVersionAD(): Int {
        LoggerApp.debug("BalanceScales", "get version AD")
        scaleInteractor.write(parser.generateCommandPackage(byteArrayOf()))
        return withTimeoutOrNull(TIMEOUT) {
            channelGetVersionAD.receive()
        } ?: throw TimeoutException()
    }

    /**
     * Zero-point learning. calibrateByZero calls it after allowCalibration.
     */
    @Throws(TimeoutException::class)
    suspend fun zeroWeighingLearning(): BalanceScalesResponseType {
        LoggerApp.debug("BalanceScales", "zero weighing learning")
        scaleInteractor.write(parser.generateCommandPackage(byteArrayOf()))
        return withTimeoutOrNull(TIMEOUT) {
            channelZeroWeighingLearning.receive().toShort().getTypeByCode()
        } ?: throw TimeoutException()
    }

    /**
     * The reference weight goes out as 4 big-endian bytes; calibrateByWeight calls this after
     * allowCalibration.
     */
    @Throws(TimeoutException::class)
    private suspend fun fullWeighingLearning(value: Int): BalanceScalesResponseType {
        LoggerApp.debug("BalanceScales", "full weighing learning")
        scaleInteractor.write(parser.generateCommandPackage(byteArrayOf(), ByteBuffer.allocate(4).putInt(value).array()))
        return withTimeoutOrNull(TIMEOUT) {
            channelFullWeighingLearning.receive().toShort().getTypeByCode()
        } ?: throw TimeoutException()
    }

    /**
     * Does not wait for an answer, so CORRECT only means the write was made. Whatever the device
     * answers is not read here.
     */
    private suspend fun allowCalibration(): BalanceScalesResponseType {
        LoggerApp.debug("BalanceScales", "allow scale calibration")
        scaleInteractor.write(parser.generateCommandPackage(byteArrayOf()))
        return BalanceScalesResponseType.CORRECT
    }

    /**
     * Cancels the reader and polls every 100 ms until it has completed, so the reader is no longer
     * reading when the interactor closes the port. With no job, the wait is skipped.
     */
    override suspend fun close(): Boolean {
        LoggerApp.debug("BalanceScales", "close ${scaleInteractor.settingsConnection.path}")

        job?.cancel()
        while (job?.isCompleted == false) {
            delay(100)
        }

        return scaleInteractor.close()
    }

    /**
     * Stays false until the device first reports the zero mark. Until then, every reading is
     * flagged as both overweight and underweight and is never fixed.
     */
    var turnOnZeroMarked = false

    /**
     * Converts grams to kilograms and derives the flags from the current weightData, the zero-mark
     * latch and isFixed.
     */
    private fun getWeightAndTareData(): WeightAndTare {
        val weight = weightData.net_weight / 1000.0 // to kg

        val isOverWeight = if (turnOnZeroMarked) {
            // The margin is nine divisions: with maxWeight 15.0 and MULTIPLE_5, the limit is 15 +
            // 9 × 0.005 = 15.045 kg, so 15.05 kg counts as overweight.
            maxWeight + 9 * (settingsScales.division.endDivisionGram / 1000.0) < weight
        } else {
            true
        }

        // With showAnyWeight in the settings, a weight below minWeight is not flagged; otherwise
        // 0.03 kg against a minimum of 0.04 kg is flagged.
        val isUnderWeight = if (turnOnZeroMarked) {
            if (settingsScales.showAnyWeight) {
                false
            } else {
                weight < minWeight
            }
        } else {
            true
        }

        // The third value is isFixed only after the zero mark has been seen. The last value is
        // true while the zero mark is still missing.
        val result = WeightAndTare(
            weight,
            weightData.tare_weight / 1000.0, // to kg
            if (turnOnZeroMarked) {
                isFixed
            } else {
                false
            },
            isOverWeight,
            isUnderWeight,
            if (showAnyWeight) {
                // With showAnyWeight, the value stays true up to twice maxWeight: for 15.0 kg, up
                // to 30 kg. Otherwise it is simply the opposite of isOverWeight.
                !(weight > maxWeight * 2)
            } else {
                !isOverWeight
            },
            !turnOnZeroMarked
        )

        return result
    }

    override val weightLiveData: LiveData<WeightAndTare>
        get() = mWeightLiveData

    /**
     * Posts straight to the same LiveData the reader uses, so a later reading that differs
     * replaces this value.
     */
    override fun setWeightLiveDataValue(weightAndTare: WeightAndTare) {
        mWeightLiveData.postValue(weightAndTare)
    }

    /**
     * Returns true only for a CORRECT answer; any other answer is logged and gives false. A
     * TimeoutException from setZero passes through.
     */
    override suspend fun zero(): Boolean {
        val response = setZero()

        if (response != BalanceScalesResponseType.CORRECT) {
            LoggerApp.warn(
                "BalanceScales",
                "Response set zero is not ${BalanceScalesResponseType.CORRECT}, actually is $response"
            )
        }
        return response == BalanceScalesResponseType.CORRECT
    }

    /**
     * Same pattern as zero(), using the tare command and its channel.
     */
    @Throws(TimeoutException::class)
    suspend fun tare(): Boolean {
        val response = setTare()

        if (response != BalanceScalesResponseType.CORRECT) {
            LoggerApp.warn(
                "BalanceScales",
                "Response set tare is not ${BalanceScalesResponseType.CORRECT}, actually is $response"
            )
        }
        return response == BalanceScalesResponseType.CORRECT
    }

    /**
     * Allows calibration, waits 100 ms, and then sends the reference weight. The result comes only
     * from the learning answer, because allowCalibration always reports CORRECT.
     */
    @Throws(TimeoutException::class)
    suspend fun calibrateByWeight(weight: Int): BalanceScalesResponseType {
        allowCalibration()
        delay(100)
        return fullWeighingLearning(weight)
    }

    /**
     * Same order as calibrateByWeight, but it finishes with zero-point learning.
     */
    @Throws(TimeoutException::class)
    suspend fun calibrateByZero(): BalanceScalesResponseType {
        allowCalibration()
        delay(100)
        return zeroWeighingLearning()
    }

    /**
     * Public entry point that sends only the allow command, with no answer awaited.
     */
    suspend fun allowScaleCalibration(): BalanceScalesResponseType = allowCalibration()

    companion object {
        // The wait in milliseconds used by every command for its answer, and by setTotalParameters
        // for its write.
        const val TIMEOUT = 5000L

        // Makes up to three attempts. An attempt whose port does not open throws
        // IllegalStateException and is retried after 100 ms. A TimeoutException is retried after
        // closing the last returned instance. Any other exception closes that instance and is
        // rethrown.
        suspend fun generateBalanceScales(
            scope: CoroutineScope,
            balanceScaleInteractor: RsDeviceInteractor,
            settingsScales: BalanceSettings
        ): BalanceScales {

            var generatedInstance: BalanceScales? = null
            // repeat is inline, so the return inside it leaves generateBalanceScales directly with
            // the first opened instance.
            repeat(3) {
                try {
                    val balanceScales = tryGenerateBalanceScales(
                        scope,
                        balanceScaleInteractor,
                        settingsScales
                    )

                    // Set only when tryGenerateBalanceScales returns, so an attempt that threw
                    // leaves the value from an earlier attempt, or null.
                    generatedInstance = balanceScales

                    if (balanceScales.isOpened) {
                        return balanceScales
                    } else {
                        Log.d("BalanceScales", "BalanceScales is not opened")
                        delay(100)
                    }
                } catch (ex: TimeoutException) {
                    // An attempt that threw was already closed by applySettings before rethrowing;
                    // this closes the earlier returned instance, if there is one.
                    Log.d("BalanceScales", "BalanceScales is not opened. TimeoutException")
                    generatedInstance?.close()
                } catch (ex: IllegalStateException) {
                    // the port did not open (tryGenerateBalanceScales): tried again, as above
                    delay(100)
                } catch (ex: Exception) {
                    generatedInstance?.close()
                    throw ex
                }
            }

            // After three attempts without an opened instance, it returns the last one that was
            // built, or throws TimeoutException if none was.
            return generatedInstance ?: throw TimeoutException()
        }

        // Builds a new instance on the shared interactor for every attempt; openAndStartReading
        // also applies the settings, which may throw.
        private suspend fun tryGenerateBalanceScales(
            scope: CoroutineScope,
            balanceScaleInteractor: RsDeviceInteractor,
            settingsScales: BalanceSettings
        ): BalanceScales {
            val balanceScales = BalanceScales(
                balanceScaleInteractor,
                settingsScales
            )

            balanceScales.openAndStartReading(scope)

            // Turns a port that did not open into IllegalStateException, which
            // generateBalanceScales treats as a reason to retry.
            if (!balanceScales.isOpened) {
                throw IllegalStateException("cannot create BalanceScales instance, scales is not opened")
            }

            return balanceScales
        }
    }
}
