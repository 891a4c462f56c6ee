/*
 * Exposes the VNC app to other processes through the IExternalAidlApp AIDL interface. Every call
 * does its work on the caller's binder thread and answers through the optional AsyncCallback
 * instead of a return value. Lifecycle calls start or stop MainService by intent and ask
 * MainService.isServerActive for state. Parameter calls read and write through VncSettings. Each
 * method catches its own failures and sends them back as Response.error carrying a Gson-serialized
 * ErrorMessage, whose text is empty when the exception has no message. With a null callback the
 * work is still done, but nothing is reported.
 */
package ru.obmenia.appvnc.aidl

import android.content.Context
import android.content.Intent
import android.util.Log

import com.google.gson.Gson

import java.io.Serializable

import ru.obmenia.appvnc.MainService
import ru.obmenia.scales.aidl.AsyncCallback
import ru.obmenia.scales.aidl.IExternalAidlApp
import ru.obmenia.scales.aidl.model.Response
import ru.obmenia.scales.aidl.model.apps.AppCommandType
import ru.obmenia.scales.aidl.model.apps.ErrorMessage
import ru.obmenia.scales.aidl.model.apps.ParameterType
import ru.obmenia.scales.aidl.model.apps.parameters.DroidVncParameters
import ru.obmenia.scales.common.LoggerApp

/**
 * Holds the context only to send service intents and to reach VncSettings; BoundService passes in
 * the application context.
 */
class AidlVncBinder(private val context: Context) : IExternalAidlApp.Stub() {
    companion object {
        const val TAG_BINDER_SERVICE = "BINDER VNC"
    }

    /**
     * Success is reported as soon as startService returns, so "true" means the start request was
     * delivered, not that the server is already listening.
     */
    override fun start(callback: AsyncCallback?) {
        try {
            val serviceIntent = Intent(context, MainService::class.java).apply {
                action = "ru.obmenia.appvnc.ACTION_START"
            }
            context.startService(serviceIntent)
            callback?.onResponse(Response.success("true"))

        } catch (e: Exception) {
            LoggerApp.error(TAG_BINDER_SERVICE, "Start Error: ${e.message}")
            callback?.onResponse(Response.error(Gson().toJson(ErrorMessage(e.message ?: ""))))
        }
    }

    override fun stop(callback: AsyncCallback?) {
        try {
            // stopService finds the service by its component, so no action is set; its boolean
            // result is ignored, so stopping a service that is not running still reports success.
            val serviceIntent = Intent(context, MainService::class.java)
            context.stopService(serviceIntent)
            callback?.onResponse(Response.success("true"))
        } catch (e: Exception) {
            LoggerApp.error(TAG_BINDER_SERVICE, "Stop Error: ${e.message}")
            callback?.onResponse(Response.error(Gson().toJson(ErrorMessage(e.message ?: ""))))
        }
    }

    override fun isRunning(callback: AsyncCallback?) {
        try {
            val isActive = MainService.isServerActive()
            // An inactive server is reported through Response.error with the plain body "false"
            // rather than a JSON ErrorMessage, so an error from this call can mean either "not
            // running" or a failure caught below.
            callback?.onResponse(if (isActive) Response.success("true") else Response.error("false"))
        } catch (e: Exception) {
            LoggerApp.error(TAG_BINDER_SERVICE, "Check running Error: ${e.message}")
            callback?.onResponse(Response.error(Gson().toJson(ErrorMessage(e.message ?: ""))))
        }
    }

    override fun executeCommand(command: String?, callback: AsyncCallback?) {
        try {
            Log.i(TAG_BINDER_SERVICE, "start command: $command")

            // valueOf needs the exact constant name. A null command becomes "", and it throws
            // IllegalArgumentException just like an unknown or differently cased name; the catch
            // turns that into an error response. The "Unknown command" branch is reached only by
            // enum constants not listed here.
            when (AppCommandType.valueOf(command ?: "")) {
                AppCommandType.Start -> start(callback)
                AppCommandType.Stop -> stop(callback)
                AppCommandType.CheckRunning -> isRunning(callback)
                // Restarts only when the server is active; otherwise nothing is started and
                // success is still reported.
                AppCommandType.RestartIfRunning -> {
                    if (MainService.isServerActive()) {
                        context.stopService(Intent(context, MainService::class.java).apply {
                            action = "ru.obmenia.appvnc.ACTION_STOP"
                        })

                        // Blocks the binder thread for one second between the stop and start
                        // requests, so this command takes at least that long whenever the server
                        // is active.
                        Thread.sleep(1000)

                        context.startService(Intent(context, MainService::class.java).apply {
                            action = "ru.obmenia.appvnc.ACTION_START"
                        })
                    }
                    callback?.onResponse(Response.success("true"))
                }
                else -> callback?.onResponse(Response.error(Gson().toJson(ErrorMessage("Unknown command"))))
            }
        } catch (e: Exception) {
            LoggerApp.error(TAG_BINDER_SERVICE, "Execution command error: ${e.message}")
            callback?.onResponse(Response.error(Gson().toJson(ErrorMessage(e.message ?: ""))))
        }
    }

    override fun setParam(param: String?, value: String?, callback: AsyncCallback?) {
        try {
            // Only four parameters are writable. ConnectionString and any other lookup result fall
            // to the else branch, which logs, answers "Unknown parameter" and returns before the
            // success log.
            when (ParameterType.getByParameterOrNull(param ?: "")) {
                ParameterType.UserPassword -> VncSettings.setUserPassword(context, value)
                // parseBoolean gives true only for "true" in any letter case, so null, "yes" or
                // "1" store false instead of failing.
                ParameterType.Autorun -> VncSettings.setAutorun(context, java.lang.Boolean.parseBoolean(value))
                // The port arrives as text. VncSettings.setPort parses it and swallows a bad
                // number itself, so "abc" still yields success here even though nothing is stored.
                ParameterType.Port -> VncSettings.setPort(context, value)
                ParameterType.LoggingLevel -> VncSettings.setLoggerLevel(context, value)
                else -> {
                    // Any parameter name containing "password", in any letter case, has its value
                    // masked as *** in this and the other log lines of this method.
                    LoggerApp.error(TAG_BINDER_SERVICE, if (param?.contains("password", true) == true) {"Unknown parameter. $param=***"} else {"Unknown parameter. $param=$value"})

                    callback?.onResponse(Response.error(Gson().toJson(ErrorMessage("Unknown parameter"))))
                    return
                }
            }

            LoggerApp.debug(TAG_BINDER_SERVICE, if (param?.contains("password", true) == true) {"$param=***"} else {"$param=$value"})

            callback?.onResponse(Response.success("true"))
        } catch (e: Exception) {
            LoggerApp.error(TAG_BINDER_SERVICE, if (param?.contains("password", true) == true) {"Invalid parameter. $param=***"} else {"Invalid parameter. $param=$value"})

            callback?.onResponse(Response.error(Gson().toJson(ErrorMessage(e.message ?: ""))))
        }
    }

    override fun getParam(param: String?, callback: AsyncCallback?) {
        try {
            // ConnectionString can be read but not set here; its value is an InetAddress or null.
            val value: Serializable? = when (ParameterType.getByParameter(param ?: "")) {
                ParameterType.Autorun -> VncSettings.getAutorun(context)
                ParameterType.UserPassword -> VncSettings.getUserPassword(context)
                ParameterType.Port -> VncSettings.getPort(context)
                ParameterType.ConnectionString -> VncSettings.getLocalInetAddress(context)
                ParameterType.LoggingLevel -> VncSettings.getLoggingLevel(context)
                else -> {
                    LoggerApp.error(TAG_BINDER_SERVICE, "Unknown parameter. $param")
                    callback?.onResponse(Response.error(Gson().toJson(ErrorMessage("Unknown parameter $param"))))
                    return
                }
            }

            // Only the value is masked; the parameter name is logged as given.
            LoggerApp.debug(TAG_BINDER_SERVICE, "$param=${if (param?.contains("password", true) == true) {"***"} else {value}}")

            callback?.onResponse(Response.success(value.toString()))
        } catch (e: Exception) {
            LoggerApp.error(TAG_BINDER_SERVICE, "getParam() error. $param")
            callback?.onResponse(Response.error(Gson().toJson(ErrorMessage(e.message ?: ""))))
        }
    }

    override fun setParams(params: String?, callback: AsyncCallback?) {
        try {
            // Gson returns null for a null or empty string, so the property reads below then throw
            // and the catch reports the failure; malformed JSON throws from fromJson itself.
            val vncSettings = Gson().fromJson(params, DroidVncParameters::class.java)
            // Only password, autorun and port are copied into a new object. setSettings then skips
            // a null autorun or empty password and ignores a bad port, yet success is still
            // reported.
            VncSettings.setSettings(context, DroidVncParameters(vncSettings.userPassword, vncSettings.autorun, vncSettings.port))
            callback?.onResponse(Response.success("true"))
        } catch (e: Exception) {
            LoggerApp.error(TAG_BINDER_SERVICE, "setParams() error.")
            callback?.onResponse(Response.error(Gson().toJson(ErrorMessage(e.message ?: ""))))
        }
    }

    override fun getParams(callback: AsyncCallback?) {
        try {
            val vncSettings = VncSettings.getSettings(context)
            // The JSON sent to the caller carries the real password; only the copy in the log line
            // below has it replaced with ***.
            val json = Gson().toJson(vncSettings, DroidVncParameters::class.java)

            Log.i(TAG_BINDER_SERVICE, "getParams() = ${Gson().toJson(vncSettings.copy(userPassword = "***"))}")

            callback?.onResponse(Response.success(json))
        } catch (e: Exception) {
            e.printStackTrace()
            LoggerApp.error(TAG_BINDER_SERVICE, "getParams() error.")
            callback?.onResponse(Response.error(Gson().toJson(ErrorMessage(e.message ?: ""))))
        }
    }
}
