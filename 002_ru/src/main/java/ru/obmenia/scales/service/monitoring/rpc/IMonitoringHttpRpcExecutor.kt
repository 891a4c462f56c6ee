/*
 * Contract for submitting an RPC request whose RpcResponse, or null, comes back through the
 * callback instead of being returned.
 */
package ru.obmenia.scales.service.monitoring.rpc

import ru.obmenia.scales.libthingsboard.model.api.thingsboard.RpcRequest
import ru.obmenia.scales.libthingsboard.model.api.thingsboard.RpcResponse

interface IMonitoringHttpRpcExecutor {
    fun addProcedureTask(request: RpcRequest, responseCallback: (RpcResponse?) -> Unit)
}
