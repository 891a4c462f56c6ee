/*
 * Handles a network protocol choice by turning the chosen item's value into a NetworkProtocolType
 * by name and storing it on the Ethernet connection settings.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.base

import ru.obmenia.scales.service.main.settings.base.NetworkProtocolType
import ru.obmenia.scales.service.main.settings.hardware.connection.base.BaseSettingsConnection
import ru.obmenia.scales.service.main.settings.hardware.connection.impl.EthSettingsConnection
import ru.obmenia.scales.service.ui.settings.items.base.ChooseItem

internal class EthProtocolChangeListener(
    private val connectionSettings: BaseSettingsConnection?
) : Function2<ChooseItem, ChooseItem, Unit> {

    override fun invoke(item: ChooseItem, newValue: ChooseItem) {
        // The value's string form must exactly match a constant name, because valueOf throws
        // IllegalArgumentException otherwise. A null value becomes "null" through toString().
        val value: Any? = newValue.value
        (connectionSettings as EthSettingsConnection).protocolType = NetworkProtocolType.valueOf(value.toString())
    }
}
