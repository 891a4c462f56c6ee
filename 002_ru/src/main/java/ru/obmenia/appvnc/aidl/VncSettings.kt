/*
 * Stores the VNC server's settings in the app's default SharedPreferences and finds the device's
 * local IPv4 address for connection strings. Setters log instead of throwing when a value is null,
 * empty or unparsable, so callers cannot tell from them whether anything was stored. Getters fall
 * back to fixed defaults when a key is missing or holds another type: autorun false, password
 * empty, port 5900, logging level DEBUG. Writes use apply, so they reach memory at once and disk
 * asynchronously.
 */
package ru.obmenia.appvnc.aidl

import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.preference.PreferenceManager

import java.net.Inet4Address
import java.net.InetAddress
import java.net.NetworkInterface
import java.net.SocketException
import java.util.Collections

import kotlin.jvm.JvmStatic

import ru.obmenia.scales.aidl.model.apps.ParameterType
import ru.obmenia.scales.aidl.model.apps.parameters.DroidVncParameters
import ru.obmenia.scales.common.LogType
import ru.obmenia.scales.common.LoggerApp

object VncSettings {
    const val TAG = "VncSettings"

    /**
     * Writes autorun, password and port one by one. Each setter decides on its own whether to
     * store, so a partly invalid object still updates its valid fields; the logging level is not
     * touched.
     */
    fun setSettings(context: Context, settings: DroidVncParameters) {
        setAutorun(context, settings.autorun)
        setUserPassword(context, settings.userPassword)
        setPort(context, settings.port)
    }

    /**
     * Each value is read separately with its own default, so every field has a value even when
     * nothing has been stored.
     */
    fun getSettings(context: Context): DroidVncParameters {
        val autorun = getAutorun(context)
        val userPassword = getUserPassword(context)
        val port = getPort(context)

        return DroidVncParameters(
            userPassword, autorun, port
        )
    }

    /**
     * A null value is logged and ignored, leaving any stored autorun unchanged.
     */
    fun setAutorun(context: Context, value: Boolean?) {
        if(value != null) {
            getSharedPreferences(context).edit().putBoolean("settings_start_on_boot", value).apply()
        } else {
            LoggerApp.error(TAG, "The parameter cannot be set. Parameter: autorun=$value")
        }
    }

    fun getAutorun(context: Context): Boolean {
        val sharedPreferences = getSharedPreferences(context)
        return try {
            var value = false

            // contains guards the read. If the key holds a non-boolean, getBoolean throws
            // ClassCastException and the catch returns false.
            if(sharedPreferences.contains("settings_start_on_boot")) {
                value = sharedPreferences.getBoolean("settings_start_on_boot", false)
            }

            value
        } catch (e: Exception) {
            false
        }
    }

    fun setUserPassword(context: Context, value: String?) {
        // Null and empty passwords are rejected, so once a password is set this setter can change
        // it but not clear it.
        if(value != null && value.isNotEmpty()) {
            getSharedPreferences(context).edit().putString("settings_password", value).apply()
        } else {
            LoggerApp.error(TAG, "The parameter cannot be set. Parameter: userPassword=$value")
        }
    }

    fun getUserPassword(context: Context): String {
        val password = getParam(context, "settings_password")
        // A missing key and a stored empty string both come back as "".
        if(password.isNullOrEmpty()) {
            return ""
        }
        return password
    }

    fun setLoggerLevel(context: Context, value: String?) {
        try {
            // Stored under ParameterType.LoggingLevel.parameter with no check that the text names
            // a real level.
            if(value != null && value.isNotEmpty()) {
                getSharedPreferences(context).edit()
                    .putString(ParameterType.LoggingLevel.parameter,
                        value
                    ).apply()
            } else {
                LoggerApp.error(TAG, "The parameter cannot be set. Parameter: userPassword=$value")
            }
        } catch (e: Exception) {
            LoggerApp.error(TAG, "setUserPassword() error: ${e.message}. The parameter cannot be set ($value)")
        }
    }

    @JvmStatic
    fun getLoggingLevel(context: Context): String {
        return try {
            val level = getParam(context, ParameterType.LoggingLevel.parameter)
            // Any stored non-empty text is returned as is; a missing or empty value gives "DEBUG".
            if(level.isNullOrEmpty()) {
                "DEBUG"
            } else {
                level
            }
        } catch (e: Exception) {
            LoggerApp.error(TAG, "getLoggingLevel() error: ${e.message}. The default value is used")
            "DEBUG"
        }
    }

    fun setPort(context: Context, value: String?) {
        try {
            if(value != null && value.isNotEmpty()) {
                // Stored as an int parsed with toInt. "5901" stores 5901, while "abc" or
                // "99999999999" throws NumberFormatException, which is logged, and the old port
                // stays.
                getSharedPreferences(context).edit().putInt("settings_port", value.toInt()).apply()
            } else {
                LoggerApp.error(TAG, "The parameter cannot be set. Parameter: port=$value")
            }
        } catch (e: Exception) {
            LoggerApp.error(TAG, "The parameter cannot be set. Parameter: port=$value. Exception: ${e.message}")
        }
    }

    fun setPort(context: Context, value: Int) {
        // Goes through the string form, so both overloads share one validation path.
        setPort(context, value.toString())
    }

    fun getPort(context: Context): Int {
        return try {
            val sharedPreferences = getSharedPreferences(context)

            // 5900 is used when no port is stored or the stored value is not an int.
            var port = 5900

            if(sharedPreferences.contains("settings_port")) {
                port = sharedPreferences.getInt("settings_port", 5900)
            }

            port

        } catch (e: Exception) {
            5900
        }
    }

    fun setParam(context: Context, param: String, value: String?) {
        val sharedPreferences = getSharedPreferences(context)
        // Writes raw strings under any key without checks. If such a key is later read with getInt
        // or getBoolean, as port and autorun are, that read falls back to its default because the
        // type no longer matches.
        sharedPreferences.edit().putString(param, value).apply()
    }

    fun getParam(context: Context, param: String): String? {
        val sharedPreferences = getSharedPreferences(context)

        return try {
            // getString throws ClassCastException for a non-string value; this then returns null,
            // the same as for a missing key.
            sharedPreferences.getString(param, null)
        } catch (e: Exception) {
            null
        }
    }

    private fun getSharedPreferences(context: Context): SharedPreferences {
        return PreferenceManager.getDefaultSharedPreferences(context)
    }

    fun getLocalInetAddress(context: Context): InetAddress? {
        // Without a local network no interfaces are scanned and null is returned.
        if (!isConnectedToLocalNetwork(context)) {
            LoggerApp.log("[VNC] getLocalInetAddress called and no connection", LogType.ERROR, "VncSettings")

            return null
        }
        var returnAddress: InetAddress? = null
        try {
            val en = NetworkInterface.getNetworkInterfaces()
            while (en.hasMoreElements()) {
                val networkInterface = en.nextElement()
                val name = networkInterface.name
                // Only interfaces whose names start with eth or wlan, such as wlan0 or eth1, are
                // scanned; matches needs the whole name to fit, which the trailing .* allows.
                if (!name.matches("^(eth|wlan).*".toRegex())) {
                    continue
                }
                val enumIpAddr = networkInterface
                    .inetAddresses
                while (enumIpAddr.hasMoreElements()) {
                    val inetAddress = enumIpAddr.nextElement()
                    if (!(inetAddress.isLoopbackAddress || inetAddress.isLinkLocalAddress || inetAddress !is Inet4Address)) {
                        if (returnAddress != null) {
                            LoggerApp.log("[VNC] Found more than one valid address local inet address, why???", LogType.WARNING, "VncSettings")
                        }
                        returnAddress = inetAddress
                    }
                }
            }
        } catch (ex: Exception) {
            // An exception stops the scan, but any address found before it is still returned.
            ex.printStackTrace()
        }

        return returnAddress
    }

    /**
     * Tries three checks in order, and later ones run only while connected is still false: an
     * active connected Ethernet or Wi-Fi network, then an enabled Wi-Fi hotspot, then any
     * interface whose display name starts with rndis.
     */
    private fun isConnectedToLocalNetwork(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        var connected = false
        val networkInfo = connectivityManager.activeNetworkInfo
        if (networkInfo != null && networkInfo.isConnected) {
            // A connected mobile network leaves this false, so the fallbacks run.
            connected = networkInfo.type == ConnectivityManager.TYPE_ETHERNET || networkInfo.type == ConnectivityManager.TYPE_WIFI
        }
        // else see if it is an AP
        if (!connected) {
            LoggerApp.log("[VNC] isConnectedToLocalNetwork: see if it is an WIFI AP", LogType.DEBUG, "VncSettings")
            val wifiMan = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            try {
                // isWifiApEnabled is looked up by reflection on WifiManager. If the method is
                // missing or the call fails, the exception is printed and connected stays false.
                val apState = wifiMan.javaClass.getDeclaredMethod("isWifiApEnabled").invoke(wifiMan) as Boolean
                if (apState) {
                    connected = true
                }
            } catch (ignored: Exception) {
                ignored.printStackTrace()
            }
        }

        // Maybe it's an USB AP?
        if (!connected) {
            LoggerApp.log("[VNC] isConnectedToLocalNetwork: see if it is an USB AP", LogType.DEBUG, "VncSettings")
            try {
                val interfaces =
                    Collections.list(
                        NetworkInterface.getNetworkInterfaces())
                // The loop does not stop at a match; the result only records whether any interface
                // matched.
                for (intf in interfaces) {
                    val displayName = intf.displayName
                    if (displayName.startsWith("rndis")) {
                        connected = true
                    }
                }
            } catch (e: SocketException) {
                e.printStackTrace()
            }
        }
        return connected
    }
}
