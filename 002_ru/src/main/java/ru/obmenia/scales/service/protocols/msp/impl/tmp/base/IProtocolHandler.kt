/*
 * Contract for a protocol handler that starts, stops, holds a mutable protocol state and reports
 * its last error text.
 */
package ru.obmenia.scales.service.protocols.msp.impl.tmp.base

import ru.obmenia.scales.service.common.WorkProtocol

interface IProtocolHandler {
    var protocolState: WorkProtocol.State

    fun start()

    fun stop()

    fun getLastError(): String?
}
