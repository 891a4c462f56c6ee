package ru.obmenia.scales.service.monitoring.rpc.procedureHandlers

import android.content.Context
import android.util.Base64
import com.google.gson.Gson
import java.io.File
import javax.inject.Inject
import ru.obmenia.scales.common.util.FileUtil
import ru.obmenia.scales.libthingsboard.model.api.thingsboard.RpcResponse
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.monitoring.rpc.IRpcHandler
import ru.obmenia.scales.service.monitoring.rpc.ProcedureHandlerType
import ru.obmenia.scales.service.security.protection.ScenarioProtection

/**
 * Answers the "log" procedure: the service's log folder (with a fresh logcat dump) zipped by
 * FileUtil.getLogFile, sent Base64-encoded in the result's "log" field, or an "error" field when
 * no archive could be made.
 */
class GetLogRpcHandler @Inject constructor(
    private val appContext: Context,
    private val settingsManager: ISettingsManager,
    private val gson: Gson,
    private val scenarioProtection: ScenarioProtection,
) : IRpcHandler {
    override val type = ProcedureHandlerType.GET_LOG

    override suspend fun execute(rpcId: Int, params: Map<String, Any>): RpcResponse {
        val file = FileUtil.getLogFile(File(appContext.externalCacheDir, "rpc_log.zip").absolutePath)
        val result = if (file == null) mapOf("error" to "The log archive could not be made")
        else mapOf("log" to Base64.encodeToString(file.readBytes(), Base64.NO_WRAP))
        return RpcResponse(gson.toJson(result))
    }
}
