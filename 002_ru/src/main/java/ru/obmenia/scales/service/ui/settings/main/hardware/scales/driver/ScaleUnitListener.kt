/*
 * Writes the unit picked in a choice item into the balance settings by mapping the item's Int code
 * to a balance unit type. Only the new choice is read.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.scales.driver

import ru.obmenia.scales.service.hardware.scales.impl.balance.BalanceScales
import ru.obmenia.scales.service.main.settings.hardware.scales.base.BaseSettingsScales
import ru.obmenia.scales.service.main.settings.hardware.scales.impl.BalanceSettings
import ru.obmenia.scales.service.ui.settings.items.base.ChooseItem

internal class ScaleUnitListener(private val scaleSettings: BaseSettingsScales) : Function2<ChooseItem, ChooseItem, Unit> {
    /**
     * scaleSettings must be a BalanceSettings and newValue.value an Int or null, or a cast throws.
     */
    override operator fun invoke(oldValue: ChooseItem, newValue: ChooseItem) {
        (scaleSettings as BalanceSettings).unit = BalanceScales.TypeUnit.getByCode(newValue.value as Int?)
    }
}
