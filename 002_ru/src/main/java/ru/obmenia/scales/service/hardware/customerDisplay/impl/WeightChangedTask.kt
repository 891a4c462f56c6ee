package ru.obmenia.scales.service.hardware.customerDisplay.impl

import ru.obmenia.scales.common.models.WeightAndTare

/**
 * Task to be run when [WeightAndTare] changed value.
 * @param weight value of changed [WeightAndTare]
 */
internal class WeightChangedTask(
    private val weight: WeightAndTare?,
    private val impl: CustomerDisplayHolderImpl
) {
    /**
     * Run task.
     */
    suspend fun run() {
        when {
            // Overweight shows the placeholder even in printed state.
            weight?.overweight == true -> impl.sendWeight("_.___")
            // A null weight formats as "null".
            !impl.isPrintedState -> impl.sendWeight(String.format("%.3f", weight?.weight))
        }
        when {
            // The timer stops only for a stable non-zero weight.
            weight?.stable != true -> impl.weighingTimerManager.restart()
            weight.weight == 0.0 -> {
                impl.weighingTimerManager.restart()
            }
            else -> impl.weighingTimerManager.stop()
        }
    }
}
