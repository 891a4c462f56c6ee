/*
 * Handles a baud rate choice from a settings chooser by writing the chosen item's value into the
 * USB-RS connection settings and ignoring the previous item.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.base

import ru.obmenia.scales.service.main.settings.hardware.connection.base.BaseSettingsConnection
import ru.obmenia.scales.service.main.settings.hardware.connection.impl.UsbRsSettingsConnection
import ru.obmenia.scales.service.ui.settings.items.base.ChooseItem

internal class UsbRsBaudrateChangeListener(
    private val connectionSettings: BaseSettingsConnection?
) : Function2<ChooseItem, ChooseItem, Unit> {

    override fun invoke(item: ChooseItem, newValue: ChooseItem) {
        (connectionSettings as UsbRsSettingsConnection).baudrate = newValue.value as Int
    }
}
