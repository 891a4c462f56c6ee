/*
 * Keeps SNMP agent settings in the app's default SharedPreferences, storing every value as a
 * string under a key taken from ParameterType. setSettings spreads an SnmpParameters across the
 * per-field setters, and getSettings rebuilds one from the per-field getters. Each getter returns
 * a fixed default when its key is absent, empty or cannot be parsed. Each setter refuses null or
 * empty input, logs it and leaves the stored value as it was. Setters use apply(), so the disk
 * write is asynchronous but getters in the same process see the new value at once. It can also
 * report whether a given service class is running.
 */
package ru.obmenia.appsnmp.snmp.model

import android.app.ActivityManager
import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

import ru.obmenia.scales.aidl.model.apps.ParameterType
import ru.obmenia.scales.aidl.model.apps.parameters.SnmpParameters
import ru.obmenia.scales.aidl.model.apps.parameters.protocols.AuthSnmpProtocol
import ru.obmenia.scales.aidl.model.apps.parameters.protocols.PrivSnmpProtocol
import ru.obmenia.scales.common.LoggerApp

object SnmpSettings {
    const val TAG = "SnmpSettings"

    /**
     * Each field is written on its own, so a field rejected by its setter keeps its earlier stored
     * value while the others are updated. Protocols are stored by enum name so the getters can map
     * them back.
     */
    fun setSettings(context: Context, settings: SnmpParameters) {
        setAutorun(context, settings.autorun)
        setName(context, settings.name)
        setAuthPassword(context, settings.authPassword)
        setPrivPassword(context, settings.privPassword)
        setAuthProtocol(context, settings.authProtocol.name)
        setPrivProtocol(context, settings.privProtocol.name)
        setPort(context, settings.port)
        setVersion(context, settings.version)
    }

    /**
     * This never fails. Every missing or bad field comes back as its default, so with no stored
     * keys the result is built entirely from defaults.
     */
    fun getSettings(context: Context): SnmpParameters {
        val autorun = getAutorun(context)
        val name = getName(context)
        val authPassword = getAuthPassword(context)
        val privPassword = getPrivPassword(context)
        val authProtocol = getAuthProtocol(context)
        val privProtocol = getPrivProtocol(context)
        val port = getPort(context)
        val version = getVersion(context)

        // The arguments are read in a different order from the lines above and must follow the
        // SnmpParameters constructor order: name, passwords, protocols, autorun, port, version.
        return SnmpParameters(name, authPassword, privPassword, authProtocol, privProtocol, autorun, port, version)
    }

    fun getAutorun(context: Context): Boolean {
        getParam(context, ParameterType.Autorun.parameter)?.let {
            if (it.isNotEmpty()) {
                // String.toBoolean is true only for "true" in any letter case, so a stored "yes"
                // reads as false.
                return it.toBoolean()
            }
        }
        return false
    }

    fun getName(context: Context): String {
        getParam(context, ParameterType.Name.parameter)?.let {
            if (it.isNotEmpty()) {
                return it
            }
        }
        // Default returned when the key is missing or holds an empty string.
        return "root"
    }

    fun getAuthPassword(context: Context): String {
        getParam(context, ParameterType.AuthPassword.parameter)?.let {
            if (it.isNotEmpty()) {
                return it
            }
        }
        // Fixed fallback returned when no non-empty password is stored.
        return "root1234"
    }

    fun getPrivPassword(context: Context): String {
        getParam(context, ParameterType.PrivPassword.parameter)?.let {
            if (it.isNotEmpty()) {
                return it
            }
        }
        return "root1234"
    }

    fun getAuthProtocol(context: Context): AuthSnmpProtocol {
        getParam(context, ParameterType.AuthProtocol.parameter)?.let {
            if (it.isNotEmpty()) {
                // A non-empty stored name is resolved through getValueOrNONE. NONE is returned
                // directly when the key is missing or empty.
                return AuthSnmpProtocol.getValueOrNONE(it)
            }
        }
        return AuthSnmpProtocol.NONE
    }

    fun getPrivProtocol(context: Context): PrivSnmpProtocol {
        getParam(context, ParameterType.PrivProtocol.parameter)?.let {
            if (it.isNotEmpty()) {
                return PrivSnmpProtocol.getValueOrNONE(it)
            }
        }
        return PrivSnmpProtocol.NONE
    }

    fun setAutorun(context: Context, value: String?) {
        // Input is normalised before it is stored. "TRUE" is saved as "true", and any other
        // non-empty text such as "1" is saved as "false" rather than rejected. Only null or empty
        // input is refused.
        if (value?.isNotEmpty() == true) {
            val autorun = value.toBoolean()
            getSharedPreferences(context).edit().putString(ParameterType.Autorun.parameter, autorun.toString()).apply()
        } else {
            LoggerApp.error(TAG, "The parameter cannot be set. Parameter: autorun=$value")
        }
    }

    fun setName(context: Context, value: String?) {
        if (value?.isNotEmpty() == true) {
            getSharedPreferences(context).edit().putString(ParameterType.Name.parameter, value).apply()
        } else {
            LoggerApp.error(TAG, "The parameter cannot be set. Parameter: Name=$value")
        }
    }

    fun setPrivPassword(context: Context, value: String?) {
        if (value?.isNotEmpty() == true) {
            getSharedPreferences(context).edit().putString(ParameterType.PrivPassword.parameter, value).apply()
        } else {
            LoggerApp.error(TAG, "The parameter cannot be set. Parameter: privPassword=$value")
        }
    }

    fun setAuthPassword(context: Context, value: String?) {
        if (value?.isNotEmpty() == true) {
            getSharedPreferences(context).edit().putString(ParameterType.AuthPassword.parameter, value).apply()
        } else {
            LoggerApp.error(TAG, "The parameter cannot be set. Parameter: authPassword=$value")
        }
    }

    fun setAuthProtocol(context: Context, value: String?) {
        if (value?.isNotEmpty() == true) {
            getSharedPreferences(context).edit().putString(ParameterType.AuthProtocol.parameter, value).apply()
        } else {
            LoggerApp.error(TAG, "The parameter cannot be set. Parameter: authProtocol=$value")
        }
    }

    fun setPrivProtocol(context: Context, value: String?) {
        if (value?.isNotEmpty() == true) {
            getSharedPreferences(context).edit().putString(ParameterType.PrivProtocol.parameter, value).apply()
        } else {
            LoggerApp.error(TAG, "The parameter cannot be set. Parameter: privProtocol=$value")
        }
    }

    /**
     * This Boolean overload goes through the string path, so it always stores "true" or "false".
     */
    fun setAutorun(context: Context, value: Boolean) {
        setAutorun(context, value.toString())
    }

    fun getPort(context: Context): Int {
        // Falls back to the default port when the value is missing or empty, and also when it is
        // not an integer. For example, "abc" makes toInt throw NumberFormatException, which is
        // caught here.
        return try {
            val value = getParam(context, ParameterType.Port.parameter)
            if (value?.isNotEmpty() == true) {
                value.toInt()
            } else {
                32150
            }
        } catch (ex: Exception) {
            32150
        }
    }

    /**
     * Uses the same fallback scheme as getPort, with 1 as the default.
     */
    fun getVersion(context: Context): Int {
        return try {
            val value = getParam(context, ParameterType.Version.parameter)
            if (value?.isNotEmpty() == true) {
                value.toInt()
            } else {
                1
            }
        } catch (ex: Exception) {
            1
        }
    }

    fun setVersion(context: Context, value: Int) {
        setVersion(context, value.toString())
    }

    fun setVersion(context: Context, value: String?) {
        try {
            // The value is parsed before it is stored, so only integer text is saved, and it is
            // saved in re-serialised form. For example, "0042" is stored as "42", while "v3"
            // throws and is only logged.
            if (value?.isNotEmpty() == true) {
                val version = value.toInt()
                getSharedPreferences(context).edit().putString(ParameterType.Version.parameter, version.toString()).apply()
            } else {
                LoggerApp.error(TAG, "The parameter cannot be set. Parameter: version=$value")
            }
        } catch (ex:Exception) {
            LoggerApp.error(TAG, "The parameter cannot be set. Parameter: version=$value. Exception: ${ex.message}")
        }
    }

    fun setPort(context: Context, value: String?) {
        try {
            if (value?.isNotEmpty() == true) {
                // There is no range check, so any Int such as "-1" or "70000" is accepted and
                // stored.
                val port = value.toInt()
                getSharedPreferences(context).edit().putString(ParameterType.Port.parameter, port.toString()).apply()
            } else {
                LoggerApp.error(TAG, "The parameter cannot be set. Parameter: port=$value")
            }
        } catch (ex:Exception) {
            LoggerApp.error(TAG, "The parameter cannot be set. Parameter: port=$value. Exception: ${ex.message}")
        }
    }

    fun setPort(context: Context, value: Int) {
        setPort(context, value.toString())
    }

    /**
     * Unlike the typed setters, this writes any key without validation. A null value makes
     * putString remove the key.
     */
    fun setParam(context: Context, param: String, value: String?) {
        val preferences = getSharedPreferences(context)
        preferences.edit().putString(param, value).apply()
    }

    fun getParam(context: Context, param: String): String? {
        val preferences = getSharedPreferences(context)
        // The contains check makes an absent key return null. Every getter treats null like an
        // empty string and replaces it with its default.
        return if (preferences.contains(param))
            preferences.getString(param, null)
        else
            null
    }

    /**
     * All reads and writes go through the default preferences file, so these keys share that file
     * with anything else in the app that uses it.
     */
    private fun getSharedPreferences(context: Context): SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    /**
     * Compares the fully qualified class name against each running service reported by
     * ActivityManager. It requests up to Int.MAX_VALUE entries so that none are cut off. A missing
     * ActivityManager gives an empty list and therefore false.
     */
    fun isServiceRunning(context: Context, serviceClass: Class<*>): Boolean {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
        val runningServices = activityManager?.getRunningServices(Int.MAX_VALUE) ?: emptyList()
        for (service in runningServices) {
            if (serviceClass.name == service.service.className) {
                return true
            }
        }
        return false
    }
}
