/*
 * Controls and checks the device's adb daemon by running shell commands through ShellHelper. It
 * reports each outcome to an optional AsyncCallback on the main dispatcher. start sets the TCP
 * port property, then stops and starts adbd; stop sets the same property and stops adbd. isRunning
 * reads the adbd service state.
 */
package ru.obmenia.appadb

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.obmenia.scales.aidl.AsyncCallback
import ru.obmenia.scales.aidl.model.Response
import ru.obmenia.scales.common.ShellHelper

class AdbInteractor {

    companion object {
        suspend fun start(callback: AsyncCallback?) {
            try {
                val results = ShellHelper()
                    .addCmd("setprop", "service.adb.tcp.port", "5555")
                    .addCmd("stop", "adbd")
                    .addCmd("start", "adbd")
                    .execute()
                withContext(Dispatchers.Main) {
                    // all() is true for an empty result list, so no commands executed would still
                    // report success.
                    if (results.all { result -> result.second.success })
                        callback?.onResponse(Response.success("true"))
                    else
                        callback?.onResponse(Response.error("false"))
                }
            } catch (e: Exception) {
                // This error path calls the callback on the caller's context, without switching to
                // Main.
                callback?.onResponse(Response.error("false"))
            }
        }

        suspend fun stop(callback: AsyncCallback?) {
            // There is no try here, so a failure in execute propagates to the caller and the
            // callback is not invoked.
            val results = ShellHelper()
                .addCmd("setprop", "service.adb.tcp.port", "5555")
                .addCmd("stop", "adbd")
                .execute()
            withContext(Dispatchers.Main) {
                if (results.all { result -> result.second.success })
                    callback?.onResponse(Response.success("true"))
                else
                    callback?.onResponse(Response.error("false"))
            }
        }

        suspend fun isRunning(callback: AsyncCallback?) {
            val running = isRunning()
            withContext(Dispatchers.Main) {
                if (running)
                    callback?.onResponse(Response.success("true"))
                else
                    callback?.onResponse(Response.error("false"))
            }
        }

        suspend fun isRunning(): Boolean {
            val result = ShellHelper()
                .addCmd("getprop", "init.svc.adbd")
                .execute()
            return withContext(Dispatchers.Main) {
                // Each result counts as running only if its first output entry is exactly
                // "running". Null or empty output counts as not running.
                result.all { item -> item.second.result?.firstOrNull() == "running" }
            }
        }
    }
}
