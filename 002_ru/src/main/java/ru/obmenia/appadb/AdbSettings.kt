/*
 * Stores and reads an autorun flag as text in the app's default SharedPreferences, under the key
 * from ParameterType.Autorun. Reads go getSettings, getAutorun, getParam, and writes go
 * setSettings or setAutorun, setParam. Each write commits with apply, which updates memory at once
 * and writes to disk in the background.
 */
package ru.obmenia.appadb

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import ru.obmenia.scales.aidl.model.apps.ParameterType
import ru.obmenia.scales.common.LoggerApp

class AdbSettings(val autorun: Boolean) {

    companion object {

        fun setSettings(context: Context, settings: AdbSettings) {
            getSharedPreferences(context)
                .edit()
                .putString(ParameterType.Autorun.parameter, settings.autorun.toString())
                .apply()

        }

        fun getSettings(context: Context): AdbSettings {
            return AdbSettings(getAutorun(context))
        }

        private fun getSharedPreferences(context: Context): SharedPreferences {
            return PreferenceManager.getDefaultSharedPreferences(context)
        }

        // Autorun defaults to true when the value is missing, empty or unreadable.
        fun getAutorun(context: Context): Boolean {
            // If the key holds a non-string value, getString throws ClassCastException, and the
            // catch turns that into the default below.
            try {
                val param = getParam(context, ParameterType.Autorun.parameter)
                if (param != null && param.isNotEmpty()) {
                    // String.toBoolean is true only for "true" in any case, so "yes" or "1" read
                    // as false, not as the default.
                    return param.toBoolean()
                }
            } catch (ex: Exception) {
            }
            return true
        }

        fun setAutorun(context: Context, value: String?) {
            if (value != null && value.isNotEmpty()) {
                // Normalises input: "TRUE" is stored as "true", and any other non-empty text as
                // "false".
                val autorun = value.toBoolean()
                setParam(context, ParameterType.Autorun.parameter, autorun.toString())
            } else {
                LoggerApp.error(
                    this::class.java.simpleName,
                    "The parameter cannot be set. Parameter: autorun=$value"
                )
            }
        }

        /**
         * A null value removes the key, so getParam then returns null.
         */
        fun setParam(context: Context, param: String, value: String?) {
            getSharedPreferences(context)
                .edit()
                .putString(param, value)
                .apply()
        }

        fun getParam(context: Context, param: String): String? {
            val sharedPreferences = getSharedPreferences(context)
            return if (sharedPreferences.contains(param)) sharedPreferences.getString(param, null) else null
        }
    }
}
