/*
 * Routes requests for the ADB, SSH and FTP external apps to a handler that is fetched from
 * ExternalAidlAppHandlersHolder on every call. Most suspend calls run inside a 5000 ms timeout, so
 * a slow handler, a missing handler or a missing result becomes false or null instead of blocking
 * the caller. sendCommand also checks the handler's success flag and logs failures. Bulk
 * parameters come back through a callback and are decoded with Gson. The companion reads an
 * installed package's version code or name through PackageManager.
 */
package ru.obmenia.scales.service.external

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import com.google.gson.Gson
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull
import ru.obmenia.scales.aidl.model.apps.AppCommandType
import ru.obmenia.scales.aidl.model.apps.ParameterType
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.external.handlers.ExternalAppAdb
import ru.obmenia.scales.service.external.handlers.ExternalAppFtp
import ru.obmenia.scales.service.external.handlers.ExternalAppSsh
import ru.obmenia.scales.service.msp.common.ExternalAidlAppHandlersHolder

class ExternalAidlAppManager(
    private val gson: Gson,
    private val handlersHolder: ExternalAidlAppHandlersHolder
) {
    /**
     * There is no timeout here, and a null handler reports false.
     */
    fun isConnected(type: ExternalAidlAppType): Boolean = getHandler(type)?.isConnected() ?: false

    /**
     * There are two fallbacks. The inner ?: false covers a null handler or a null result. The
     * outer ?: false covers the null that withTimeoutOrNull yields after 5000 ms.
     */
    suspend fun start(type: ExternalAidlAppType): Boolean =
        withTimeoutOrNull(5000) {
            val result = getHandler(type)?.start()
            LoggerApp.debug(TAG, "external application start: $type. result: ${result?.result}")
            return@withTimeoutOrNull result?.result ?: false
        } ?: false

    /**
     * The return type is Boolean?, but both fallbacks produce false, so the shown code never
     * returns null.
     */
    suspend fun stop(type: ExternalAidlAppType): Boolean? =
        withTimeoutOrNull(5000) {
            val result = getHandler(type)?.stop()
            LoggerApp.debug(TAG, "external application stop: $type. result: ${result?.result}")
            return@withTimeoutOrNull result?.result ?: false
        } ?: false

    suspend fun isStarted(type: ExternalAidlAppType): Boolean =
        withTimeoutOrNull(5000) {
            val result = getHandler(type)?.isRunning()
            LoggerApp.debug(TAG, "is $type running: ${result?.result}")
            return@withTimeoutOrNull result?.result ?: false
        } ?: false

    /**
     * This sends the RestartIfRunning command and expects a Boolean. Unlike sendCommand, it
     * ignores the response's success flag and uses only its result.
     */
    suspend fun restartIfRunning(type: ExternalAidlAppType): Boolean? =
        withTimeoutOrNull(5000) {
            val result = getHandler(type)?.sendCommand(AppCommandType.RestartIfRunning, Boolean::class.java)
            return@withTimeoutOrNull result?.result ?: false
        } ?: false

    /**
     * Returns null in three cases: on timeout, when the handler is missing or reports success =
     * false, or when an exception is thrown. Otherwise it returns the handler's typed result.
     */
    suspend fun <T> sendCommand(
        type: ExternalAidlAppType,
        command: AppCommandType,
        resultClass: Class<T>
    ): T? {
        return try {
            Log.e(TAG, "sendCommand($command) to $type")
            withTimeoutOrNull(5000) {
                // getHandler runs inside the try, so an unknown type's IllegalStateException ends
                // in the generic catch and yields null.
                val result = getHandler(type)?.sendCommand(command, resultClass)
                LoggerApp.debug(TAG, "command to $type. success:${result?.success} result: ${result?.result}")
                if (result == null || !result.success) {
                    LoggerApp.error(TAG, "error when executing the $command command to $type.")
                    return@withTimeoutOrNull null
                }

                return@withTimeoutOrNull result.result
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            LoggerApp.error(
                TAG,
                "error when executing the $command command to $type. error: ${e.message}"
            )
            null
        }
    }

    /**
     * This is fire-and-forget, with no timeout and no result. If there is no handler, nothing
     * happens beyond the log line.
     */
    fun setParameters(type: ExternalAidlAppType, params: Any) {
        LoggerApp.debug(TAG, "setting the parameters of the external application $type: $params")
        getHandler(type)?.setParams(params)

    }

    /**
     * If the handler is null, the callback is never invoked. On a successful response, the body is
     * deserialized into classObj. Any other response passes null to the callback.
     */
    fun <T> getParameters(type: ExternalAidlAppType, classObj: Class<T>, callback: (result: T?) -> Unit) {
        LoggerApp.debug(TAG, "getting the parameters of the external application $type")
        getHandler(type)?.getParams { response ->
            Log.i(TAG, "response: ${response?.success}")
            if (response != null && response.success) {
                callback(gson.fromJson(response.body, classObj))
            } else {
                callback(null)
            }
        }
    }

    suspend fun setParameter(type: ExternalAidlAppType, parameter: ParameterType, value: String): Boolean? {
        LoggerApp.debug(TAG, "getting the  parameter of the external application $type")
        // Returns null on timeout or a null handler. Otherwise it returns the handler response's
        // result field.
        return withTimeoutOrNull(5000) { getHandler(type)?.setParam(parameter, value) }?.result
    }

    suspend fun getParameter(type: ExternalAidlAppType, parameter: ParameterType): String? {
        LoggerApp.debug(TAG, "getting the  parameter of the external application $type")
        return withTimeoutOrNull(5000) { getHandler(type)?.getParam(parameter) }?.result
    }

    /**
     * Проверка соединения с внешними приложениями.
     */
    suspend fun checkAppConnection(type: ExternalAidlAppType): Boolean {
        var isConnected = false
        // The range 0..10 is inclusive, giving 11 checks. A 500 ms delay follows each failed
        // check, including the last one. An app that never connects therefore costs about 5500 ms
        // before false is returned.
        for (i in 0..10) {
            Log.i(javaClass.name, "$type connection attempt: $i")
            isConnected = isConnected(type)
            if (isConnected) {
                break
            }
            delay(500)
        }
        return isConnected
    }

    /**
     * Each call asks the holder anew. Any type other than the three listed throws
     * IllegalStateException, which reaches the callers of every method except sendCommand.
     */
    private fun getHandler(type: ExternalAidlAppType): IExternalApp? = when(type) {
        ExternalAidlAppType.ADB -> handlersHolder.create(ExternalAppAdb::class.java)
        ExternalAidlAppType.SSH -> handlersHolder.create(ExternalAppSsh::class.java)
        ExternalAidlAppType.FTP -> handlersHolder.create(ExternalAppFtp::class.java)
        else -> throw IllegalStateException("Unknown type of cloned data")
    }

    companion object {
        const val TAG = "ExternalAidlAppManager"

        /**
         * Returns null when no activity resolves the intent or the package is not installed. On
         * API 28 and later it reads longVersionCode. Earlier versions widen the int versionCode to
         * Long.
         */
        fun getInstalledAppVersionCode(context: Context, packageName: String): Long? {
            val packageManager: PackageManager = context.packageManager
            val intent = Intent(Intent.ACTION_VIEW)

            // This gate depends only on whether some activity handles a bare ACTION_VIEW intent.
            // It does not depend on packageName.
            return if (intent.resolveActivity(packageManager) != null) {
                try {
                    val info = packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        info.longVersionCode
                    } else {
                        info.versionCode.toLong()
                    }
                } catch (e: PackageManager.NameNotFoundException) {
                    null
                }
            } else {
                null
            }
        }

        /**
         * This uses the same intent gate and not-found handling as the version code lookup. The
         * returned versionName can itself be null.
         */
        fun getInstalledAppVersionName(context: Context, packageName: String): String? {
            val packageManager: PackageManager = context.packageManager
            val intent = Intent(Intent.ACTION_VIEW)

            return if (intent.resolveActivity(packageManager) != null) {
                try {
                    packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES).versionName
                } catch (e: PackageManager.NameNotFoundException) {
                    null
                }
            } else {
                null
            }
        }
    }
}
