/*
 * Reads the system Ethernet IP configuration on the IO dispatcher. Shell commands make the config
 * file's mount writable if needed and copy the file into the app cache. The copy is then parsed
 * and deleted. A parsed configuration with static settings is returned unchanged; otherwise a DHCP
 * configuration is built from getEthernetDhcpConfig. Only IOException is caught, and it yields
 * null.
 */
package ru.obmenia.scales.common.util.network.ipconfiguration.ethernet

import android.content.Context
import android.util.Log
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.ShellHelper
import ru.obmenia.scales.common.util.network.ipconfiguration.IpConfigStore
import ru.obmenia.scales.common.util.network.ipconfiguration.IpConfiguration

class EthernetIpConfigStore : IpConfigStore() {

    suspend fun getIpConfiguration(context: Context): IpConfiguration? = withContext(Dispatchers.IO) {
        Log.d("EthernetIpConfigStore", "Start getting ethernet ip configuration")
        try {
            val ipConfigFile = File("/data/misc/ethernet/ipconfig.txt")

            // Takes the first line of the first successful command's output. That line is the
            // /proc/mounts entry whose mount point is exactly this path, since the surrounding
            // spaces rule out partial matches. If no entry is found, the result is an empty
            // string.
            val result = ShellHelper(context).withoutLog()
                .addCmd("cat /proc/mounts | grep ' " + ipConfigFile.absolutePath + " '").execute()
                .find { it.second.success }?.second?.result?.first()?.trim() ?: ""
            // Remount read-write when the config file's mount is not writable
            if (
                !result.contains(" rw,") &&
                !result.contains(" rw ")
            ) {
                // This runs when the entry shows no rw option, including when no entry was found
                // and the string is empty.
                ShellHelper(context).withoutLog()
                    .addCmd("mount", "-o", "rw,remount,rw", ipConfigFile.absolutePath).execute()
                LoggerApp.warn("EthernetIpConfigStore", "Mount " + ipConfigFile.absolutePath )
            }

            val cacheIpconfigFile = File(context.cacheDir.absolutePath, ipConfigFile.name)
            // Creates the cache file so that the path exists before cp overwrites it with -f.
            cacheIpconfigFile.createNewFile()
            ShellHelper(context).withoutLog()
                .addCmd("cp", "-f", ipConfigFile.absolutePath, cacheIpconfigFile.absolutePath)
                .execute()
            ShellHelper(context).withoutLog().addCmd("chmod", "600", ipConfigFile.absolutePath)
                .execute()
            delay(200)
            val pair = EthernetIpConfigStore().readIpAndProxyConfigurations(context, cacheIpconfigFile.absolutePath)
            // Only the first element of the parsed result is used; a null result leads to the DHCP
            // fallback.
            val ipconfigFromFile = pair?.get(0)
            // The cache copy is removed before either branch returns.
            ShellHelper(context).withoutLog().addCmd("rm", "-rf", cacheIpconfigFile.absolutePath)
                .execute()

            // A parsed configuration without static settings falls through to DHCP, the same as a
            // failed parse.
            if (ipconfigFromFile != null && ipconfigFromFile.staticIpConfiguration != null) {
                return@withContext ipconfigFromFile
            } else {
                Log.i("EthernetIpConfigStore", "Error with getting ip configuration from system settings. Trying to get DHCP settings")
                val ipconfig = IpConfiguration()
                val dhcpConfig = getEthernetDhcpConfig(context)
                ipconfig.ipAssignment = IpConfiguration.IpAssignment.DHCP
                ipconfig.dhcpIpConfiguration = dhcpConfig
                return@withContext ipconfig
            }
        } catch (e: IOException) {
            Log.d("EthernetIpConfigStore", "Error reading the config file: " + e.message)
        }
        null
    }
}
