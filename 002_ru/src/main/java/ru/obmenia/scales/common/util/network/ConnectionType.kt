/*
 * Enumerates network link states: none, a wireless link, or a wired link.
 */
package ru.obmenia.scales.common.util.network

enum class ConnectionType {
    NoConnection, Wifi, Ethernet
}
