/*
 * Enumerates host kinds; only the IP host kind is defined.
 */
package ru.obmenia.scales.service.msp

enum class HostType {
    IpHost
}
