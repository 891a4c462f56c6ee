/*
 * Contributes TestRpcHandler and GetLogRpcHandler to a Dagger map of IRpcHandler, keyed by handler
 * class through RpcHandlerKey. Adding a procedure means adding one more @Binds entry with a
 * distinct key.
 */
package ru.obmenia.scales.service.di.other

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

import ru.obmenia.scales.service.monitoring.rpc.IRpcHandler
import ru.obmenia.scales.service.monitoring.rpc.RpcHandlerKey
import ru.obmenia.scales.service.monitoring.rpc.procedureHandlers.GetLogRpcHandler
import ru.obmenia.scales.service.monitoring.rpc.procedureHandlers.TestRpcHandler

@Module
abstract class RpcHandlerModule {
    @Binds
    @IntoMap
    @RpcHandlerKey(TestRpcHandler::class)
    abstract fun testRpcHandler(testRpcHandler: TestRpcHandler): IRpcHandler

    @Binds
    @IntoMap
    @RpcHandlerKey(GetLogRpcHandler::class)
    abstract fun getLogRpcHandler(getLogRpcHandler: GetLogRpcHandler): IRpcHandler
}
