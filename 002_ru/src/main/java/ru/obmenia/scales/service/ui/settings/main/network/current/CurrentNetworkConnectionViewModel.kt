/*
 * Builds a read-only list of admin-level text rows describing the device's current network
 * connection: connection type, address mode, local IPv4 addresses, gateway, prefix length and up
 * to two DNS servers, plus the Wi-Fi SSID when connected over Wi-Fi. Construction starts the
 * build. Local addresses are gathered first on the calling thread. The remaining values are read
 * from NetworkUtil inside a main-dispatcher coroutine and passed to the base class with a single
 * setItems call.
 */
package ru.obmenia.scales.service.ui.settings.main.network.current

import android.content.Context
import android.net.wifi.WifiManager
import androidx.lifecycle.viewModelScope
import java.net.NetworkInterface
import java.util.Collections
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.common.util.network.ConnectionType
import ru.obmenia.scales.common.util.network.NetworkUtil
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.main.UserScales
import ru.obmenia.scales.service.ui.settings.base.ViewModelBaseItems
import ru.obmenia.scales.service.ui.settings.items.base.ItemUI
import ru.obmenia.scales.service.ui.settings.items.impl.ItemTextView

class CurrentNetworkConnectionViewModel @Inject constructor(
    userScales: UserScales,
    private val appContext: Context
) : ViewModelBaseItems(userScales) {

    /**
     * Runs once, when the view model is created, so the rows show the connection as it was at that
     * moment and are not rebuilt if the network changes later.
     */
    init {
        generateListSettings()
    }

    private fun generateListSettings() {
        // Computed before the coroutine starts, so this interface scan runs synchronously inside
        // the constructor.
        val ipTextList = getAllIPv4Address()
        viewModelScope.launch(Dispatchers.Main) {
            val networkConnectionType =
                NetworkUtil.getSelectedNetworkConnectionType(appContext)
            val wifiManager =
                appContext.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

            val networkConnection =
                NetworkUtil.getNetworkConnectionSettings(appContext)
            // Missing values become blanks: an absent gateway or prefix becomes an empty string,
            // and absent DNS servers become an empty list. The prefix is turned into text with
            // toString when its row is built.
            val gateway = NetworkUtil.getIPv4Gateway(appContext) ?: ""
            val prefixLength = NetworkUtil.getIPv4PrefixLength(appContext) ?: ""
            val listDNS = NetworkUtil.getDNSAddresses(appContext) ?: listOf()
            // With no connection the mode row is left blank. Otherwise, if ipConfig or its
            // connectMode is null, the row shows "DHCP".
            val connectMode = if (networkConnectionType == ConnectionType.NoConnection) {
                ""
            } else {
                networkConnection.ipConfig?.connectMode?.name ?: "DHCP"
            }

            // The Wi-Fi branch builds the same seven rows as the other branch, in the same order,
            // with an extra SSID row inserted second. Both DNS rows use getOrElse, so a list with
            // one server leaves DNS 2 blank and an empty list leaves both blank.
            val listSettings: Array<ItemUI> = if (networkConnectionType == ConnectionType.Wifi) {
                // The SSID is reported wrapped in quotes; strip the first and last character
                val ssidText = wifiManager.connectionInfo.ssid.drop(1).dropLast(1)
                // drop and dropLast do not throw on short strings, so an SSID shorter than two
                // characters becomes an empty string.
                arrayOf(
                    ItemTextView(
                        name = R.string.selected_network,
                        currentValue = networkConnectionType.name,
                        rule = RuleSetting.Admin
                    ),
                    ItemTextView(
                        name = R.string.wifi_ssid,
                        currentValue = ssidText,
                        rule = RuleSetting.Admin
                    ),
                    ItemTextView(
                        name = R.string.ip_connect_mode,
                        currentValue = connectMode,
                        rule = RuleSetting.Admin
                    ),
                    ItemTextView(
                        name = R.string.ip_addresses,
                        currentValue = ipTextList,
                        rule = RuleSetting.Admin
                    ),
                    ItemTextView(
                        name = R.string.route,
                        currentValue = gateway,
                        rule = RuleSetting.Admin
                    ),
                    ItemTextView(
                        name = R.string.length_of_prefix,
                        currentValue = prefixLength.toString(),
                        rule = RuleSetting.Admin
                    ),
                    ItemTextView(
                        name = R.string.dns_1,
                        currentValue = listDNS.getOrElse(index = 0, { "" }).toString(),
                        rule = RuleSetting.Admin
                    ),
                    ItemTextView(
                        name = R.string.dns_2,
                        currentValue = listDNS.getOrElse(index = 1, { "" }).toString(),
                        rule = RuleSetting.Admin
                    )
                )
            } else {
                arrayOf(
                    ItemTextView(
                        name = R.string.selected_network,
                        currentValue = networkConnectionType.name,
                        rule = RuleSetting.Admin
                    ),
                    ItemTextView(
                        name = R.string.ip_connect_mode,
                        currentValue = connectMode,
                        rule = RuleSetting.Admin
                    ),
                    ItemTextView(
                        name = R.string.ip_addresses,
                        currentValue = ipTextList,
                        rule = RuleSetting.Admin
                    ),
                    ItemTextView(
                        name = R.string.route,
                        currentValue = gateway,
                        rule = RuleSetting.Admin
                    ),
                    ItemTextView(
                        name = R.string.length_of_prefix,
                        currentValue = prefixLength.toString(),
                        rule = RuleSetting.Admin
                    ),
                    ItemTextView(
                        name = R.string.dns_1,
                        currentValue = listDNS.getOrElse(index = 0, { "" }).toString(),
                        rule = RuleSetting.Admin
                    ),
                    ItemTextView(
                        name = R.string.dns_2,
                        currentValue = listDNS.getOrElse(index = 1, { "" }).toString(),
                        rule = RuleSetting.Admin
                    )
                )
            }
            // Publishes the whole array at once, so the list never shows a partly built state.
            setItems(listSettings)
        }
    }

    private fun getAllIPv4Address(): String {
        val allNetInterfaces: List<NetworkInterface> =
            Collections.list(NetworkInterface.getNetworkInterfaces())

        return allNetInterfaces.map {
            Collections.list(it.inetAddresses)
        }.flatten().filter {
            !it.isLoopbackAddress && !it.hostAddress.contains(':')
        }.joinToString("\n") { it.hostAddress }
    }

    companion object {
        private const val TAG = "CurrentConnectionSettingsViewModel"
    }
}
