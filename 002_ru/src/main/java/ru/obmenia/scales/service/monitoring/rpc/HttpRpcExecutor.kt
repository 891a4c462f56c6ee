/*
 * Accepts RPC requests and queues each one under its id in a TaskQueueManager that runs on the
 * injected scope. When a queued task runs, it maps the request method to a ProcedureHandlerType
 * and passes the request to the matching IRpcHandler from RpcHandlersHolder. The handler's
 * response, or null for an unknown method, goes to the caller's callback from inside that task.
 */
package ru.obmenia.scales.service.monitoring.rpc

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.libthingsboard.model.api.thingsboard.RpcRequest
import ru.obmenia.scales.libthingsboard.model.api.thingsboard.RpcResponse
import ru.obmenia.scales.service.util.TaskQueueManager

class HttpRpcExecutor @Inject constructor(
    private val handlersHolder: RpcHandlersHolder,
    scope: CoroutineScope
) : IMonitoringHttpRpcExecutor {
    private var taskQueueManager: TaskQueueManager = TaskQueueManager(scope)

    override fun addProcedureTask(request: RpcRequest, responseCallback: (RpcResponse?) -> Unit) {
        // If isTaskRegistered reports true for this id string, the request is dropped and its
        // callback is never called.
        if (!taskQueueManager.isTaskRegistered(request.id.toString())) {
            registerTaskInQueue(request, responseCallback)
        }
    }

    private fun registerTaskInQueue(
        request: RpcRequest,
        responseCallback: (RpcResponse?) -> Unit
    ) {
        LoggerApp.info(
            TAG,
            "The RPC task was received: $request"
        )
        taskQueueManager.addTask(
            request.id.toString()
        ) {
            responseCallback(
                executeRpc(
                    request
                )
            )
        }
    }

    private suspend fun executeRpc(request: RpcRequest): RpcResponse? {
        LoggerApp.info("Monitoring", "Processing an RPC task: $request")
        val handlerType = ProcedureHandlerType.getByProcedureName(request.method)
        return if (handlerType != null) {
            getHandler(handlerType).execute(request.id, request.params)
        } else {
            LoggerApp.warn(TAG, "Unknown RPC method: ${request.method}")
            null
        }
    }

    private fun getHandler(type: ProcedureHandlerType): IRpcHandler {
        // The handlers map needs an entry for every type that getByProcedureName can return,
        // otherwise the !! throws a NullPointerException inside the queued task.
        return handlersHolder.handlers[type]!!
    }

    companion object {
        const val TAG = "ThingsboardHttpRpc"
    }
}
