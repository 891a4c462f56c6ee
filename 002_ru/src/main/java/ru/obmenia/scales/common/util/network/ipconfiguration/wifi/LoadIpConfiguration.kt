/*
 * Reads the Wi-Fi IP configuration for the network in settings from the system ipconfig.txt file.
 * Shell commands make the file's mount writable if needed and copy the file into the app cache.
 * The store then parses that copy into a map keyed by integer hashes. The entry matching the SSID
 * and security type is returned if it holds a static configuration; otherwise a DHCP configuration
 * from the store is returned.
 */
package ru.obmenia.scales.common.util.network.ipconfiguration.wifi

import android.content.Context
import android.util.Log
import java.io.File
import java.io.IOException
import kotlinx.coroutines.delay
import ru.obmenia.scales.common.ShellHelper
import ru.obmenia.scales.common.util.network.NetworkConnectionSettings
import ru.obmenia.scales.common.util.network.ipconfiguration.IpConfiguration

private const val TAG = "WifiIpConfigStore"

/**
 * Returns null only when an IOException escapes. Any other outcome yields a non-null
 * configuration.
 */
suspend fun loadIpConfiguration(context: Context, store: WifiIpConfigStore, settings: NetworkConnectionSettings): IpConfiguration? {
    Log.d(TAG, "Start getting wifi ip configuration")
    try {
        val file = File("/data/misc/wifi/ipconfig.txt")
        // check whether the file's mount point is mounted read-write
        val mountState =
            ShellHelper(context).withoutLog().addCmd("cat /proc/mounts | grep ' ${file.absolutePath} '").execute()
                .find {
                    // Takes the first line of output from the first successful command. An empty
                    // string, meaning grep found no mount entry, also leads to the remount below.
                    it.second.success
                }?.second?.result?.first()?.trim() ?: ""
        // The surrounding spaces match the options field of a /proc/mounts line.
        if (!mountState.contains(" rw,") && !mountState.contains(" rw ")) {
            // remount file with read write permission
            ShellHelper(context).withoutLog().addCmd("mount", "-o", "rw,remount,rw", file.absolutePath).execute()
        }
        // The store parses this cache copy, not the system file.
        val cacheFile = File(context.cacheDir.absolutePath, file.name)
        // the result of the file creation is ignored
        cacheFile.createNewFile()
        ShellHelper(context).withoutLog().addCmd("cp", "-f", file.absolutePath, cacheFile.absolutePath).execute()
        ShellHelper(context).withoutLog().addCmd("chmod", "600", file.absolutePath).execute()
        delay(200)
        val ipConfigurations = store.readIpAndProxyConfigurations(context, cacheFile.absolutePath)
        var ipConfiguration: IpConfiguration? = null
        // Every security key other than NONE maps to the WPA_PSK suffix. A lookup error is logged
        // and treated like a missing entry.
        try {
            // configurations are keyed by the hash of the quoted SSID followed by the security type
            ipConfiguration = ipConfigurations?.get(when (settings.securityKey) {
                "WPA-PSK" -> "\"" + settings.ssid + "\"WPA_PSK"
                "NONE" -> "\"" + settings.ssid + "\"NONE"
                else -> "\"" + settings.ssid + "\"WPA_PSK"
            }.hashCode())
        } catch (e: Exception) {
            Log.d(TAG, "Couldn't get ip configuration: ${e.message}")
        }
        ShellHelper(context).withoutLog().addCmd("rm", "-rf", cacheFile.absolutePath).execute()
        // A missing entry and an entry without a static configuration both fall back to DHCP.
        if (ipConfiguration == null || ipConfiguration!!.staticIpConfiguration == null) {
            Log.i(TAG, "Error with getting ip configuration from system settings. Trying to get DHCP settings")
            ipConfiguration = IpConfiguration()
            val dhcpConfig = store.getWifiDhcpConfig(context)
            ipConfiguration?.ipAssignment = IpConfiguration.IpAssignment.DHCP
            ipConfiguration?.dhcpIpConfiguration = dhcpConfig
        } else {
            val address = ipConfiguration!!.staticIpConfiguration?.ipAddress?.address
            Log.i(TAG, "End of getting ip configuration: ipAssignment: ${ipConfiguration!!.ipAssignment}, ip: ${address}")
        }
        return ipConfiguration
    } catch (e: IOException) {
        Log.e(TAG, "Error reading the config file: ${e.message}")
        return null
    }
}
