/*
 * Sets the balance weight unit from the Int code held by the newly chosen item, using
 * TypeUnit.getByCode.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.scales.driver

import ru.obmenia.scales.service.hardware.scales.impl.balance.BalanceScales
import ru.obmenia.scales.service.main.settings.hardware.scales.base.BaseSettingsScales
import ru.obmenia.scales.service.main.settings.hardware.scales.impl.BalanceSettings
import ru.obmenia.scales.service.ui.settings.items.base.ChooseItem

internal class TypeUnitChanged(private val scaleSettings: BaseSettingsScales) : (ChooseItem, ChooseItem) -> Unit {
    /**
     * EMPTY_CHOOSE is not filtered out here, so its value is cast to Int and looked up like any
     * other choice. The old item is ignored.
     */
    override fun invoke(old: ChooseItem, new: ChooseItem) {
        (scaleSettings as BalanceSettings).unit = BalanceScales.TypeUnit.getByCode(new.value as Int)
    }
}
