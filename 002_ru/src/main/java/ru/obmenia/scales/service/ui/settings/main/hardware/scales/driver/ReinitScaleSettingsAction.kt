/*
 * Maps the code held by a choice item to a scales type and has the view model rebuild the scale
 * settings for that type.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.scales.driver

import ru.obmenia.scales.service.main.settings.hardware.scales.ScalesType
import ru.obmenia.scales.service.ui.settings.items.base.ChooseItem

internal class ReinitScaleSettingsAction(private val item: ChooseItem, private val model: DriverScalesViewModel) {
    suspend operator fun invoke() {
        // item.value must be an Int or null, or the cast throws.
        val scaleType = ScalesType.getByCode(item.value as Int?)
        model.reinitScaleSettingsBySelectedScaleType(scaleType)
    }
}
