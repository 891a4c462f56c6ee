/*
 * Implements the IExternalAidlApp binder that outside apps call to control the SSH server and its
 * settings. Every call replies through the optional AsyncCallback with a Response. Start, stop and
 * restart send start or stop requests to SshService. Whether the server is running is read from
 * SshServerHolder.sshServer. Settings are read and written through SshSettings, either as a whole
 * JSON SshParameters object or one named parameter at a time. Exceptions are logged and usually
 * returned as a Gson-serialized ErrorMessage.
 */
package ru.obmenia.appssh

import android.content.Context
import android.content.Intent
import com.google.gson.Gson
import ru.obmenia.appssh.ssh.SshServerHolder
import ru.obmenia.appssh.ssh.SshService
import ru.obmenia.appssh.ssh.SshSettings
import ru.obmenia.scales.aidl.AsyncCallback
import ru.obmenia.scales.aidl.IExternalAidlApp
import ru.obmenia.scales.aidl.model.Response
import ru.obmenia.scales.aidl.model.apps.AppCommandType
import ru.obmenia.scales.aidl.model.apps.ErrorMessage
import ru.obmenia.scales.aidl.model.apps.ParameterType
import ru.obmenia.scales.aidl.model.apps.parameters.SshParameters
import ru.obmenia.scales.common.CustomCoroutineScope
import ru.obmenia.scales.common.LoggerApp

class AidlSshBinder(
    private val context: Context
) : IExternalAidlApp.Stub() {

    private val scope = CustomCoroutineScope()


    override fun start(cb: AsyncCallback?) {
        try {
            // startService only asks Android to start the service, so "true" means the request
            // went through, not that the server is already up; isRunning reports the actual state.
            context.startService(Intent(context, SshService::class.java));

            cb?.onResponse(Response.success("true"));
        } catch (e: Exception) {
            LoggerApp.error(TAG_BINDER_SERVICE, "Start Error: ${e.message}")
            cb?.onResponse(Response.error(Gson().toJson(ErrorMessage(e.message ?: ""))));
        }
    }


    override fun stop(cb: AsyncCallback?) {
        try {
            context.stopService(Intent(context, SshService::class.java));
            cb?.onResponse(Response.success("true"));
        } catch (e: Exception) {
            LoggerApp.error(TAG_BINDER_SERVICE, "Stop Error: ${e.message}")
            cb?.onResponse(Response.error(Gson().toJson(ErrorMessage(e.message ?: ""))));
        }
    }

    override fun isRunning(cb: AsyncCallback?) {
        try {
            // Running is judged only by SshServerHolder holding a non-null server. The not-running
            // case is sent as an error response carrying "false", not as success("false").
            if (SshServerHolder.sshServer != null) {
                cb?.onResponse(Response.success("true"));
            } else {
                cb?.onResponse(Response.error("false"))
            }
        } catch (e: Exception) {
            LoggerApp.error(TAG_BINDER_SERVICE, "Check running Error: ${e.message}")
            cb?.onResponse(Response.error(Gson().toJson(ErrorMessage(e.message ?: ""))));
        }
    }


    override fun executeCommand(command: String?, cb: AsyncCallback?) {
        try {
            // A null command becomes "". valueOf throws for that and for any name that does not
            // exactly match a constant (it is case-sensitive, so "start" fails), and the catch
            // below reports it.
            when (AppCommandType.valueOf(command ?: "")) {
                AppCommandType.Start -> start(cb)
                AppCommandType.Stop -> stop(cb)
                AppCommandType.CheckRunning -> isRunning(cb)

                AppCommandType.RestartIfRunning -> {
                    // restart the SSH server if running

                    if (SshServerHolder.sshServer != null) {
                        // The restart happens only when a server exists. Stop and start are both
                        // requests to the same service, and the 100 ms sleep blocks the calling
                        // binder thread between them.
                        context.stopService(Intent(context, SshService::class.java));
                        Thread.sleep(100);
                        context.startService(Intent(context, SshService::class.java));
                    }

                    // Success is sent whether or not a restart took place.
                    cb?.onResponse(Response.success("true"));
                }

                else -> throw IllegalStateException("Unknown command $command")
            }
        } catch (e: Exception) {

            LoggerApp.error(TAG_BINDER_SERVICE, "Execution command error ($command): ${e.message}")

            cb?.onResponse(Response.error(Gson().toJson(ErrorMessage(e.message ?: ""))));

        }
    }

    override fun setParams(params: String?, cb: AsyncCallback?) {
        try {

            // Gson returns null for null or empty input, so settings can be null here. Malformed
            // JSON throws and is handled by the catch.
            val settings = Gson().fromJson(params, SshParameters::class.java);
            SshSettings.setSettings(context, settings);
            cb?.onResponse(Response.success("true"))
        } catch (e: Exception) {

            LoggerApp.error(TAG_BINDER_SERVICE, "setParams error ($params): ${e.message}). ")

            cb?.onResponse(
                Response.error(
                    Gson().toJson(
                        ErrorMessage("setParam error: ${e.message}")
                    )
                )
            )
        }
    }

    override fun getParams(cb: AsyncCallback?) {

        try {

            // The stored settings go back as JSON in the success payload, the reverse of
            // setParams.
            val settings = SshSettings.getSettings(context)
            cb?.onResponse(Response.success(Gson().toJson(settings)));
        } catch (e: Exception) {
            LoggerApp.error(TAG_BINDER_SERVICE, "getParams error: ${e.message}). ")

            cb?.onResponse(
                Response.error(
                    Gson().toJson(
                        ErrorMessage("getParams error: ${e.message}")
                    )
                )
            )
        }


    }

    override fun setParam(param: String?, value: String?, cb: AsyncCallback?) {
        try {
            // Only Autorun, UserName and UserPassword can be written. ConnectionString, which
            // getParam can read, falls into the else branch here along with any unknown name.
            when (ParameterType.getByParameter((param ?: ""))) {
                ParameterType.Autorun -> SshSettings.setAutorun(context, value)
                ParameterType.UserName -> SshSettings.setUserName(context, value)
                ParameterType.UserPassword -> SshSettings.setUserPassword(context, value)

                else -> {

                    LoggerApp.error(TAG_BINDER_SERVICE, "Unknown parameter. $param=$value")

                    cb?.onResponse(
                        Response.error(
                            Gson().toJson(
                                ErrorMessage("Unknown parameter " + param)
                            )
                        )
                    )
                    // This early return keeps the success reply below from also being sent.
                    return
                }
            }

            LoggerApp.debug(TAG_BINDER_SERVICE, "$param=$value")

            cb?.onResponse(Response.success("true"))
        } catch (e: Exception) {
            LoggerApp.error(TAG_BINDER_SERVICE, "Invalid parameter. $param=$value")

            // Unlike the other methods, this catch replies with a plain "false" instead of a JSON
            // ErrorMessage, so the caller never sees the exception text.
            cb?.onResponse(Response.error("false"))
        }
    }

    override fun getParam(param: String?, cb: AsyncCallback?) {
        try {
            // The value is typed Any? because each getter returns its own type, for example a
            // Boolean for autorun.
            var value: Any? = null
            when (ParameterType.getByParameter((param ?: ""))) {
                ParameterType.Autorun -> value = SshSettings.getAutorun(context)
                ParameterType.UserName -> value = SshSettings.getUserName(context)
                ParameterType.UserPassword -> value = SshSettings.getUserPassword(context)
                ParameterType.ConnectionString -> value = SshSettings.getConnectionString(context)
                else -> {

                    LoggerApp.error(TAG_BINDER_SERVICE, "Unknown parameter. $param")

                    cb?.onResponse(
                        Response.error(
                            Gson().toJson(
                                ErrorMessage("Unknown parameter " + param)
                            )
                        )
                    )
                    return
                }
            }

            LoggerApp.debug(TAG_BINDER_SERVICE, "$param=$value")

            // toString becomes the payload text, so an enabled autorun is sent as "true" and a
            // null result as "null".
            cb?.onResponse(Response.success(value.toString()))
        } catch (e: Exception) {
            LoggerApp.error(TAG_BINDER_SERVICE, "getParam() error. $param")

            cb?.onResponse(Response.error(Gson().toJson(ErrorMessage(e.message ?: ""))))
        }
    }

    companion object {

        /**
         * This tag is shared by every log line in this binder.
         */
        const val TAG_BINDER_SERVICE = "BINDER SSH"
    }


}
