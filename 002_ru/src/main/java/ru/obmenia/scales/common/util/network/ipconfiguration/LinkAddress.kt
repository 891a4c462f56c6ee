package ru.obmenia.scales.common.util.network.ipconfiguration

import java.net.InetAddress

/** An interface address with its prefix length, as in "192.168.1.10/24". */
data class LinkAddress(val address: InetAddress, val prefixLength: Int) {
    override fun toString(): String = "${address.hostAddress}/$prefixLength"
}
