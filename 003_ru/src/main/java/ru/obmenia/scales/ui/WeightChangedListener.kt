/*
 * Binder stub that forwards each weight-and-tare update, null included, straight to the manager's
 * updateWeightByApi.
 */
package ru.obmenia.scales.ui

import ru.obmenia.scales.aidl.WeightChangedAidlListener
import ru.obmenia.scales.common.models.WeightAndTare

class WeightChangedListener(
    private val manager: ServiceManager
) : WeightChangedAidlListener.Stub() {
    override fun onWeightChanged(weight: WeightAndTare?) {
        manager.updateWeightByApi(weight)
    }
}
