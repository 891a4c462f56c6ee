/*
 * Reads and switches the device's network connection. getConnectivityStatus maps the active
 * network's transport to a NetworkInterfaceType, and the reads here start from it or from the
 * active network's link properties. The Ethernet object drives eth0 by running ifconfig shell
 * commands, while the WiFi object toggles the radio through WifiManager.
 * getNetworkConnectionSettings gathers the type, the Wi-Fi details and the stored IP configuration
 * into one NetworkConnectionSettings. applyNetworkConnectionSettings goes the other way: it turns
 * off the adapter that was not chosen before it configures the chosen one.
 */
package ru.obmenia.scales.common.util.network

import android.content.Context
import android.content.Context.CONNECTIVITY_SERVICE
import android.content.Context.WIFI_SERVICE
import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.NetworkCapabilities.TRANSPORT_ETHERNET
import android.net.NetworkCapabilities.TRANSPORT_WIFI
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.os.Build
import android.util.Log
import java.io.IOException
import java.net.Inet4Address
import java.net.NetworkInterface
import java.net.SocketException
import java.util.Collections
import kotlinx.coroutines.delay
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.util.network.ipconfiguration.IpConfiguration
import ru.obmenia.scales.common.util.network.ipconfiguration.IpConfiguration.Companion.convertToIpConnectionConfig
import ru.obmenia.scales.common.util.network.ipconfiguration.ethernet.EthernetIpConfigStore
import ru.obmenia.scales.common.util.network.ipconfiguration.wifi.WifiIpConfigStore
import ru.obmenia.scales.common.util.network.ipconfiguration.wifi.loadIpConfiguration
import ru.obmenia.scales.common.util.network.NetworkInterfaceType.ETHERNET
import ru.obmenia.scales.common.util.network.NetworkInterfaceType.NONE
import ru.obmenia.scales.common.util.network.NetworkInterfaceType.WIFI

/**
 * Вспомогательные методы для работы с сетью
 */
object NetworkUtil {

    /**
     * Получение информации по текущему соединению, используемому устройством
     * @param context контекст
     *
     * @return тип интерфейса
     */
    fun getConnectivityStatus(context: Context): NetworkInterfaceType {
        val connManager = context.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork =
            connManager.activeNetwork ?: return NONE // In some cases its null, so prevent crash
        val capabilities =
            connManager.getNetworkCapabilities(activeNetwork) ?: return NONE
        // Wi-Fi is tested before Ethernet, so a network that reports both transports counts as
        // WIFI.
        if (capabilities.hasTransport(TRANSPORT_WIFI))
            return WIFI
        if (capabilities.hasTransport(TRANSPORT_ETHERNET))
            return ETHERNET
        return NONE
    }

    object Ethernet {
        fun turnOn() {
            execAndWait("ifconfig eth0 up")
        }

        fun turnOff() {
            execAndWait("ifconfig eth0 down")
        }

        /**
         * Blocks until the shell command exits, then closes all three process streams in finally,
         * even if waitFor is interrupted. IOException from exec reaches the caller.
         */
        private fun execAndWait(command: String) {
            val process = Runtime.getRuntime().exec(command)
            try {
                process.waitFor()
            } finally {
                process.outputStream.close()
                process.inputStream.close()
                process.errorStream.close()
            }
        }

        /**
         * True only when the active connection goes over Ethernet, not merely when eth0 is up; an
         * up but unused eth0 gives false.
         */
        fun isOn(context: Context): Boolean =
            getConnectivityStatus(context) == ETHERNET

        /**
         * Перезагрузка Ethernet адаптера через ifconfig
         */
        suspend fun rebootEthernet(context: Context) {
            LoggerApp.warn("Network", "reboot Ethernet adapter")
            // Nothing is restarted unless eth0 exists and carries the active connection.
            if (doesEthExist() && isOn(context)) {
                turnOff()
                // This pause separates the down and up commands.
                delay(500)
                turnOn()
            }
        }

        /**
         * Matches the exact interface name eth0, so a name such as eth1 does not count.
         */
        private fun doesEthExist() = getListOfNetworkInterfaces()!!.contains("eth0")

        /**
         * Returns every interface name the JVM reports, or null when enumeration throws
         * SocketException.
         */
        private fun getListOfNetworkInterfaces(): List<String>? {
            val lstInterface = ArrayList<String>()
            try {
                for (networkInterface in Collections.list(NetworkInterface.getNetworkInterfaces())) {
                    val name = networkInterface.name
                    lstInterface.add(name)
                }
                return lstInterface
            } catch (ex: SocketException) {
                ex.printStackTrace()
            }
            return null
        }

        /**
         * Выбор ethernet интерфейса
         */
        fun turnEthernetOnOrOff(context: Context) {
            // The toggle follows the active connection, so eth0 is brought down only while it
            // carries it; otherwise it is brought up.
            try {
                if (isOn(context)) turnOff()
                else turnOn()
            } catch (e: IOException) {
                Log.e("OLE", "Runtime Error: ${e.message}")
                e.printStackTrace()
            }
        }

        /**
         * Переключение соединения на статичное
         */
        fun connectToStaticSettingsViaIfconfig(scs: StaticConnectionSettings?): Boolean {
            return try {
                // A null argument, or type exactly "dhcp", starts DHCP; any other type, including
                // null, takes the static branch.
                if (scs == null || scs.type.equals("dhcp")) {
                    Runtime.getRuntime().exec("ifconfig eth0 dhcp start")
                } else {
                    Runtime.getRuntime()
                        .exec("ifconfig eth0 ${scs.ip} netmask ${scs.netmask} gw ${scs.gateway}")
                }
                // True means only that the process was started: exec here is not awaited and its
                // exit status is not read.
                true
            } catch (e: IOException) {
                Log.e("OLE", "Runtime Error: ${e.message}")
                e.printStackTrace()
                false
            }
        }

        /**
         * Only ip, netmask, gateway and type are read by connectToStaticSettingsViaIfconfig; dns
         * and mac are carried but not put into the command.
         */
        data class StaticConnectionSettings(
            val ip: String? = null,
            val netmask: String? = null,
            val dns: String? = null,
            val mac: String? = null,
            val gateway: String? = null,
            val type: String? = null
        )
    }

    object WiFi {

        /**
         * Перезагрузка WiFiadapter через Wifimanager
         * Не предназначен для android Q+
         */
        suspend fun rebootWiFi(context: Context) {
            LoggerApp.warn("Network", "reboot WiFi adapter")
            // From Android Q on, the method only logs a warning and leaves the radio as it is.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val simpleName = this::class.java.simpleName
                LoggerApp.warn(simpleName, "Failed to restart wi-fi. Android SDK version >= Q! ")
            } else {
                val wifiManager =
                    context.applicationContext.getSystemService(WIFI_SERVICE) as WifiManager
                // A radio that is already off is left off; only an enabled radio is cycled, with a
                // five second gap between off and on.
                if (wifiManager.isWifiEnabled) {
                    Log.e("TEST", "reconnect")
                    wifiManager.isWifiEnabled = false
                    delay(5_000)
                    wifiManager.isWifiEnabled = true
                }
            }
        }

        /**
         * Выключение WiFi
         */
        fun turnOff(context: Context) {
            // The application context is used for the system service in each WiFi method.
            val wifiManager =
                context.applicationContext.getSystemService(WIFI_SERVICE) as WifiManager
            wifiManager.isWifiEnabled = false
        }

        /**
         * Включение WiFi
         */
        fun turnOn(context: Context) {
            val wifiManager =
                context.applicationContext.getSystemService(WIFI_SERVICE) as WifiManager
            wifiManager.isWifiEnabled = true
        }

        /**
         * Проверка состояния WiFi
         */
        fun isOn(context: Context): Boolean {
            val wifiManager =
                context.applicationContext.getSystemService(WIFI_SERVICE) as WifiManager
            return wifiManager.isWifiEnabled
        }
    }

    /** The type of the active connection. */
    suspend fun getSelectedNetworkConnectionType(context: Context): ConnectionType =
        getNetworkConnectionSettings(context).selectedNetworkType

    /** The active network's addressing: its IPv4 default gateway, prefix length and DNS servers. */
    private fun activeLinkProperties(context: Context): LinkProperties? {
        // Null when there is no active network or the system has no link properties for it.
        val connManager = context.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        return connManager.activeNetwork?.let { connManager.getLinkProperties(it) }
    }

    /**
     * Takes the first default route whose gateway is IPv4; IPv6 default routes are skipped, and
     * null results if none is found.
     */
    fun getIPv4Gateway(context: Context): String? = activeLinkProperties(context)?.routes
        ?.firstOrNull { it.isDefaultRoute && it.gateway is Inet4Address }?.gateway?.hostAddress

    fun getIPv4PrefixLength(context: Context): Int? = activeLinkProperties(context)?.linkAddresses
        ?.firstOrNull { it.address is Inet4Address }?.prefixLength

    /**
     * Servers whose host address is null are dropped rather than kept as null entries.
     */
    fun getDNSAddresses(context: Context): List<String>? =
        activeLinkProperties(context)?.dnsServers?.mapNotNull { it.hostAddress }

    /**
     * The device's current connection as NETWORK_CONNECTION_SETTINGS stores it: the active
     * transport picks the type; Wi-Fi gives its SSID and security, and each its addressing as the
     * system's ipconfig.txt keeps it (or what DHCP gave it).
     */
    suspend fun getNetworkConnectionSettings(context: Context): NetworkConnectionSettings =
        when (getConnectivityStatus(context)) {
            WIFI -> {
                val wifiManager = context.applicationContext.getSystemService(WIFI_SERVICE) as WifiManager
                // The connection info SSID normally comes wrapped in double quotes, as configured
                // network SSIDs are, so the raw value is compared against them.
                val ssid = wifiManager.connectionInfo?.ssid
                // Null when no configured network has that SSID; the security key then stays null
                // too.
                val keyManagement = wifiManager.configuredNetworks?.firstOrNull { it.SSID == ssid }?.allowedKeyManagement
                // Security is reduced to two values: "NONE" when the open key-management bit is
                // set, otherwise "WPA-PSK". The SSID loses its quotes, so "\"Shop\"" becomes Shop.
                val settings = NetworkConnectionSettings(
                    selectedNetworkType = ConnectionType.Wifi,
                    isOn = wifiManager.isWifiEnabled,
                    ssid = ssid?.removeSurrounding("\""),
                    securityKey = keyManagement?.let { if (it[WifiConfiguration.KeyMgmt.NONE]) "NONE" else "WPA-PSK" }
                )
                // The partly filled settings are passed to loadIpConfiguration and its result is
                // converted. When it returns null, ipConfig is set to null, unlike the Ethernet
                // branch.
                settings.copy(ipConfig = loadIpConfiguration(context, WifiIpConfigStore(), settings)
                    ?.let { it.convertToIpConnectionConfig(it) })
            }
            // Ethernet is reported as on because it carries the active connection. A missing
            // stored configuration falls back to a default IpConnectionConfig.
            ETHERNET -> NetworkConnectionSettings(
                selectedNetworkType = ConnectionType.Ethernet,
                isOn = true,
                ipConfig = EthernetIpConfigStore().getIpConfiguration(context)?.let { it.convertToIpConnectionConfig(it) }
                    ?: IpConnectionConfig()
            )
            // Only the type is set; every other field keeps its default.
            NONE -> NetworkConnectionSettings(selectedNetworkType = ConnectionType.NoConnection)
        }

    /**
     * Switches the adapters to the new settings: Ethernet (DHCP or the static address through
     * ifconfig) turns Wi-Fi off, Wi-Fi turns Ethernet off, NoConnection turns both off.
     */
    fun applyNetworkConnectionSettings(
        context: Context,
        newSettings: NetworkConnectionSettings,
        currentSettings: NetworkConnectionSettings
    ) {
        // currentSettings is used only in this log line.
        LoggerApp.warn("Network", "apply network settings $currentSettings -> $newSettings")
        try {
            // Each branch turns the other adapter off before it touches the selected one, so both
            // are not left active together.
            when (newSettings.selectedNetworkType) {
                ConnectionType.Ethernet -> {
                    WiFi.turnOff(context)
                    // Only an explicit false turns Ethernet off; a null isOn counts as on.
                    if (newSettings.isOn == false) {
                        Ethernet.turnOff()
                    } else {
                        Ethernet.turnOn()
                        val ipConfig = newSettings.ipConfig
                        // STATIC mode sends the address with a fixed netmask of 255.255.255.0. Any
                        // other mode, or a null ipConfig, passes null, which starts DHCP.
                        Ethernet.connectToStaticSettingsViaIfconfig(
                            if (ipConfig?.connectMode == IpConfiguration.IpAssignment.STATIC)
                                Ethernet.StaticConnectionSettings(
                                    ip = ipConfig.ip, netmask = "255.255.255.0", dns = ipConfig.dns1,
                                    gateway = ipConfig.gateway, type = "static"
                                )
                            else null
                        )
                    }
                }
                ConnectionType.Wifi -> {
                    Ethernet.turnOff()
                    // As with Ethernet, a null isOn turns the radio on.
                    if (newSettings.isOn == false) WiFi.turnOff(context) else WiFi.turnOn(context)
                }
                ConnectionType.NoConnection -> {
                    Ethernet.turnOff()
                    WiFi.turnOff(context)
                }
            }
        } catch (e: IOException) {
            LoggerApp.error("Network", "error apply network settings", e)
        }
    }
}
