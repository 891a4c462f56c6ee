/*
 * Runs one prediction cycle as a flow of progress messages. It reads settings from an optional
 * bundle, emits a start message and runs recognition under a timeout. It then waits for
 * confirmation unless confirmation is turned off, and emits a finish message. It shares progress
 * with MSPPredictionDataHandler through StateHolder.state.
 */
package ru.obmenia.scales.service.main.predict.ui

import android.os.Bundle
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withTimeoutOrNull
import ru.obmenia.scales.common.ui.ProgressBarViewModel
import ru.obmenia.scales.common.ui.ProgressBarViewModel.Companion.ProgressBarData
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.hardware.scales.base.IScalesHolder
import ru.obmenia.scales.service.main.predict.IPredictionServiceHolder
import ru.obmenia.scales.service.protocols.msp.MSPPredictionDataHandler

class PredictionProgressBarViewModel @Inject constructor(
    private val predictionServiceHolder: IPredictionServiceHolder, private val scalesHolder: IScalesHolder
) : ProgressBarViewModel() {

    override fun dataProgressDataFlow(bundle: Bundle?): Flow<ProgressBarData> {
        return flow {

            // These defaults apply only when the bundle is null; a bundle that lacks a key gives 0
            // from getInt.
            val predictCount = bundle?.getInt(MSPPredictionDataHandler.ARG_PREDICTION_COUNT) ?: 5
            val confirmType = bundle?.let {
                MSPPredictionDataHandler.ConfirmItemType.getByCode(it.getInt(MSPPredictionDataHandler.ARG_CONFIRM_TYPE))
            } ?: MSPPredictionDataHandler.ConfirmItemType.RETRAINED_CONFIRM
            val confirmTimeout = bundle?.getInt(MSPPredictionDataHandler.ARG_CONFIRM_TIMEOUT) ?: 10
            val waitingTimeout = bundle?.getInt(MSPPredictionDataHandler.ARG_WAITING_TIMEOUT) ?: 10

            emit(ProgressBarData(R.string.prediction_begin, null, true))
            // Timeouts are in seconds, so 10 becomes 10000 ms. On expiry recognition is cancelled
            // and the flow carries on instead of failing.
            withTimeoutOrNull(waitingTimeout * 1000L) {
                MSPPredictionDataHandler.startRecognition(scalesHolder, predictionServiceHolder, predictCount)
            }

            // A timed-out recognition with no result is marked ERROR here. onCompletion then keeps
            // that state.
            if (!MSPPredictionDataHandler.StateHolder.hasResult()) {
                MSPPredictionDataHandler.StateHolder.state = MSPPredictionDataHandler.StateHolder.State.ERROR
            }

            if (confirmType != MSPPredictionDataHandler.ConfirmItemType.WITHOUT_CONFIRM) {
                emit(ProgressBarData(R.string.waiting_confirmation, null, true))
                withTimeoutOrNull(confirmTimeout * 1000L) {
                    // Poll until the prediction is confirmed or the timeout expires
                    while (isActive && MSPPredictionDataHandler.state == MSPPredictionDataHandler.StateHolder.State.WAITING_FOR_CONFIRMATION) {
                        // Polls every 50 ms, so a 10 s timeout allows about 200 checks.
                        delay(50L)
                    }
                }
            }

            emit(ProgressBarData(R.string.prediction_finished, null, true))

        }.onCompletion {
            // Runs after a normal end, an exception or a cancellation. ERROR is left in place, and
            // any other state is reset to NO_ACTION.
            if (MSPPredictionDataHandler.StateHolder.state != MSPPredictionDataHandler.StateHolder.State.ERROR) {
                MSPPredictionDataHandler.StateHolder.state = MSPPredictionDataHandler.StateHolder.State.NO_ACTION
            }
        }.flowOn(Dispatchers.IO)
    }
}
