/*
 * Lists the connection kinds, each with an interface name string; NONE has none.
 */
package ru.obmenia.scales.common.util.network

/**
 * Тип сетевого интерфейса
 */
enum class NetworkInterfaceType(val interfaceName: String?) {
    NONE(null),
    ETHERNET("eth"),
    WIFI("wlan")
}
