/*
 * Reacts to a newly chosen metrologic type by copying that type's division, maximum weight and
 * minimum weight into the balance settings.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.scales.driver

import ru.obmenia.scales.service.hardware.scales.impl.balance.BalanceScales
import ru.obmenia.scales.service.main.settings.hardware.scales.base.BaseSettingsScales
import ru.obmenia.scales.service.main.settings.hardware.scales.impl.BalanceSettings
import ru.obmenia.scales.service.ui.settings.items.base.ChooseItem

internal class TypeMetrologicChanged(private val scaleSettings: BaseSettingsScales) : (ChooseItem, ChooseItem) -> Unit {
    override fun invoke(old: ChooseItem, new: ChooseItem) {
        // Choosing EMPTY_CHOOSE leaves the settings untouched. The old item is never used.
        if (new != ChooseItem.EMPTY_CHOOSE) {
            // new.value must be an Int, or the cast throws.
            val value = BalanceScales.TypeMetrologic.getByCode(new.value as Int)
            (scaleSettings as BalanceSettings).division = value.division
            scaleSettings.maxWeight = value.maxWeight
            scaleSettings.minWeight = value.minWeight

        }
    }
}
