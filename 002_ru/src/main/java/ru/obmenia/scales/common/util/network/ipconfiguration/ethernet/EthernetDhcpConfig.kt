package ru.obmenia.scales.common.util.network.ipconfiguration.ethernet

import android.content.Context
import android.net.NetworkCapabilities
import ru.obmenia.scales.common.util.network.ipconfiguration.DhcpIpConfiguration
import ru.obmenia.scales.common.util.network.ipconfiguration.IpConfigStore

/** What DHCP gave the Ethernet network, or null when there is none. */
fun getEthernetDhcpConfig(context: Context): DhcpIpConfiguration? =
    IpConfigStore.getDhcpConfig(context, NetworkCapabilities.TRANSPORT_ETHERNET)
