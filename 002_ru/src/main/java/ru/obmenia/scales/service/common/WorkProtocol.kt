/*
 * Sets the contract for a protocol handler that is started in the caller's coroutine scope and
 * stopped later, and that exposes its type, a settable state and its last error.
 */
package ru.obmenia.scales.service.common

import kotlinx.coroutines.CoroutineScope

import ru.obmenia.scales.service.protocols.msp.impl.tmp.ProtocolType

interface WorkProtocol {

    fun start(coroutineScope: CoroutineScope)
    fun stop()
    val protocolType: ProtocolType
    var protocolState: State
    fun getLastError(): String?

    enum class State {
        NOT_INITIALIZED,
        INITIALIZED,
        INITIALIZATION
    }
}
