package ru.obmenia.scales.common.util.network.ipconfiguration.wifi

import android.content.Context
import android.net.NetworkCapabilities
import ru.obmenia.scales.common.util.network.ipconfiguration.DhcpIpConfiguration
import ru.obmenia.scales.common.util.network.ipconfiguration.IpConfigStore

/** The Wi-Fi networks' IP configuration store (/data/misc/wifi/ipconfig.txt, keyed by each network's key hash). */
class WifiIpConfigStore : IpConfigStore() {

    /** What DHCP gave the Wi-Fi network, or null when there is none. */
    fun getWifiDhcpConfig(context: Context): DhcpIpConfiguration? =
        getDhcpConfig(context, NetworkCapabilities.TRANSPORT_WIFI)
}
