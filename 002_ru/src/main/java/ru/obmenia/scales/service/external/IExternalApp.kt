/*
 * Declares one external app's control surface: suspend calls wrapped in ExecutionResult check or
 * change its running state, read or write single parameters and send typed commands, while type
 * and isConnected describe it.
 */
package ru.obmenia.scales.service.external

import ru.obmenia.scales.aidl.model.apps.AppCommandType
import ru.obmenia.scales.aidl.model.apps.ParameterType
import ru.obmenia.scales.common.base.ExecutionResult

interface IExternalApp {
	suspend fun isRunning(): ExecutionResult<Boolean>
	suspend fun start(): ExecutionResult<Boolean>
	suspend fun stop(): ExecutionResult<Boolean>
	suspend fun getParam(param: ParameterType): ExecutionResult<String?>
	suspend fun setParam(param: ParameterType, value: String): ExecutionResult<Boolean>
	suspend fun <T>sendCommand(command: AppCommandType, obj: Class<T>): ExecutionResult<T?>
	/**
	 * Results arrive through the callback rather than a return value, and the callback accepts
	 * null.
	 */
	suspend fun <T>getParams(obj: Class<T>, callback: (T?) -> Unit)
	fun setParams(params: Any)

	val type: ExternalAppType
	val isConnected: Boolean
}
