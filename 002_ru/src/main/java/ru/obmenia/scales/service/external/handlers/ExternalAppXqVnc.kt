/*
 * Presents the XQ VNC server as an IExternalApp by passing every operation to XqVncServerManager,
 * adding only logging. isConnected is decided once, at construction, by checking whether the VNC
 * server package is installed. Installing or removing the package later does not change it for
 * this instance.
 */
package ru.obmenia.scales.service.external.handlers

import android.content.Context
import android.util.Log
import javax.inject.Inject
import ru.obmenia.scales.aidl.model.apps.AppCommandType
import ru.obmenia.scales.aidl.model.apps.ParameterType
import ru.obmenia.scales.common.base.ExecutionResult
import ru.obmenia.scales.service.external.ExternalAppManager
import ru.obmenia.scales.service.external.ExternalAppType
import ru.obmenia.scales.service.external.IExternalApp
import ru.obmenia.scales.service.external.XqVncServerManager

class ExternalAppXqVnc @Inject constructor(
    private val xqVncServerManager: XqVncServerManager,
    context: Context
) : IExternalApp {

    override val type: ExternalAppType
        get() = ExternalAppType.XQ_VNC

    override val isConnected: Boolean
        get() = appIsInstalled


    /**
     * Set only in init: a null version code from the package lookup means the app is not
     * installed.
     */
    private var appIsInstalled: Boolean = false


    init {
        val versionCode =
            ExternalAppManager.getInstalledAppVersionCode(context, "com.xiaoquan.android.vncserver")
        appIsInstalled = versionCode != null
    }

    override suspend fun start(): ExecutionResult<Boolean> {
        Log.i("ExternalAppXqVnc", "start")
        return xqVncServerManager.start()
    }

    override suspend fun stop(): ExecutionResult<Boolean> {
        Log.i("ExternalAppXqVnc", "stop")
        return xqVncServerManager.stop()
    }

    override suspend fun isRunning(): ExecutionResult<Boolean> {
        return xqVncServerManager.isRunning()
    }

    /**
     * No decoding happens here; turning the reply into obj is left to the manager.
     */
    override suspend fun <T> sendCommand(
        command: AppCommandType,
        obj: Class<T>
    ): ExecutionResult<T?> {
        Log.i("ExternalAppXqVnc","command: $command")
        return xqVncServerManager.sendCommand(command, obj)
    }

    override fun setParams(params: Any) {
        Log.i("ExternalAppXqVnc","setParams $params")
        xqVncServerManager.setParams(params)
    }

    /**
     * Callback-based pass-through: when and on which thread the callback runs is up to the
     * manager.
     */
    override suspend fun <T> getParams(obj: Class<T>, callback: (T?) -> Unit) {
        xqVncServerManager.getParams(obj, callback)
    }

    override suspend fun setParam(param: ParameterType, value: String): ExecutionResult<Boolean> {
        // Only UserPassword is masked in this log line; the real value is still passed to the
        // manager unchanged.
        val temp = if (param == ParameterType.UserPassword) "***" else value
        Log.i("ExternalAppXqVnc","setParam $param $temp")
        return xqVncServerManager.setParam(param, value)
    }

    override suspend fun getParam(param: ParameterType): ExecutionResult<String?> {
        return xqVncServerManager.getParam(param)
    }
}
