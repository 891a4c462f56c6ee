/*
 * Reads and writes settings by handing them to separate helper apps (ADB, FTP, SSH, SNMP and two
 * VNC servers) instead of storing them locally. Each SettingType is mapped to a target app and a
 * ParameterType. The app must first resolve on the device, then a handler from handlersHolder gets
 * or sets the parameter within a 3.5 second limit. A missing app, a missing handler and a timeout
 * all end as null. The logging level is written to every app type at once but read back from the
 * FTP app only.
 */
package ru.obmenia.scales.service.main.settings

import android.content.Context
import android.content.Intent
import android.os.Build
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withTimeoutOrNull
import ru.obmenia.scales.aidl.model.apps.ParameterType
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.database.model.Setting
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.external.ExternalAppManager
import ru.obmenia.scales.service.external.ExternalAppType
import ru.obmenia.scales.service.external.IExternalApp
import ru.obmenia.scales.service.external.handlers.ExternalAppAdb
import ru.obmenia.scales.service.external.handlers.ExternalAppDroidVnc
import ru.obmenia.scales.service.external.handlers.ExternalAppFtp
import ru.obmenia.scales.service.external.handlers.ExternalAppSnmp
import ru.obmenia.scales.service.external.handlers.ExternalAppSsh
import ru.obmenia.scales.service.external.handlers.ExternalAppXqVnc
import ru.obmenia.scales.service.protocols.msp.common.ExternalAppHandlersHolder

class SettingRepositoryExternalApp(
    private val appContext: Context,
    val handlersHolder: ExternalAppHandlersHolder
) : ISettingRepository {
    /**
     * Returns null when the target app is absent, the call times out or the handler yields no
     * result. A SettingType with no mapping throws in the mapping functions before any app is
     * contacted.
     */
    override suspend fun getSetting(settingType: SettingType): Setting? {
        val externalAppType = getAppTypeBySettingType(settingType)
        val parameterType = getParameterBySettingType(settingType)
        val data = getParameter(externalAppType, parameterType) ?: return null
        return Setting(0, settingType, settingType.name, data, false)
    }

    override suspend fun setSetting(settingType: SettingType, value: String?) {
        // A null value falls back to the type's default, so resetting a setting writes that
        // default to the app rather than clearing it.
        val data = value ?: settingType.default

        if (settingType == SettingType.LOGGING_LEVEL) {
            // The logging level is pushed to every external application in parallel
            coroutineScope {
                // Apps that are not installed return null at once and are skipped. Installed ones
                // run concurrently, so the total wait is about one 3.5 s timeout, not one per app.
                // An exception in any child cancels the others through coroutineScope.
                ExternalAppType.values().map { type ->
                    async {
                        setParameter(type, ParameterType.LoggingLevel, data)
                    }
                }.awaitAll()
            }
        } else {
            // The Boolean? outcome is discarded, so a failed or timed-out write is not reported to
            // the caller.
            setParameter(getAppTypeBySettingType(settingType), getParameterBySettingType(settingType), data)
        }
    }

    /**
     * Several apps share one ParameterType; the app is chosen separately by
     * getAppTypeBySettingType. An unlisted type throws IllegalStateException.
     */
    private fun getParameterBySettingType(settingType: SettingType): ParameterType = when (settingType) {
        SettingType.ADB_AUTORUN,
        SettingType.FTP_AUTORUN,
        SettingType.XQ_VNC_AUTORUN,
        SettingType.SNMP_AUTORUN,
        SettingType.SSH_AUTORUN -> ParameterType.Autorun
        SettingType.FTP_PASSWORD,
        SettingType.XQ_VNC_PASSWORD,
        SettingType.SSH_PASSWORD -> ParameterType.UserPassword
        SettingType.FTP_USERNAME,
        SettingType.SSH_USERNAME -> ParameterType.UserName
        SettingType.XQ_VNC_AS_ROOT -> ParameterType.AsRoot
        SettingType.XQ_VNC_PORT,
        SettingType.SNMP_PORT -> ParameterType.Port
        SettingType.SNMP_SETTINGS -> ParameterType.Parameters
        SettingType.LOGGING_LEVEL -> ParameterType.LoggingLevel
        else -> error("The parameter of external application is unknown for the ${settingType.name} setting")
    }

    /**
     * VNC settings are routed by API level. For example, XQ_VNC_PORT goes to XQ_VNC on SDK 23 and
     * to DROID_VNC on every other level. LOGGING_LEVEL maps to FTP, which is the app getSetting
     * reads it from.
     */
    private fun getAppTypeBySettingType(settingType: SettingType): ExternalAppType = when (settingType) {
        SettingType.ADB_AUTORUN -> ExternalAppType.ADB
        SettingType.FTP_AUTORUN,
        SettingType.FTP_PASSWORD,
        SettingType.FTP_USERNAME -> ExternalAppType.FTP
        SettingType.XQ_VNC_AUTORUN,
        SettingType.XQ_VNC_PASSWORD,
        SettingType.XQ_VNC_AS_ROOT,
        SettingType.XQ_VNC_PORT -> {
            // Android 6.0 uses the XQ VNC server, later versions use droidVNC
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
                ExternalAppType.XQ_VNC
            } else {
                ExternalAppType.DROID_VNC
            }
        }
        SettingType.SNMP_AUTORUN,
        SettingType.SNMP_PORT,
        SettingType.SNMP_SETTINGS -> ExternalAppType.SNMP
        SettingType.SSH_AUTORUN,
        SettingType.SSH_PASSWORD,
        SettingType.SSH_USERNAME -> ExternalAppType.SSH
        SettingType.LOGGING_LEVEL -> ExternalAppType.FTP
        else -> error("The application is unknown for the ${settingType.name} setting")
    }

    /**
     * Most apps count as available when some service resolves for their bound-service action. XQ
     * VNC is checked by whether its package has an installed version code. This runs before every
     * get and set, so availability is re-checked on each call.
     */
    fun isAppAvailable(context: Context, type: ExternalAppType): Boolean {
        val pm = context.packageManager

        val result =  when (type) {
            ExternalAppType.ADB -> pm.queryIntentServices(Intent("ru.obmenia.appadb.BoundService"), 0).isNotEmpty()
            ExternalAppType.FTP -> pm.queryIntentServices(Intent("ru.obmenia.appftp.BoundService"), 0).isNotEmpty()
            ExternalAppType.SSH -> pm.queryIntentServices(Intent("ru.obmenia.appssh.BoundService"), 0).isNotEmpty()
            ExternalAppType.SNMP -> pm.queryIntentServices(Intent("ru.obmenia.appsnmp.BoundService"), 0).isNotEmpty()
            ExternalAppType.XQ_VNC -> ExternalAppManager.getInstalledAppVersionCode(context, "com.xiaoquan.android.vncserver") != null
            ExternalAppType.DROID_VNC -> pm.queryIntentServices(Intent("ru.obmenia.appvnc.BoundService"), 0).isNotEmpty()
        }
        LoggerApp.debug("ExternalAidlAppManager", "External app $type available = $result")
        return result
    }

    private suspend fun setParameter(type: ExternalAppType, parameter: ParameterType, value: String): Boolean? {
        if (!isAppAvailable(appContext, type)) {
            return null
        }

        val start = System.currentTimeMillis()
        // The 3500 ms limit covers both creating the handler and the call itself. On expiry the
        // block yields null.
        val result = withTimeoutOrNull(3500) {
            // A handler that cannot be created yields null, the same outcome as a timeout.
            val appHandler = getHandler(type) ?: return@withTimeoutOrNull null
            appHandler.setParam(parameter, value)
        }
        val end = System.currentTimeMillis()
        // The elapsed time is logged even when the call timed out or failed.
        LoggerApp.debug("ExternalAidlAppManager", "PARAMS $type - $parameter set in ${end - start}ms")
        return result?.result
    }

    private suspend fun getParameter(type: ExternalAppType, parameter: ParameterType): String? {
        if (!isAppAvailable(appContext, type)) {
            return null
        }

        // The read uses the same 3500 ms limit and null handling as setParameter, but its timing
        // is not logged.
        val result = withTimeoutOrNull(3500) {
            val appHandler = getHandler(type) ?: return@withTimeoutOrNull null
            appHandler.getParam(parameter)
        }
        return result?.result
    }

    /**
     * Each app type maps to one handler class, and handlersHolder.create may return null for it.
     */
    private fun getHandler(type: ExternalAppType): IExternalApp? {
        return when (type) {
            ExternalAppType.ADB -> handlersHolder.create(ExternalAppAdb::class.java)
            ExternalAppType.FTP -> handlersHolder.create(ExternalAppFtp::class.java)
            ExternalAppType.SSH -> handlersHolder.create(ExternalAppSsh::class.java)
            ExternalAppType.SNMP -> handlersHolder.create(ExternalAppSnmp::class.java)
            ExternalAppType.XQ_VNC -> handlersHolder.create(ExternalAppXqVnc::class.java)
            ExternalAppType.DROID_VNC -> handlersHolder.create(ExternalAppDroidVnc::class.java)
        }
    }
}
