/*
 * Forwards each weight-and-tare value emitted by a collected flow to the holder's
 * notifyWeightChanged.
 */
package ru.obmenia.scales.service.hardware.scales

import kotlinx.coroutines.flow.FlowCollector
import ru.obmenia.scales.common.models.WeightAndTare

internal class WeightCollector(private val scalesHolder: ScalesHolderImpl) :
    FlowCollector<WeightAndTare> {
    override suspend fun emit(value: WeightAndTare) {
        scalesHolder.notifyWeightChanged(value)
    }
}
