/*
 * Lists host kinds for this protocol, and IpHost is its only constant.
 */
package ru.obmenia.scales.service.protocols.msp

enum class HostType {
    IpHost
}
