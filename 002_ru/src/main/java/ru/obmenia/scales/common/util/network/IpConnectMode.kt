/*
 * Enumerates how an IP address is obtained: fixed statically or assigned through DHCP.
 */
package ru.obmenia.scales.common.util.network

enum class IpConnectMode {
    STATIC,
    DHCP
}
