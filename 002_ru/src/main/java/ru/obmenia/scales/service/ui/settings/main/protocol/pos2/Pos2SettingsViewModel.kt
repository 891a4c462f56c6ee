/*
 * Builds the item list for the POS2 protocol settings screen: an on/off switch, a port field, a
 * read-only list of this device's addresses, and a TCP/UDP choice. The switch and the choice each
 * take the injected settings manager together with their SettingType. The port field comes from
 * the inherited generateSettingItemTextField. The address text is computed once, when the view
 * model is created, so it does not follow interface changes while the screen stays open.
 */
package ru.obmenia.scales.service.ui.settings.main.protocol.pos2

import androidx.lifecycle.viewModelScope
import java.net.NetworkInterface
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.main.UserScales
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.main.settings.base.NetworkProtocolType
import ru.obmenia.scales.service.settings.base.IValidatorSettings
import ru.obmenia.scales.service.ui.settings.base.ViewModelBaseSimpleSettings
import ru.obmenia.scales.service.ui.settings.items.base.ChooseItem
import ru.obmenia.scales.service.ui.settings.items.impl.ItemTextView
import ru.obmenia.scales.service.ui.settings.items.impl.settingItemChoose
import ru.obmenia.scales.service.ui.settings.items.impl.settingItemSwitch

class Pos2SettingsViewModel @Inject constructor(
    settingsManager: ISettingsManager,
    userScales: UserScales,
    validatorSettings: IValidatorSettings
) : ViewModelBaseSimpleSettings(settingsManager, validatorSettings, userScales) {

    /**
     * Runs inside the constructor, so the interface scan below runs synchronously on whatever
     * thread creates the view model.
     */
    init {
        // Non-loopback IPv4 addresses of all network interfaces, one per line
        val ips = NetworkInterface
            .getNetworkInterfaces().toList()
            .flatMap { it.inetAddresses.toList() }
            .filterNot { it.isLoopbackAddress || it.hostAddress.contains(':') }
            .joinToString(separator = "\n") { it.hostAddress }

        // Options are labelled with the enum names, TCP first and UDP second.
        val networkProtocols = listOf(
            ChooseItem(NetworkProtocolType.TCP.name),
            ChooseItem(NetworkProtocolType.UDP.name)
        )

        // Dispatchers.Main dispatches the block rather than running it inline, so setItems happens
        // after construction finishes.
        viewModelScope.launch(Dispatchers.Main) {
            // Array order is display order. Only the address view has the Admin rule, and it gets
            // a fixed value instead of a SettingType.
            setItems(arrayOf(
                settingItemSwitch(
                    itemId = R.string.obmenia_start,
                    settingsManager = settingsManager,
                    settingType = SettingType.PROTOCOL_POS2
                ),
                generateSettingItemTextField(
                    R.string.port,
                    shortDefinition = R.string.shtrih_port_definition,
                    settingType = SettingType.POS2_PORT
                ),
                ItemTextView(R.string.ip_addresses, currentValue = ips,
                    rule = RuleSetting.Admin),
                settingItemChoose(
                    R.string.protocol,
                    items = networkProtocols,
                    settingsManager = settingsManager,
                    settingType = SettingType.POS2_PROTOCOL_TYPE
                )
            ))
        }
    }
}
