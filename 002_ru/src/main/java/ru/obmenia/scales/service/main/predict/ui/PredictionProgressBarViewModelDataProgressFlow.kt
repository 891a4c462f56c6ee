/*
 * Drives a prediction progress flow by emitting cancellable progress messages in order: a start
 * message, an optional "waiting for confirmation" message, and a finished message. The prediction
 * wait and the confirmation wait each have their own timeout, given in seconds in the bundle. When
 * a timeout expires, the sequence continues rather than failing. After the prediction wait, the
 * shared StateHolder is marked ERROR if no result arrived.
 */
package ru.obmenia.scales.service.main.predict.ui

import android.os.Bundle
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.FlowCollector
import ru.obmenia.scales.common.ui.ProgressBarViewModel
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.protocols.msp.MSPPredictionDataHandler

suspend fun FlowCollector<ProgressBarViewModel.Companion.ProgressBarData>.emitPredictionProgress(
    bundle: Bundle?,
    model: PredictionProgressBarViewModel
) {
    // The fallbacks of 5 and 10 apply only when the bundle itself is null. A present bundle
    // without the key gives 0 from getInt.
    val predictionCount = bundle?.getInt(MSPPredictionDataHandler.ARG_PREDICTION_COUNT) ?: 5
    val confirmItemType = bundle?.getInt(MSPPredictionDataHandler.ARG_CONFIRM_TYPE)?.let {
        MSPPredictionDataHandler.ConfirmItemType.getByCode(it)
    } ?: MSPPredictionDataHandler.ConfirmItemType.RETRAINED_CONFIRM
    val waitingConfirmationTimeout =
        bundle?.getInt(MSPPredictionDataHandler.ARG_CONFIRM_TIMEOUT) ?: 10
    // For example, a value of 10 becomes a limit of 10 000 ms below.
    val timeout = bundle?.getInt(MSPPredictionDataHandler.ARG_WAITING_TIMEOUT) ?: 10

    emit(
        ProgressBarViewModel.Companion.ProgressBarData(
            messageId = R.string.prediction_begin,
            isCancellable = true
        )
    )

    // Timeouts are given in seconds
    withTimeoutOrNull(1000L * timeout) {
        model.waitForPrediction(predictionCount)
    }

    // This check runs whether the wait finished or timed out, so a timeout that produced no result
    // leaves the state as ERROR.
    if (!MSPPredictionDataHandler.StateHolder.hasResult()) {
        MSPPredictionDataHandler.StateHolder.state =
            MSPPredictionDataHandler.StateHolder.State.ERROR
    }

    // Only WITHOUT_CONFIRM skips the confirmation message and wait.
    if (confirmItemType != MSPPredictionDataHandler.ConfirmItemType.WITHOUT_CONFIRM) {
        emit(
            ProgressBarViewModel.Companion.ProgressBarData(
                messageId = R.string.waiting_confirmation,
                isCancellable = true
            )
        )

        // If this wait times out, it yields null and the flow still emits the finished message.
        withTimeoutOrNull(waitingConfirmationTimeout * 1000L) {
            waitForConfirmation()
        }
    }

    emit(
        ProgressBarViewModel.Companion.ProgressBarData(
            messageId = R.string.prediction_finished,
            isCancellable = true
        )
    )
}
