/*
 * Reacts to a change of the chosen prediction service type. The new item's value text is parsed as
 * a PredictionServiceType, and the matching default settings object replaces the view model's
 * current prediction settings. The settings list is then rebuilt in a coroutine on the main
 * dispatcher.
 */
package ru.obmenia.scales.service.ui.settings.main.prediction

import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import ru.obmenia.scales.common.models.PredictionServiceType
import ru.obmenia.scales.service.main.predict.base.IBasePredictionSettings
import ru.obmenia.scales.service.main.predict.intropy.model.IntropySettings
import ru.obmenia.scales.service.main.predict.ralbevio.RalbeVioSettings
import ru.obmenia.scales.service.main.predict.scalavision.ScalaVisionSettings
import ru.obmenia.scales.service.ui.settings.items.base.ChooseItem

private class ChooseItemListener(
    private val model: PredictionSettingsViewModel
) : (ChooseItem, ChooseItem) -> Unit {
    override fun invoke(item: ChooseItem, newItem: ChooseItem) {
        // valueOf throws IllegalArgumentException unless the value text exactly matches an enum
        // constant name, so an unexpected value stops here before any state changes.
        val type = PredictionServiceType.valueOf(newItem.value.toString())
        val settings: IBasePredictionSettings = when (type) {
            PredictionServiceType.SCALAVISION -> ScalaVisionSettings.default
            PredictionServiceType.RETAIL_BOOT -> RalbeVioSettings.default
            PredictionServiceType.INTROPY -> IntropySettings.default
        }
        model.currentPredictionSettings = settings
        // The settings are assigned before the coroutine is launched, so generateListSettings
        // builds the list from the new defaults.
        model.viewModelScope.launch(Dispatchers.Main) {
            model.generateListSettings()
        }
    }
}
