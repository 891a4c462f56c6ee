/*
 * Stores the SSH server's parameters (user name, password, autorun flag, port) as strings in the
 * app's default shared preferences. It also builds an ssh command line that points at the device's
 * local IPv4 address. Getters fall back to fixed defaults when a key is missing or empty, so
 * callers never get null. Setters refuse null or empty input with an error log, and they parse
 * autorun and port before storing them. getConnectionString joins the stored user and port with
 * getLocalInetAddress, which first asks isConnectedToLocalNetwork and then scans network
 * interfaces.
 */
package ru.obmenia.appssh.ssh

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

import ru.obmenia.scales.aidl.model.apps.ParameterType
import ru.obmenia.scales.aidl.model.apps.parameters.SshParameters
import ru.obmenia.scales.common.LogType
import ru.obmenia.scales.common.LoggerApp

object SshSettings {
    const val TAG = "SshSettings"

    /**
     * Each field goes through its own setter, so an empty user name or password is logged and
     * skipped while the remaining fields are still stored.
     */
    fun setSettings(context: Context, settings: SshParameters) {
        setAutorun(context, settings.autorun.toString())
        setUserName(context, settings.userName)
        setUserPassword(context, settings.userPassword)
        setPort(context, settings.port.toString())
    }
    /**
     * Every field is read through its getter, so absent or empty keys come back as defaults rather
     * than failing.
     */
    fun getSettings(context: Context): SshParameters {
        return SshParameters(
            userName = getUserName(context),
            userPassword = getUserPassword(context),
            autorun = getAutorun(context),
            port = getPort(context)
        )

    }

    fun getAutorun(context: Context): Boolean {
        val value = getParam(context, ParameterType.Autorun.parameter)
        // A missing or empty value means enabled. Any other string goes through toBoolean, so only
        // a case-insensitive "true" gives true, and "yes" gives false.
        return if (value.isNullOrEmpty()) {
            true
        } else {
            value.toBoolean()
        }
    }

    fun getUserName(context: Context): String {
        val value = getParam(context, ParameterType.UserName.parameter)
        return if (value.isNullOrEmpty()) {
            "root"
        } else {
            value
        }
    }
    fun getUserPassword(context: Context): String {
        val value = getParam(context, ParameterType.UserPassword.parameter)
        return if (value.isNullOrEmpty()) {
            "root"
        } else {
            value
        }
    }

    fun setAutorun(context: Context, value: String?) {
        if (!value.isNullOrEmpty()) {
            // Parsing before storing normalises the value: "TRUE" is saved as "true", and "abc" is
            // saved as "false".
            val state = value.toBoolean()
            setParam(context, ParameterType.Autorun.parameter, state.toString())
        } else {
            LoggerApp.error(TAG, "The parameter cannot be set. Parameter: autorun=$value")
        }
    }

    fun setUserName(context: Context, value: String?) {
        if (!value.isNullOrEmpty()) {
            setParam(context, ParameterType.UserName.parameter, value)
        } else {
            LoggerApp.error(TAG, "The parameter cannot be set. Parameter: userName=$value")
        }
    }

    fun setUserPassword(context: Context, value: String?) {
        if (!value.isNullOrEmpty()) {
            setParam(context, ParameterType.UserPassword.parameter, value)
        } else {
            LoggerApp.error(TAG, "The parameter cannot be set. Parameter: userPassword=$value")
        }
    }

    /**
     * Goes through the string overload, so the stored form is always "true" or "false".
     */
    fun setAutorun(context: Context, value: Boolean) = setAutorun(context, value.toString())

    fun getPort(context: Context): Int {
        // 8888 is kept when the key is missing, empty or unparseable. For example, "abc" throws
        // NumberFormatException, the catch swallows it, and 8888 is returned. No range check is
        // done, so "-1" comes back as -1.
        var value = 8888
        try {
            val stringValue = getParam(context, ParameterType.Port.parameter)
            if (!stringValue.isNullOrEmpty()) {
                value = stringValue.toInt()
            }
        } catch (ex: Exception) {
        }

        return value
    }


    fun setPort(context: Context, value: String?) {
        try {
            if (!value.isNullOrEmpty()) {
                // Only strings that toInt accepts are saved. "22" is stored as "22", while "80x"
                // throws and is logged by the catch below.
                val port = value.toInt()
                setParam(context, ParameterType.Port.parameter, port.toString())
            } else {
                LoggerApp.error(TAG, "The parameter cannot be set. Parameter: port=$value")
            }
        } catch (ex: Exception) {
            LoggerApp.error(TAG, "The parameter cannot be set. Parameter: port=$value. Exception: ${ex.message}")
        }
    }


    fun setPort(context: Context, value: Int) = setPort(context, value.toString())

    fun setParam(context: Context, param: String, value: String?) {
        val settings = getSharedPreferences(context)
        val editor = settings.edit()
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a following getParam already sees the new value.
        editor.putString(param, value)
        editor.apply()
    }

    fun getParam(context: Context, param: String): String? {
        val settings = getSharedPreferences(context)
        // Returns null both for a missing key and for a stored null, which lets callers treat both
        // with isNullOrEmpty.
        return if (settings.contains(param)) {
            settings.getString(param, null)
        } else {
            null
        }
    }

    private fun getSharedPreferences(context: Context): SharedPreferences {
        return PreferenceManager.getDefaultSharedPreferences(context)
    }

    fun getLocalInetAddress(context: Context): InetAddress? {
        // With no Wi-Fi, Ethernet, hotspot or rndis connection, null is returned without scanning
        // interfaces.
        if (!isConnectedToLocalNetwork(context)) {
            LoggerApp.log("[SSH] getLocalInetAddress called and no connection", LogType.ERROR, TAG)
            return null
        }


        var returnAddress: InetAddress? = null
        try {
            for (intf: NetworkInterface in Collections.list(NetworkInterface.getNetworkInterfaces())) {
                val name: String = intf.name
                // Only interface names starting with eth or wlan are scanned, so "wlan0" matches
                // and "rndis0" does not.
                if (name.matches(("^(eth|wlan).*").toRegex())) {
                    for (inetAddress: InetAddress in Collections.list(intf.inetAddresses)) {
                        if (!inetAddress.isLoopbackAddress) {
                            if (!inetAddress.isLinkLocalAddress) {
                                if (inetAddress is Inet4Address) {
                                    // When several non-loopback, non-link-local IPv4 addresses
                                    // qualify, a warning is logged and the last one found wins.
                                    if (returnAddress != null) {
                                        LoggerApp.log("[SSH] Found more than one valid address local inet address, why???", LogType.WARNING, TAG)
                                    }
                                    returnAddress = inetAddress
                                }
                            }
                        }
                    }
                }
            }
        } catch (ex: Exception) {
            // If enumeration throws, the address found so far (possibly null) is still returned.
            ex.printStackTrace()
        }
        return returnAddress
    }

    /**
     * Whether we are connected to a local network, a Wi-Fi access point or a USB access point.
     */
    private fun isConnectedToLocalNetwork(con: Context): Boolean {
        var conn: Boolean
        val service = con.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = service.activeNetworkInfo
        // The first check accepts only an active network that is connected and is of type Wi-Fi or
        // Ethernet.
        conn = networkInfo != null && networkInfo.isConnected && (networkInfo.type == ConnectivityManager.TYPE_WIFI || networkInfo.type == ConnectivityManager.TYPE_ETHERNET)

        if (!conn) {
            LoggerApp.log("[SSH] isConnectedToLocalNetwork: see if it is an WIFI AP", LogType.DEBUG, TAG)
            val wmgr = con.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            try {
                // This calls the hidden isWifiApEnabled method by reflection. If the call fails,
                // conn stays false and the USB check below still runs.
                val method = wmgr.javaClass.getDeclaredMethod("isWifiApEnabled")
                conn = method.invoke(wmgr) as Boolean
            } catch (ignored: Exception) {
                ignored.printStackTrace()
            }
        }

        if (!conn) {
            LoggerApp.log("[SSH] isConnectedToLocalNetwork: see if it is an USB AP", LogType.DEBUG, TAG)
            try {
                val intfs = Collections.list(NetworkInterface.getNetworkInterfaces())
                for (intf in intfs) {
                    val name = intf.displayName
                    // Any interface whose display name starts with rndis counts as connected.
                    if (name.startsWith("rndis")) {
                        conn = true; // it is at least in an USB AP
                    }
                }
            } catch (ex: SocketException) {
                ex.printStackTrace()
            }
        }

        return conn
    }

    fun getConnectionString(context: Context): String {
        val userName = getUserName(context)
        val port = getPort(context)
        return buildString {
            append("ssh ")
            append(userName)
            append('@')
            // A null address makes append write the text "null" into the command.
            append(getLocalInetAddress(context)?.hostAddress)
            // Lets the client accept ssh-dss host keys; -T below asks ssh not to allocate a
            // pseudo-terminal.
            append(" -oHostKeyAlgorithms=+ssh-dss")
            append(" -p ")
            append(port)
            append(" -T")
        }
    }
}
