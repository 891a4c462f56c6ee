/*
 * Test RPC handler for the TEST procedure type: it logs, suspends for one second, then returns a
 * fixed JSON success body, ignoring rpcId and params.
 */
package ru.obmenia.scales.service.monitoring.rpc.procedureHandlers

import javax.inject.Inject

import kotlinx.coroutines.delay

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.libthingsboard.model.api.thingsboard.RpcResponse
import ru.obmenia.scales.service.monitoring.rpc.IRpcHandler
import ru.obmenia.scales.service.monitoring.rpc.ProcedureHandlerType

class TestRpcHandler @Inject constructor() : IRpcHandler {
    override val type = ProcedureHandlerType.TEST

    override suspend fun execute(rpcId: Int, params: Map<String, Any>): RpcResponse {
        LoggerApp.debug(TAG, "execute test procedure")
        // Suspends rather than blocks, so the caller's coroutine thread stays free during the
        // one-second wait.
        delay(1000)
        return RpcResponse("{\"result\":\"success\"}")
    }

    companion object {
        const val TAG = "TestRpcHandler"
    }
}
