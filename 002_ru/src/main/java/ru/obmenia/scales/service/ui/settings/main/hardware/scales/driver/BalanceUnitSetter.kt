/*
 * Applies a unit chosen from a list to balance scale settings by looking up the unit whose code
 * matches the chosen item's value.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.scales.driver

import ru.obmenia.scales.service.hardware.scales.impl.balance.BalanceScales
import ru.obmenia.scales.service.main.settings.hardware.scales.base.BaseSettingsScales
import ru.obmenia.scales.service.main.settings.hardware.scales.impl.BalanceSettings
import ru.obmenia.scales.service.ui.settings.items.base.ChooseItem

internal class BalanceUnitSetter(
    private val scaleSettings: BaseSettingsScales
) : (ChooseItem, ChooseItem) -> Unit {

    /**
     * newValue.value must hold an Int code and the settings must be BalanceSettings, otherwise a
     * cast throws.
     */
    override fun invoke(chooseItem: ChooseItem, newValue: ChooseItem) {
        (scaleSettings as BalanceSettings).unit = BalanceScales.TypeUnit.getByCode(newValue.value as Int)
    }
}
