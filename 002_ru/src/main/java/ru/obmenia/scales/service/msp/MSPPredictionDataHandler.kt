/*
 * Runs one weight-driven prediction session against a prediction service and keeps its state in
 * the single shared StateHolder object, which the outer object's methods all delegate to.
 * beginPrediction polls the scales and asks the service to predict until a result arrives or the
 * confirm timeout runs out, then stamps an end time. Callers then read the result with getResult,
 * waitForResult or waitingTimeout, and may send a confirmation with confirmItem. Each of these
 * reading or confirming paths can wipe the session through clear, after which isStarted reports
 * false.
 */
package ru.obmenia.scales.service.msp

import java.util.Date

import kotlinx.coroutines.delay

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.dto.ProductDto
import ru.obmenia.scales.service.hardware.scales.base.IScalesHolder
import ru.obmenia.scales.service.main.predict.ConfirmationType
import ru.obmenia.scales.service.main.predict.IPredictionServiceHolder
import ru.obmenia.scales.service.main.predict.MakePhotoType
import ru.obmenia.scales.service.main.predict.PredictionParameter
import ru.obmenia.scales.service.main.predict.PredictionProtocolData
import ru.obmenia.scales.service.sdk.scales.WeightData

object MSPPredictionDataHandler {
    val TAG = MSPPredictionDataHandler::class.java.simpleName

    /**
     * Every predict and confirm call receives this same map, so the MAKE_CONFIRMATION_TYPE entry
     * that confirmItem writes stays in it and goes out with later predict calls too.
     */
    val parameters =
        hashMapOf<PredictionParameter, Any>(
            PredictionParameter.MAKE_PHOTO_TYPE to MakePhotoType.WHEN_CONFIRMED
        )

    fun init() {
        StateHolder.init()
    }

    /**
     * Suspends the caller for the whole polling loop, so it returns only once a result exists or
     * the confirm timeout has passed.
     */
    suspend fun beginPrediction(
        predictionServiceHolder: IPredictionServiceHolder,
        weight: IScalesHolder,
        predictionCount: Int,
        confirmType: ConfirmItemType,
        confirmTimeout: Int,
        waitingTimeout: Int
    ) {
        StateHolder.beginPrediction(
            predictionServiceHolder = predictionServiceHolder,
            weight = weight,
            predictionCount = predictionCount,
            confirmType = confirmType,
            confirmTimeout = confirmTimeout,
            waitingTimeout = waitingTimeout
        )
    }

    fun getResult(): PredictionProtocolData? {
        return StateHolder.getResult()
    }

    /**
     * Stays true from the start of beginPrediction until some path calls clear.
     */
    fun isStarted(): Boolean {
        return StateHolder.confirmStart()
    }

    suspend fun confirmItem(predictionServiceHolder: IPredictionServiceHolder, product: ProductDto): Boolean {
        return StateHolder.confirmItem(predictionServiceHolder, product)
    }

    suspend fun waitForResult(): PredictionProtocolData? {
        return StateHolder.waitForResult()
    }

    suspend fun waitingTimeout(): PredictionProtocolData? {
        return StateHolder.waitingTimeout()
    }

    object StateHolder {
        private var dateStart: Date? = null
        private var dateEnd: Date? = null
        private var dateLastRequest: Date? = null
        private var result: PredictionProtocolData? = null
        private var waitingTimeoutDateStart: Date? = null
        private var confirmType: ConfirmItemType = ConfirmItemType.WITHOUT_CONFIRM
        private var confirmTimeout: Int = 10
        private var waitingTimeout: Int = 10

        suspend fun beginPrediction(predictionServiceHolder: IPredictionServiceHolder, weight: IScalesHolder, predictionCount: Int, confirmType: ConfirmItemType, confirmTimeout: Int, waitingTimeout: Int) {
            clear()
            dateStart = Date()
            dateLastRequest = Date()
            // The waiting timeout is measured from this moment only; clear does not reset this
            // field.
            waitingTimeoutDateStart = Date()
            this.confirmType = confirmType
            this.confirmTimeout = confirmTimeout
            this.waitingTimeout = waitingTimeout

            LoggerApp.debug(TAG, "beginPrediction() dateStart = $dateStart")

            // Poll the scales until a prediction arrives or the confirm timeout runs out; zero weight is skipped
            while (result == null && checkTimeoutEnd()) {
                val weightData = weight.getWeightAndTare()?.let { tare ->
                    WeightData(tare.weight, tare.stable, tare.overweight, tare.underweight, tare.showWeight)
                }
                weightData?.stable

                // A null reading compares as not equal to 0.0, so predict is then called with a
                // null weight; only an exact zero weight skips the call.
                if (weightData?.weight != 0.0) {
                    result = predictionServiceHolder.predict(
                        topK = predictionCount, photos = null, weight = weightData, predictionParameters = parameters
                    )
                    LoggerApp.debug(TAG, "beginPrediction() result = $result")
                } else {
                    delay(50)
                }
            }

            // confirmItem refuses to act until this end time is set.
            dateEnd = Date()
        }

        fun getResult(): PredictionProtocolData? {
            // Refreshing this stamp restarts the confirm timeout, so a caller that keeps polling
            // getResult keeps the beginPrediction loop alive.
            dateLastRequest = Date()
            val result = result
            // Without confirmation the first non-null read ends the session, so a second call
            // returns null.
            if (result != null && confirmType == ConfirmItemType.WITHOUT_CONFIRM) {
                clear()
            }
            return result
        }

        suspend fun confirmItem(predictionServiceHolder: IPredictionServiceHolder, product: ProductDto): Boolean {
            // Both stamps must be set, which means beginPrediction has finished and nothing has
            // cleared the session since.
            if (dateStart == null || dateEnd == null) {
                return false
            }

            if (confirmType == ConfirmItemType.RETRAINED_CONFIRM) {
                parameters[PredictionParameter.MAKE_CONFIRMATION_TYPE] = ConfirmationType.FORCED_CONFIRMATION
                predictionServiceHolder.confirm(product, parameters)
                clear()
            }

            if (confirmType == ConfirmItemType.WITHOUT_RETRAIN_CONFIRM) {
                parameters[PredictionParameter.MAKE_CONFIRMATION_TYPE] = ConfirmationType.NO_CONFIRMATION
                predictionServiceHolder.confirm(product, parameters)
                clear()
            }

            // Also returns true for WITHOUT_CONFIRM, where nothing is sent to the service.
            return true
        }

        fun confirmStart(): Boolean {
            return dateStart != null
        }

        suspend fun waitForResult(): PredictionProtocolData? {
            LoggerApp.debug(TAG, "waitForResult() start")

            // Exits as soon as another caller clears the session, because that nulls dateStart, or
            // once the confirm timeout passes.
            while (dateStart != null && checkTimeoutEnd()) {
                delay(50)
            }

            val result = result
            clear()

            LoggerApp.debug(TAG, "waitForResult() end")

            return result
        }

        suspend fun waitingTimeout(): PredictionProtocolData? {
            LoggerApp.debug(TAG, "waitingTimeout() start")

            // Always waits out the full waiting timeout, even when a result is already present.
            while (waitingTimeoutEnd()) {
                delay(50)
            }

            val result = result
            clear()

            LoggerApp.debug(TAG, "waitingTimeout() end")

            return result
        }

        /**
         * Nulling dateLastRequest makes checkTimeoutEnd measure from time zero, so it turns false
         * at once and stops every polling loop.
         */
        private fun clear() {
            dateStart = null
            dateEnd = null
            dateLastRequest = null
            confirmType = ConfirmItemType.WITHOUT_CONFIRM
            confirmTimeout = 10
            waitingTimeout = 10
            result = null
        }

        private fun checkTimeoutEnd(): Boolean {
            // With confirmTimeout 10 the limit is 10000 ms, so 9000 ms after the last request this
            // gives true and 10001 ms gives false.
            return (Date().time - (dateLastRequest?.time ?: 0)) < confirmTimeout * 1000
        }

        private fun waitingTimeoutEnd(): Boolean {
            return (Date().time - (waitingTimeoutDateStart?.time ?: 0)) < waitingTimeout * 1000
        }

        /**
         * Returning the object forces its initialization when first touched.
         */
        fun init(): StateHolder {
            return this
        }
    }

    enum class ConfirmItemType(val code: Int) {
        WITHOUT_CONFIRM(0),
        RETRAINED_CONFIRM(1),
        WITHOUT_RETRAIN_CONFIRM(2);

        companion object {
            fun getByCode(code: Int): ConfirmItemType {
                ConfirmItemType.values().forEach { type ->
                    if (type.code == code) {
                        return type
                    }
                }
                // Any unknown code, for example 5, falls back to WITHOUT_CONFIRM.
                return WITHOUT_CONFIRM
            }
        }
    }
}
