/*
 * Serves the IExternalAidlApp binder interface for the ADB app. Each incoming call either runs
 * lifecycle work through AdbInteractor or reads and writes settings through AdbSettings, and it
 * answers only through the AsyncCallback it was given. Start, stop and the running check run as
 * coroutines on one scope owned by the binder, so the binder thread returns before that work
 * finishes; settings calls run and answer on the calling thread. Caught exceptions are logged
 * under TAG_BINDER_SERVICE and answered with Response.error carrying a JSON ErrorMessage. A null
 * callback means no reply is sent at all.
 */
package ru.obmenia.appadb

import android.content.Context
import android.os.RemoteException

import com.google.gson.Gson

import kotlinx.coroutines.launch

import ru.obmenia.scales.aidl.AsyncCallback
import ru.obmenia.scales.aidl.IExternalAidlApp
import ru.obmenia.scales.aidl.model.Response
import ru.obmenia.scales.aidl.model.apps.AppCommandType
import ru.obmenia.scales.aidl.model.apps.ErrorMessage
import ru.obmenia.scales.aidl.model.apps.ParameterType
import ru.obmenia.scales.common.CustomCoroutineScope
import ru.obmenia.scales.common.LoggerApp

class AidlAdbBinder(private val context: Context) : IExternalAidlApp.Stub(){
    companion object{
        const val TAG_BINDER_SERVICE = "BINDER ADB"
    }

    /**
     * Launched jobs are not awaited, so a binder call can return to the client before any reply
     * has been sent.
     */
    private val scope = CustomCoroutineScope()

    /**
     * The try sits inside launch, so exceptions from AdbInteractor.start are caught in the
     * coroutine and turned into an error reply, and a null message becomes an empty ErrorMessage.
     * On success this method sends no reply of its own; only AdbInteractor.start receives the
     * callback.
     */
    override fun start(callback: AsyncCallback?) {
        scope.launch {
            try {
                AdbInteractor.start(callback)
            } catch (ex: Exception){
                LoggerApp.error(TAG_BINDER_SERVICE, "Startup Error: ${ex.message}")
                callback?.onResponse(Response.error(Gson().toJson(ErrorMessage(ex.message ?: ""))))
            }
        }
    }



    override fun stop(callback: AsyncCallback?) {
        scope.launch {
            try {
                AdbInteractor.stop(callback)
            } catch (ex: Exception){
                LoggerApp.error(TAG_BINDER_SERVICE, "Stop Error: ${ex.message}")
                callback?.onResponse(Response.error(Gson().toJson(ErrorMessage(ex.message ?: ""))))
            }
        }
    }

    override fun isRunning(callback: AsyncCallback?) {
        scope.launch {
            try {
                AdbInteractor.isRunning(callback)
            } catch (ex: Exception){
                LoggerApp.error(TAG_BINDER_SERVICE, "Check running Error: ${ex.message}")
                callback?.onResponse(Response.error(Gson().toJson(ErrorMessage(ex.message ?: ""))))
            }
        }
    }

    @Throws(RemoteException::class)
    override fun executeCommand(command: String?, callback: AsyncCallback?) {
        try {
            // The command must match an AppCommandType constant name exactly, case included. A
            // null becomes an empty name, and valueOf throws IllegalArgumentException for that or
            // any unknown name, which the outer catch turns into an error reply; for example
            // "Start" runs start, while "start" fails.
            when(AppCommandType.valueOf(command ?: "")){
                AppCommandType.Start -> start(callback)
                AppCommandType.Stop -> stop(callback)
                AppCommandType.CheckRunning -> isRunning(callback)
                // The isRunning check runs in the scope, as start does, so the calling thread is not
                // held: isRunning answers on the main thread, which a caller on it would block. When
                // nothing is running there is nothing to restart, so success is reported.
                AppCommandType.RestartIfRunning -> scope.launch {
                    if(AdbInteractor.isRunning()){
                        start(callback)
                    }
                    else{
                        callback?.onResponse(Response.success("true"))
                    }
                }
                else -> { callback?.onResponse(Response.error(Gson().toJson(ErrorMessage(("Unknown command"))))) }
            }
        } catch (ex: Exception){
            // This catch only sees failures raised before a coroutine is launched, such as a bad
            // command name; start, stop and isRunning catch their own.
            LoggerApp.error(TAG_BINDER_SERVICE, "Execution command Error: ${ex.message}")
            callback?.onResponse(Response.error(Gson().toJson(ErrorMessage(ex.message ?: ""))))
        }
    }

    @Throws(RemoteException::class)
    override fun setParams(params: String?, callback: AsyncCallback?) {
        try {
            // Gson maps the JSON onto AdbSettings fields; malformed JSON throws before setSettings
            // runs, so nothing is stored and an error is sent.
            val appParams = Gson().fromJson(params, AdbSettings::class.java)
            AdbSettings.setSettings(context, appParams)
            callback?.onResponse(Response.success("true"))
        } catch (ex: Exception){
            LoggerApp.error(TAG_BINDER_SERVICE, "Execution command Error: ${ex.message}")
            callback?.onResponse(Response.error(Gson().toJson(ErrorMessage(ex.message ?: ""))))
        }
    }

    @Throws(RemoteException::class)
    override fun getParams(callback: AsyncCallback?) {
        try {
            // The settings object goes back as JSON in a success response; a failure while reading
            // or serializing it becomes an error reply.
            val params = AdbSettings.getSettings(context)
            val json = Gson().toJson(params)

            callback?.onResponse(Response.success(json))
        } catch (ex: Exception){
            LoggerApp.error(TAG_BINDER_SERVICE, "getParams() error. ${ex.message}")
            callback?.onResponse(Response.error(Gson().toJson(ErrorMessage(ex.message ?: ""))))
        }
    }

    @Throws(RemoteException::class)
    override fun setParam(param: String?, value: String?, callback: AsyncCallback?) {
        try {

            // Only Autorun is writable here. Any other ParameterType result gets an error reply
            // and returns early, so the success reply below is not also sent; a null name is
            // looked up as an empty string.
            when (ParameterType.getByParameter(param ?: "")) {
                ParameterType.Autorun -> { AdbSettings.setAutorun(context, value) }
                else -> {
                    LoggerApp.error(TAG_BINDER_SERVICE, "Unknown parameter. $param=$value")
                    callback?.onResponse(Response.error(Gson().toJson(ErrorMessage("Unknown parameter"))))
                    return
                }
            }

            LoggerApp.debug(TAG_BINDER_SERVICE, "$param=$value")
            callback?.onResponse(Response.success("true"))
        }
        catch (ex: Exception){
            LoggerApp.error(TAG_BINDER_SERVICE, "Invalid parameter. $param=$value")
            callback?.onResponse(Response.error(Gson().toJson(ErrorMessage(ex.message ?: ""))))
        }
    }

    @Throws(RemoteException::class)
    override fun getParam(param: String?, callback: AsyncCallback?) {
        try {
            // value is Any?, so a null autorun value is sent as the text "null". The else branch
            // returns early, as in setParam, so each call gets a single reply.
            val value: Any? = when(ParameterType.getByParameter(param ?: "")) {
                ParameterType.Autorun -> { AdbSettings.getAutorun(context) }
                else -> {
                    LoggerApp.error(TAG_BINDER_SERVICE, "Unknown parameter. $param")
                    callback?.onResponse(Response.error(Gson().toJson(ErrorMessage("Unknown parameter $param"))))
                    return
                }
            }
            LoggerApp.debug(TAG_BINDER_SERVICE, "$param=$value")
            callback?.onResponse(Response.success(value.toString()))
        }
        catch (ex: Exception){
            LoggerApp.error(TAG_BINDER_SERVICE, "getParam() error. $param")
            callback?.onResponse(Response.error(Gson().toJson(ErrorMessage(ex.message ?: ""))))
        }
    }

}
