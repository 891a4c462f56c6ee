/*
 * Gives a host's short text, its HostType and protocol bytes.
 */
package ru.obmenia.scales.service.msp.base

import ru.obmenia.scales.service.msp.HostType

interface IHost {
    fun getShortInfo(): String
    fun getType(): HostType
    fun getInfoForProtocol(): ByteArray
}
