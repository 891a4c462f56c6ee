/*
 * Ethernet connection settings made of an address, a port, a network protocol type and a
 * persistent-connection flag. clone returns a shallow data-class copy, still typed ETHERNET.
 */
package ru.obmenia.scales.service.main.settings.hardware.connection.impl

import ru.obmenia.scales.service.main.settings.base.NetworkProtocolType
import ru.obmenia.scales.service.main.settings.hardware.connection.HardwareConnectionType
import ru.obmenia.scales.service.main.settings.hardware.connection.base.BaseSettingsConnection

data class EthSettingsConnection(
    var address: String,
    var port: Int,
    var protocolType: NetworkProtocolType,
    var persistentConnection: Boolean
) : BaseSettingsConnection(HardwareConnectionType.ETHERNET) {
    override fun clone(): BaseSettingsConnection = copy()
}
