/*
 * Exposes the SNMP agent's start, stop, status and settings operations to bound clients through
 * the IExternalAidlApp binder interface, storing and reading settings through SnmpSettings. Every
 * method sends its result through the optional AsyncCallback instead of returning it, and does
 * nothing visible when the callback is null. A success carries the text "true" or the requested
 * value. A failure usually carries an ErrorMessage serialized with Gson. Exceptions inside each
 * method are caught and reported through the callback, so a client never gets a thrown error back
 * across the binder.
 */
package ru.obmenia.appsnmp

import android.content.Context
import android.content.Intent
import android.os.RemoteException

import com.google.gson.Gson

import ru.obmenia.appsnmp.snmp.agentService.AgentService
import ru.obmenia.appsnmp.snmp.model.SnmpSettings
import ru.obmenia.scales.aidl.AsyncCallback
import ru.obmenia.scales.aidl.IExternalAidlApp
import ru.obmenia.scales.aidl.model.Response
import ru.obmenia.scales.aidl.model.apps.AppCommandType
import ru.obmenia.scales.aidl.model.apps.ErrorMessage
import ru.obmenia.scales.aidl.model.apps.ParameterType
import ru.obmenia.scales.aidl.model.apps.parameters.SnmpParameters
import ru.obmenia.scales.common.CustomCoroutineScope
import ru.obmenia.scales.common.LoggerApp

/**
 * Holds the application context so that service intents and settings lookups stay independent of
 * the component that bound it.
 */
class AidlSnmpBinder(private val context: Context) : IExternalAidlApp.Stub() {
    companion object{
        const val TAG_BINDER_SERVICE = "BINDER SNMP"
    }

    private val scope = CustomCoroutineScope()

    @Throws(RemoteException::class)
    override fun start(callback: AsyncCallback?) {
        try {
            // The success reply only means the start request was issued without throwing, not that
            // the agent is already serving.
            context.startService(Intent(context, AgentService::class.java))
            callback?.onResponse(Response.success("true"))
        }catch (e: Exception){
            LoggerApp.error(TAG_BINDER_SERVICE, "Start Error: ${e.message}")
            // When the exception has no message, the ErrorMessage holds an empty string.
            callback?.onResponse(Response.error(Gson().toJson(ErrorMessage(e.message ?: ""))))
        }

    }

    @Throws(RemoteException::class)
    override fun stop(callback: AsyncCallback?) {
        try {
            // As with start, success means only that the stop request did not throw.
            context.stopService(Intent(context, AgentService::class.java))
            callback?.onResponse(Response.success("true"))
        }catch (e: Exception){
            LoggerApp.error(TAG_BINDER_SERVICE, "Stop Error: ${e.message}")
            callback?.onResponse(Response.error(Gson().toJson(ErrorMessage(e.message ?: ""))))
        }

    }

    @Throws(RemoteException::class)
    override fun isRunning(callback: AsyncCallback?) {
        try {
            val running = SnmpSettings.isServiceRunning(context, AgentService::class.java)
            // A stopped agent is reported through the error channel with the plain text "false",
            // not with an ErrorMessage JSON, so callers must read the payload to tell it apart
            // from a real failure.
            callback?.onResponse(if (running) Response.success("true") else Response.error("false"))
        }catch (e: Exception){
            LoggerApp.error(TAG_BINDER_SERVICE, "Check running Error: ${e.message}")
            callback?.onResponse(Response.error(Gson().toJson(ErrorMessage(e.message ?: ""))))
        }

    }

    @Throws(RemoteException::class)
    override fun executeCommand(command: String?, callback: AsyncCallback?) {
        try {
            // A null command becomes "", and any name not in AppCommandType makes valueOf throw;
            // the catch below turns that into an error reply.
            val commandType = AppCommandType.valueOf(command ?: "")

            when(commandType){
                AppCommandType.Start -> start(callback)
                AppCommandType.Stop -> stop(callback)
                AppCommandType.CheckRunning -> isRunning(callback)
                // Restarts only when the agent is running; the calling binder thread is blocked
                // for 100 ms between the stop and start requests.
                AppCommandType.RestartIfRunning -> {
                    if (SnmpSettings.isServiceRunning(context, AgentService::class.java)){
                        context.stopService(Intent(context, AgentService::class.java))
                        Thread.sleep(100)
                        context.startService(Intent(context, AgentService::class.java))
                    }
                    // Success is reported even when the agent was not running and nothing was
                    // restarted.
                    callback?.onResponse(Response.success("true"))
                }
                else -> throw IllegalStateException("Unknown command $command")
            }
        }catch (e: Exception){
            // Both unknown enum names and the IllegalStateException from the else branch end here,
            // and the command string is included in the log.
            LoggerApp.error(TAG_BINDER_SERVICE, "Execution command error ($command): ${e.message}")
            callback?.onResponse(Response.error(Gson().toJson(ErrorMessage(e.message ?: ""))))
        }
    }

    @Throws(RemoteException::class)
    override fun setParams(params: String?, callback: AsyncCallback?) {
        try {
            // Malformed JSON makes Gson throw, and the error reply then carries the message
            // prefixed with "setParam error:".
            val snmpParameters: SnmpParameters = Gson().fromJson(params, SnmpParameters::class.java)
            SnmpSettings.setSettings(context, snmpParameters)
            callback?.onResponse(Response.success("true"))
        }catch (e: Exception){
            LoggerApp.error(TAG_BINDER_SERVICE, "setParams error ($params): ${e.message}). ")
            callback?.onResponse(Response.error(Gson().toJson(ErrorMessage("setParam error: ${e.message}"))))
        }
    }

    @Throws(RemoteException::class)
    override fun getParams(callback: AsyncCallback?) {
        try {
            val p = SnmpSettings.getSettings(context)
            // The settings object is returned as JSON in the success payload.
            callback?.onResponse(Response.success(Gson().toJson(p)))
        }catch (e: Exception){
            LoggerApp.error(TAG_BINDER_SERVICE, "getParams error: ${e.message}). ")
            callback?.onResponse(Response.error(Gson().toJson(ErrorMessage("getParams error: ${e.message}"))))
        }
    }

    @Throws(RemoteException::class)
    override fun setParam(param: String?, value: String?, callback: AsyncCallback?) {
        try {
            // A null parameter name is looked up as "", which falls through to the
            // unknown-parameter branch when getByParameter matches nothing.
            when(ParameterType.getByParameter(param ?: "")){
                ParameterType.Autorun -> SnmpSettings.setAutorun(context, value)
                ParameterType.Name, ParameterType.UserName -> SnmpSettings.setName(context, value)
                ParameterType.Port -> SnmpSettings.setPort(context, value)
                ParameterType.Version -> SnmpSettings.setVersion(context, value)
                ParameterType.AuthPassword -> SnmpSettings.setAuthPassword(context, value)
                ParameterType.PrivPassword -> SnmpSettings.setPrivPassword(context, value)
                ParameterType.AuthProtocol -> SnmpSettings.setAuthProtocol(context, value)
                ParameterType.PrivProtocol -> SnmpSettings.setPrivProtocol(context, value)
                ParameterType.Parameters -> {
                    // The value must be an SnmpParameters JSON; from it only name, version, both
                    // passwords and both protocols are written, while autorun and port keep their
                    // stored values.
                    val parameters = Gson().fromJson(value, SnmpParameters::class.java)
                    SnmpSettings.apply {
                        setName(context, parameters.name)
                        setVersion(context, parameters.version)
                        setAuthPassword(context, parameters.authPassword)
                        setPrivPassword(context, parameters.privPassword)
                        setAuthProtocol(context, parameters.authProtocol.name)
                        // Protocols are stored by their enum constant name, so the string setters
                        // receive names such as those of the protocol enum constants.
                        setPrivProtocol(context, parameters.privProtocol.name)
                    }
                }
                else -> {
                    LoggerApp.error(TAG_BINDER_SERVICE, "Unknown parameter. $param=${value}")
                    callback?.onResponse(Response.error(Gson().toJson(ErrorMessage("Unknown parameter $param"))))
                    // Returning here prevents the success reply below from also being sent after
                    // the error.
                    return
                }
            }
            LoggerApp.debug(TAG_BINDER_SERVICE, "$param=${value}")
            callback?.onResponse(Response.success("true"))
        }catch (e: Exception){
            LoggerApp.error(TAG_BINDER_SERVICE, "Invalid parameter. $param=${value}")
            // A setter or JSON failure is reported as a bare "false" without an ErrorMessage, so
            // the cause is only in the log.
            callback?.onResponse(Response.error("false"))
        }
    }

    @Throws(RemoteException::class)
    override fun getParam(param: String?, callback: AsyncCallback?) {
        try {
            // The branches return different types, so result is Any and is turned into text with
            // toString before replying.
            val result = when(ParameterType.getByParameter(param ?: "")){
                ParameterType.Autorun -> SnmpSettings.getAutorun(context)
                ParameterType.Name, ParameterType.UserName -> SnmpSettings.getName(context)
                ParameterType.UserPassword -> SnmpSettings.getAuthPassword(context)
                ParameterType.Version -> SnmpSettings.getVersion(context)
                ParameterType.Port -> SnmpSettings.getPort(context)
                ParameterType.PrivProtocol -> SnmpSettings.getPrivProtocol(context)
                ParameterType.PrivPassword -> SnmpSettings.getPrivPassword(context)
                ParameterType.AuthProtocol -> SnmpSettings.getAuthProtocol(context)
                ParameterType.AuthPassword -> SnmpSettings.getAuthPassword(context)
                // Unlike the Parameters branch of setParam, this builds the full object, autorun
                // and port included, and replies with its JSON.
                ParameterType.Parameters -> {
                    with(SnmpSettings){
                        Gson().toJson(
                            SnmpParameters(
                                name = getName(context),
                                authPassword = getAuthPassword(context),
                                privPassword = getPrivPassword(context),
                                authProtocol = getAuthProtocol(context),
                                privProtocol = getPrivProtocol(context),
                                autorun = getAutorun(context),
                                port = getPort(context),
                                version = getVersion(context)
                            )
                        )
                    }
                }
                else -> {
                    LoggerApp.error(TAG_BINDER_SERVICE, "Unknown parameter. $param")
                    callback?.onResponse(Response.error(Gson().toJson(ErrorMessage("Unknown parameter $param"))))
                    // Returning skips the debug log and the success reply for unrecognized names.
                    return
                }
            }

            LoggerApp.debug(TAG_BINDER_SERVICE, "$param=${result}")
            // For example, a Boolean autorun setting is sent as "true" or "false", and a port as
            // its decimal text.
            callback?.onResponse(Response.success(result.toString()))
        }catch (e: Exception){
            LoggerApp.error(TAG_BINDER_SERVICE, "getParam() error. $param")
            callback?.onResponse(Response.error(Gson().toJson(ErrorMessage(e.message ?: ""))))
        }
    }
}
