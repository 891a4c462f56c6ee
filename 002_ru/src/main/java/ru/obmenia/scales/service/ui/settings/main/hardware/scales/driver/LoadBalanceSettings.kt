/*
 * Reads the total parameters from the active balance scales and copies the gravitational value,
 * unit, division and weight limits into the settings object. Capacity and minimum weighing are
 * divided by 1000.0 and matched against a known metrological type; if none matches, the converted
 * raw values are used. The settings list is then rebuilt and a success toast is shown, while any
 * exception leads to an error toast instead.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.scales.driver

import android.view.View
import android.widget.Toast
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.hardware.scales.impl.balance.BalanceScales
import ru.obmenia.scales.service.main.settings.hardware.scales.base.BaseSettingsScales
import ru.obmenia.scales.service.main.settings.hardware.scales.impl.BalanceSettings
import ru.obmenia.scales.service.util.extensions.toast

private suspend fun loadBalanceSettings(
    model: DriverScalesViewModel, scaleSettings: BaseSettingsScales, view: View
) {
    try {
        // When the current service is not BalanceScales, this returns silently, with no toast and
        // no list rebuild.
        val scale = (model.scalesHolder.currentService as? BalanceScales) ?: return
        val newTotalParam = scale.getTotalParameters()

        (scaleSettings as BalanceSettings).gravitational = newTotalParam.gravitational
        (scaleSettings as BalanceSettings).unit =
            BalanceScales.TypeUnit.getByCode(newTotalParam.unit)

        // The division byte is masked with 0xFF so that a negative signed byte becomes its
        // unsigned code, for example -1 becomes 255, and a capacity of 15000 becomes 15.0.
        BalanceScales.TypeMetrologic.getByParam(
            divisionType = BalanceScales.TypeDivision.getByCode(newTotalParam.division.toInt() and 0xFF),
            maxWeight = newTotalParam.capacity / 1000.0,
            minWeight = newTotalParam.minimum_weighing / 1000.0
        )?.let {
            (scaleSettings as BalanceSettings).division = it.divisionType
            scaleSettings.maxWeight = it.maxWeight
            scaleSettings.minWeight = it.minWeight
        } ?: run {
            // No matching metrological type: take the raw values from the scales
            scaleSettings.maxWeight = newTotalParam.capacity / 1000.0
            // The division becomes DUAL_RANGE whenever zero TypeDivision entries, or more than
            // one, share the masked code.
            scaleSettings.minWeight = newTotalParam.minimum_weighing / 1000.0
            (scaleSettings as BalanceSettings).division =
                BalanceScales.TypeDivision.values().filter { it.code == newTotalParam.division.toInt() and 0xFF }
                    .run { if (size == 1) first() else BalanceScales.TypeDivision.DUAL_RANGE }
        }

        // The list is rebuilt only after every field is set, so it shows the loaded values.
        model.generateNewListSettings()
        Toast.makeText(model.context, R.string.load_ok, Toast.LENGTH_SHORT).show()
    } catch (e: Throwable) {
        // This also catches a ClassCastException when scaleSettings is not BalanceSettings, and
        // the error uses the view's context, not the model's.
        view.context toast R.string.error_has_occurred
    }
}
