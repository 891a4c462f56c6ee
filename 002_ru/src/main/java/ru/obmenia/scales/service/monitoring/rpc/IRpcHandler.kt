/*
 * Runs one procedure type, turning a request id and parameter map into an RpcResponse.
 */
package ru.obmenia.scales.service.monitoring.rpc

import ru.obmenia.scales.libthingsboard.model.api.thingsboard.RpcResponse

interface IRpcHandler {
    val type: ProcedureHandlerType

    suspend fun execute(rpcId: Int, params: Map<String, Any>): RpcResponse
}
