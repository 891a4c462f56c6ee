package ru.obmenia.scales.common.util.network

/**
 * A network interface's state as NetworkWatcher reports it: no connection, Ethernet or Wi-Fi.
 */
sealed class ScaleNetworkState
