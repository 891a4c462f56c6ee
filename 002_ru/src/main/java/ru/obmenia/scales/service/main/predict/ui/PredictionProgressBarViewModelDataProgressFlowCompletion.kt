/*
 * When the prediction flow completes, for any cause, the shared StateHolder is reset to NO_ACTION.
 * An ERROR state is kept, so it survives completion.
 */
package ru.obmenia.scales.service.main.predict.ui

import kotlinx.coroutines.flow.FlowCollector
import ru.obmenia.scales.common.ui.ProgressBarViewModel
import ru.obmenia.scales.service.protocols.msp.MSPPredictionDataHandler

suspend fun FlowCollector<ProgressBarViewModel.Companion.ProgressBarData>.onPredictionFlowCompletion(
    cause: Throwable?
) {
    if (MSPPredictionDataHandler.StateHolder.state != MSPPredictionDataHandler.StateHolder.State.ERROR) {
        MSPPredictionDataHandler.StateHolder.state =
            MSPPredictionDataHandler.StateHolder.State.NO_ACTION
    }
}
