/*
 * Routes control calls for external helper apps (ADB, SSH, FTP, SNMP and two VNC variants) to
 * handler objects that getHandler picks from ExternalAppHandlersHolder by ExternalAppType. Most
 * suspend calls wrap the handler call in a 5000 ms withTimeoutOrNull, so a timeout or a missing
 * handler turns into false or null. Several of them catch and log other exceptions but rethrow
 * CancellationException, so coroutine cancellation still propagates. Companion helpers read a
 * package's version code, version name and label from PackageManager and need no instance.
 */
package ru.obmenia.scales.service.external

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log

import com.google.gson.Gson

import java.util.concurrent.CancellationException

import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull

import ru.obmenia.scales.aidl.model.apps.AppCommandType
import ru.obmenia.scales.aidl.model.apps.ParameterType
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.external.handlers.ExternalAppAdb
import ru.obmenia.scales.service.external.handlers.ExternalAppDroidVnc
import ru.obmenia.scales.service.external.handlers.ExternalAppFtp
import ru.obmenia.scales.service.external.handlers.ExternalAppSnmp
import ru.obmenia.scales.service.external.handlers.ExternalAppSsh
import ru.obmenia.scales.service.external.handlers.ExternalAppXqVnc
import ru.obmenia.scales.service.protocols.msp.common.ExternalAppHandlersHolder

class ExternalAppManager(
    private val gson: Gson,
    private val handlersHolder: ExternalAppHandlersHolder
) {
    companion object {
        const val TAG = "ExternalAidlAppManager"

        /**
         * Returns null when the package is not installed. On API 28 and above it uses
         * longVersionCode; below that it widens the int versionCode.
         */
        fun getInstalledAppVersionCode(context: Context, packageName: String): Long? {
            val pm = context.packageManager
                try {
                    val packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        return packageInfo.longVersionCode
                    } else {
                        return packageInfo.versionCode.toLong()
                    }
                } catch (_: PackageManager.NameNotFoundException) {
                }
            return null
        }

        /**
         * Null means the package is not installed, but versionName itself can also be null for an
         * installed package.
         */
        fun getInstalledAppVersionName(context: Context, packageName: String): String? {
            val pm = context.packageManager
                try {
                    val packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
                    return packageInfo.versionName
                } catch (_: PackageManager.NameNotFoundException) {
                }
            return null
        }

        /**
         * Falls back to the package name when the package is not installed, so callers always get
         * a non-null string.
         */
        fun getApplicationLabel(context: Context, packageName: String): String {
            return try {
                val pm = context.packageManager
                pm.getApplicationInfo(packageName, 0).loadLabel(pm).toString()
            } catch (_: PackageManager.NameNotFoundException) {
                packageName
            }
        }
    }

    /**
     * Not suspending, and no timeout applies; a null handler counts as disconnected.
     */
    fun isConnected(type: ExternalAppType): Boolean {
        return getHandler(type)?.isConnected ?: false
    }

    /**
     * Only a response whose result is exactly true counts as started. A null handler, a null
     * response, a caught exception or going past 5000 ms all return false.
     */
    suspend fun start(type: ExternalAppType):  Boolean{
        return withTimeoutOrNull(5000) {
        try {
            val response =  getHandler(type)?.start()
                response?.result == true
        } catch (cause: CancellationException) {
            // Rethrowing lets a TimeoutCancellationException reach withTimeoutOrNull and become
            // null and then false, instead of being logged as a start error.
            throw cause
        } catch (ex: Exception) {
            LoggerApp.error(TAG, "Error starting $type", ex)
            false
        }}?:false
    }

    suspend fun stop(type: ExternalAppType): Boolean {
        return withTimeoutOrNull(5000) {
        try {
            getHandler(type)?.stop()?.result == true
        } catch (cause: CancellationException) {
            throw cause
        } catch (ex: Exception) {
            LoggerApp.error(TAG, "Error stopping $type", ex)
            false
        }}?:false
    }

    suspend fun isStarted(type: ExternalAppType): Boolean {
        return withTimeoutOrNull(5000) {
            try {
            getHandler(type)?.isRunning()?.result == true
        } catch (cause: CancellationException) {
                throw cause
            } catch (ex: Exception) {
                LoggerApp.error(TAG, "Error checking if $type is started", ex)
                false
            }
        } ?: false
    }

    /**
     * Unlike start, stop and isStarted, this does not catch handler exceptions, so they reach the
     * caller; only a timeout or a null handler maps to false.
     */
    suspend fun restartIfRunning(type: ExternalAppType): Boolean {
        return withTimeoutOrNull(5000){
            val app = getHandler(type)
            val response = app?.sendCommand(AppCommandType.RestartIfRunning, Boolean::class.java)
            return@withTimeoutOrNull response?.result == true
        } ?: false
    }

    /**
     * Returns the typed result only when success is true, and that result can still be null. A
     * timeout also yields null, but skips the error log on the failure branch.
     */
    suspend fun <T> sendCommand(
        type: ExternalAppType,
        command: AppCommandType,
        resultClass: Class<T>
    ): T? {
        return try {
            Log.e(TAG, "sendCommand($command) to $type")
            withTimeoutOrNull(5000) {
                val app = getHandler(type)
                val response = app?.sendCommand(command, resultClass)
                LoggerApp.debug(TAG, "command to $type. success:${response?.success} result: ${response?.result}")
                if (response?.success == true) {
                    return@withTimeoutOrNull response.result
                } else {
                    LoggerApp.error(TAG, "error when executing the $command command to $type.")
                    return@withTimeoutOrNull null
                }
            }
        } catch (cause: CancellationException) {
            throw cause
        } catch (e: Exception) {
            LoggerApp.error(TAG, "error when executing the $command command to $type. error: ${e.message}")
            null
        }
    }

    fun setParameters(type: ExternalAppType, params: Any) {
        val external = getHandler(type)
        external?.setParams(params)
    }

    /**
     * Waits a fixed 1000 ms before asking the handler, and no timeout applies afterwards. The
     * callback runs only if a handler exists and that handler invokes it, and the cast to T is
     * unchecked.
     */
    suspend fun <T> getParameters(type: ExternalAppType, classObj: Class<T>, callback: (parameters:T) -> Unit) {

        val external = getHandler(type)
        delay(1000)
        external?.getParams(classObj) { parameters ->
            Log.i(TAG, "${type.name}: parameters loaded")
            @Suppress("UNCHECKED_CAST")
            callback(parameters as T)
        }
    }

    /**
     * A null result covers three cases: no handler, a timeout, or a null result from the handler.
     * Handler exceptions are not caught here.
     */
    suspend fun setParameter(type: ExternalAppType, parameter: ParameterType, value: String):Boolean? {
        LoggerApp.debug(TAG, "setting the  parameter of the external application $type")
        return withTimeoutOrNull(5000) {
            getHandler(type)?.setParam(parameter, value)
        }?.result
    }

    suspend fun getParameter(type: ExternalAppType, parameter:ParameterType): String? {
        return withTimeoutOrNull(5000) {
            getHandler(type)?.getParam(parameter)
        }?.result
    }

    // Polls the connection state up to 11 times, 500 ms apart
    suspend fun checkAppConnection(type: ExternalAppType): Boolean {
        var isConnected = false
        for (index in 0..10) {
            Log.i(javaClass.name, "${type} connection attempt: $index")
            isConnected = this.isConnected(type)
            if (isConnected) break
            // The delay also runs after the last failed check. So an app that never connects makes
            // the caller wait about 5.5 s (11 × 500 ms) before false is returned.
            delay(500)
        }
        return isConnected
    }

    /**
     * Each call asks handlersHolder for the handler class that matches the type. Any type outside
     * the six listed throws IllegalStateException instead of returning null, so the callers' null
     * handling does not cover it.
     */
    fun getHandler(type: ExternalAppType): IExternalApp? {
        return when(type) {
            ExternalAppType.ADB -> handlersHolder.create(ExternalAppAdb::class.java)
            ExternalAppType.SSH -> handlersHolder.create(ExternalAppSsh::class.java)
            ExternalAppType.FTP -> handlersHolder.create(ExternalAppFtp::class.java)
            ExternalAppType.SNMP -> handlersHolder.create(ExternalAppSnmp::class.java)
            ExternalAppType.XQ_VNC -> handlersHolder.create(ExternalAppXqVnc::class.java)
            ExternalAppType.DROID_VNC -> handlersHolder.create(ExternalAppDroidVnc::class.java)
            else -> throw IllegalStateException("Unknown type of cloned data")
        }
    }
}
