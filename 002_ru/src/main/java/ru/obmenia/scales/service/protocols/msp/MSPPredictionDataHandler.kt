/*
 * Runs one recognition session on the scales. beginPrediction resets the shared session state and
 * opens the progress screen with the session arguments. startRecognition then polls the scales and
 * asks the prediction service for a result, which the caller reads with getResult and settles with
 * confirmItem. All session data lives in StateHolder, whose state moves from
 * WAITING_FOR_RECOGNITION to ERROR, WAITING_FOR_CONFIRMATION or NO_ACTION. startRecognition
 * returns at once unless beginPrediction has run first, because its loop exits while the state is
 * NO_ACTION or a result has already been read.
 */
package ru.obmenia.scales.service.protocols.msp

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle

import java.util.Date

import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.models.ConfirmationSource
import ru.obmenia.scales.common.models.WeightAndTare
import ru.obmenia.scales.common.ui.ProgressBarActivity
import ru.obmenia.scales.service.dto.ProductDto
import ru.obmenia.scales.service.hardware.scales.base.IScalesHolder
import ru.obmenia.scales.service.main.predict.ConfirmationType
import ru.obmenia.scales.service.main.predict.IPredictionServiceHolder
import ru.obmenia.scales.service.main.predict.MakePhotoType
import ru.obmenia.scales.service.main.predict.PredictionParameter
import ru.obmenia.scales.service.main.predict.PredictionProtocolData
import ru.obmenia.scales.service.main.predict.RecognitionSource
import ru.obmenia.scales.service.main.predict.ui.PredictionProgressBarViewModel
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand

object MSPPredictionDataHandler {

    val TAG = this::class.java.simpleName

    /**
     * Keys under which beginPrediction puts the session arguments into the progress screen's
     * extras.
     */
    val ARG_PREDICTION_COUNT = "prediction_count"
    val ARG_CONFIRM_TYPE = "confirm_type"
    val ARG_CONFIRM_TIMEOUT = "confirm_timeout"
    val ARG_WAITING_TIMEOUT = "waiting_timeout"

    fun init() {
        StateHolder.init()
    }

    suspend fun beginPrediction(
        appContext: Context,
        predictionCount: Int,
        confirmType: ConfirmItemType,
        confirmTimeout: Int,
        waitingTimeout: Int,
    ) {
        // The state is reset before the activity is started, so isStarted already reports true
        // while the screen opens.
        StateHolder.beginPrediction(confirmType, confirmTimeout, waitingTimeout)
        val bundle = Bundle()
        bundle.putBoolean("isSelfClosing", true)
        bundle.putBoolean("endIsEnable", false)
        bundle.putBoolean("needRestart", false)
        bundle.putString("commandName", ObmeniaScalesCommand.START_PREDICTION.name)
        bundle.putInt(ARG_PREDICTION_COUNT, predictionCount)
        bundle.putInt(ARG_CONFIRM_TIMEOUT, confirmTimeout)
        bundle.putInt(ARG_WAITING_TIMEOUT, waitingTimeout)
        // The confirm type travels as its numeric code, and ConfirmItemType.getByCode turns such a
        // code back into the enum.
        bundle.putInt(ARG_CONFIRM_TYPE, confirmType.code)
        val packageName = appContext.applicationContext.packageName
        val intent = Intent()
        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not
        // an activity.
        intent.flags =
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
        // The "package/class" string resolves the progress activity inside this app's own package.
        intent.component = ComponentName.unflattenFromString(
            "$packageName/${ProgressBarActivity::class.java.name}"
        )
        intent.putExtra("viewModelType", PredictionProgressBarViewModel::class.java)
        intent.putExtras(bundle)
        appContext.startActivity(intent)
    }

    /**
     * Reading a non-null result marks it as delivered, which stops startRecognition's loop.
     */
    fun getResult() = StateHolder.getResult()

    val state get() = StateHolder.state

    fun isStarted() = StateHolder.isStarted()

    suspend fun confirmItem(predictionServiceHolder: IPredictionServiceHolder, product: ProductDto) =
        StateHolder.confirmItem(predictionServiceHolder, product)

    /**
     * This is a shared, mutable request map. startRecognition overwrites WEIGHT,
     * RECOGNITIONS_LIMIT and RECOGNITION_SOURCE on each attempt, and confirmItem sets
     * CONFIRMATION_SOURCE and MAKE_CONFIRMATION_TYPE. No key is ever removed, so values carry over
     * into later sessions.
     */
    val parameters = hashMapOf<PredictionParameter, Any>(
        PredictionParameter.MAKE_PHOTO_TYPE to MakePhotoType.WHEN_CONFIRMED,
        PredictionParameter.CONFIRMATION_SOURCE to ConfirmationSource.PROTOCOL,
        PredictionParameter.RECOGNITION_SOURCE to RecognitionSource.PROTOCOL,
    )

    /**
     * Polls the scales every 50 ms until a result has been read through getResult, the coroutine
     * is cancelled, or the state becomes NO_ACTION. A prediction is requested only when the weight
     * changes.
     */
    suspend fun startRecognition(
        scalesHolder: IScalesHolder,
        predictionServiceHolder: IPredictionServiceHolder,
        predictionCount: Int,
    ) {
        // Starting at null makes the first reading count as a change.
        var lastWeight: Double? = null
        while (
            !StateHolder.isGotResult()
            && coroutineContext.isActive
            && state != StateHolder.State.NO_ACTION
        ) {
            val weightAndTare = scalesHolder.getWeightAndTare()
            // Only the weight is compared, so a reading of 0.512 followed by the same 0.512 now
            // marked stable is skipped. After an ERROR, the next different weight triggers a
            // retry.
            if (weightAndTare != null && weightAndTare.weight != lastWeight) {
                lastWeight = weightAndTare.weight
                // Copies the reading field by field into a new WeightAndTare before it goes into
                // the shared map.
                val weightAndTareParam = WeightAndTare(
                    weight = weightAndTare.weight,
                    tare = weightAndTare.tare,
                    stable = weightAndTare.stable,
                    overweight = weightAndTare.overweight,
                    underweight = weightAndTare.underweight,
                    showWeight = weightAndTare.showWeight,
                )
                // Empty-pan, underweight and overweight readings never reach the prediction
                // service. They still update lastWeight, so the same reading is not rechecked.
                if (
                    weightAndTareParam.weight != 0.0
                    && !weightAndTareParam.underweight
                    && !weightAndTareParam.overweight
                ) {
                    parameters[PredictionParameter.WEIGHT] = weightAndTareParam
                    parameters[PredictionParameter.RECOGNITIONS_LIMIT] = predictionCount
                    parameters[PredictionParameter.RECOGNITION_SOURCE] =
                        RecognitionSource.PROTOCOL


                    var predictionProtocolResult: PredictionProtocolData? = null
                    try {
                        predictionProtocolResult = predictionServiceHolder.predict(parameters)
                    } catch (e: Exception) {
                        LoggerApp.debug(TAG, "Error in the recognition process")
                    } finally {
                        // A failed prediction is reported as a null result
                        setPredictionResult(predictionProtocolResult)
                    }
                }
            }
            // delay also throws CancellationException once the coroutine is cancelled, so a
            // cancelled loop ends here.
            delay(50)
        }
    }

    fun setPredictionResult(predictionResult: PredictionProtocolData?) {
        StateHolder.setPredictionResult(predictionResult)
    }

    /**
     * Holds the one active session. clear, setPredictionResult and the state write in confirmItem
     * take this object's lock.
     */
    object StateHolder {

        private var dateStart: Date? = null
        private var dateEnd: Date? = null
        /**
         * dateLastRequest is refreshed by beginPrediction and by every getResult call.
         * waitingTimeoutDateStart is set only by beginPrediction.
         */
        private var dateLastRequest: Date? = null
        private var waitingTimeoutDateStart: Date? = null
        private var deferred: Deferred<PredictionProtocolData>? = null
        private var result: PredictionProtocolData? = null
        /**
         * isGotResult is reset only by beginPrediction and not by clear, so once a result is read
         * it stays true until the next session begins.
         */
        private var isGotResult: Boolean = false
        private var confirmType: ConfirmItemType = ConfirmItemType.WITHOUT_CONFIRM
        /**
         * Both timeouts default to 10 and return to 10 on clear.
         */
        private var confirmTimeout: Int = 10
        private var waitingTimeout: Int = 10

        internal var state: State = State.NO_ACTION

        fun init() = this

        /**
         * clear leaves the state at NO_ACTION, and the next lines move it to
         * WAITING_FOR_RECOGNITION.
         */
        suspend fun beginPrediction(confirmType: ConfirmItemType, confirmTimeout: Int, waitingTimeout: Int) {
            clear()
            isGotResult = false

            state = State.WAITING_FOR_RECOGNITION
            dateStart = Date()
            dateLastRequest = Date()
            waitingTimeoutDateStart = Date()
            StateHolder.confirmType = confirmType
            StateHolder.confirmTimeout = confirmTimeout
            StateHolder.waitingTimeout = waitingTimeout

            LoggerApp.debug(TAG, "beginPrediction() dateStart = $dateStart")

            deferred?.let {
                it.isActive
            }
        }

        fun getResult(): PredictionProtocolData? {
            dateLastRequest = Date()
            if (result != null) {
                isGotResult = true
            }
            return result
        }

        fun isGotResult() = isGotResult

        fun hasResult(): Boolean {
            return result != null
        }

        /**
         * The state becomes NO_ACTION first, which ends the session and stops startRecognition
         * even when false is returned.
         */
        suspend fun confirmItem(predictionServiceHolder: IPredictionServiceHolder, product: ProductDto): Boolean {
            synchronized(this) { state = State.NO_ACTION }

            // dateEnd is set by setPredictionResult even for a null result, so a session that
            // ended in ERROR still passes this check.
            if (dateStart == null || dateEnd == null) {
                return false
            }

            parameters[PredictionParameter.CONFIRMATION_SOURCE] = ConfirmationSource.PROTOCOL
            // RETRAINED_CONFIRM sends FORCED_CONFIRMATION and WITHOUT_RETRAIN_CONFIRM sends
            // NO_CONFIRMATION. WITHOUT_CONFIRM sends nothing and skips clear, yet still returns
            // true.
            if (confirmType == ConfirmItemType.RETRAINED_CONFIRM) {
                parameters[PredictionParameter.MAKE_CONFIRMATION_TYPE] =
                    ConfirmationType.FORCED_CONFIRMATION
                predictionServiceHolder.confirm(product, parameters)
                clear()
            }
            if (confirmType == ConfirmItemType.WITHOUT_RETRAIN_CONFIRM) {
                parameters[PredictionParameter.MAKE_CONFIRMATION_TYPE] =
                    ConfirmationType.NO_CONFIRMATION
                predictionServiceHolder.confirm(product, parameters)
                clear()
            }

            return true
        }

        /**
         * A session counts as started in any state other than NO_ACTION, or while a result is
         * still stored, for example after a WITHOUT_CONFIRM result has moved the state to
         * NO_ACTION.
         */
        fun isStarted() = state != State.NO_ACTION || hasResult()

        /**
         * Leaves isGotResult, waitingTimeoutDateStart and deferred unchanged.
         */
        @Synchronized
        private fun clear() {
            confirmType = ConfirmItemType.WITHOUT_CONFIRM
            confirmTimeout = 10
            waitingTimeout = 10
            dateStart = null
            dateEnd = null
            dateLastRequest = null
            result = null
            state = State.NO_ACTION
        }

        @Synchronized
        fun setPredictionResult(predict: PredictionProtocolData?) {
            // A result that arrives after the session has ended is dropped.
            if (state == State.NO_ACTION) {
                return
            }
            result = predict

            dateEnd = Date()
            // A null result gives ERROR, and the loop keeps polling. A non-null result gives
            // NO_ACTION under WITHOUT_CONFIRM, which ends startRecognition's loop. Otherwise it
            // gives WAITING_FOR_CONFIRMATION, and a later weight change can overwrite the stored
            // result.
            state = if (result == null) {
                State.ERROR
            } else if (confirmType == ConfirmItemType.WITHOUT_CONFIRM) {
                State.NO_ACTION
            } else {
                State.WAITING_FOR_CONFIRMATION
            }
            LoggerApp.debug(TAG, "result = $result")
        }

        enum class State {
            NO_ACTION,
            WAITING_FOR_RECOGNITION,
            WAITING_FOR_CONFIRMATION,
            ERROR
        }
    }

    enum class ConfirmItemType(val code: Int) {
        WITHOUT_CONFIRM(0), RETRAINED_CONFIRM(1), WITHOUT_RETRAIN_CONFIRM(2);

        companion object {
            fun getByCode(code: Int): ConfirmItemType {
                // Any unknown code, such as 7, maps to WITHOUT_CONFIRM.
                return values().firstOrNull { it.code == code } ?: WITHOUT_CONFIRM
            }
        }
    }
}
