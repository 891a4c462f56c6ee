package ru.obmenia.scales.common.util.network.ipconfiguration

import android.content.Context
import android.net.ConnectivityManager
import android.net.ProxyInfo
import android.net.Uri
import android.util.Log
import android.util.SparseArray
import java.io.DataInputStream
import java.io.EOFException
import java.io.File
import java.io.IOException
import java.net.Inet4Address
import java.net.InetAddress

/**
 * Reader of the system's ipconfig.txt, as Android's IP configuration store writes it: a version
 * int (1 to 3), then for each network key/value records (keys and texts in modified UTF-8, numbers
 * as ints) ending with "eos". A network's "id" is an int; from version 3 it is a text, keyed here by
 * its hash code.
 */
open class IpConfigStore {

    /** The networks of the file at [filePath] by id; null when the file is missing or of another version. */
    fun readIpAndProxyConfigurations(context: Context, filePath: String): SparseArray<IpConfiguration>? {
        val file = File(filePath)
        if (!file.exists()) return null
        val networks = SparseArray<IpConfiguration>()
        DataInputStream(file.inputStream().buffered()).use { input ->
            try {
                val version = input.readInt()
                if (version !in 1..3) {
                    Log.e(TAG, "Bad version on IP configuration file $version, ignore read")
                    return null
                }
                while (true) {
                    var id: Int? = null
                    var ipAssignment = IpConfiguration.IpAssignment.DHCP
                    var proxySettings = IpConfiguration.ProxySettings.NONE
                    val staticIpConfiguration = StaticIpConfiguration()
                    var proxyHost: String? = null
                    var proxyPort = -1
                    var exclusionList = ""
                    var pacFileUrl: String? = null
                    do {
                        val key = input.readUTF()
                        try {
                            when (key) {
                                "id" -> id = if (version < 3) input.readInt() else input.readUTF().hashCode()
                                "ipAssignment" -> ipAssignment = IpConfiguration.IpAssignment.valueOf(input.readUTF())
                                "linkAddress" -> {
                                    val address = InetAddress.getByName(input.readUTF())
                                    val prefixLength = input.readInt()
                                    if (address is Inet4Address && staticIpConfiguration.ipAddress == null) {
                                        staticIpConfiguration.ipAddress = LinkAddress(address, prefixLength)
                                    }
                                }
                                "gateway" -> {
                                    // Version 1 kept the default gateway alone; later ones a route: its
                                    // destination (if any) with prefix, then its gateway (if any).
                                    var defaultRoute = true
                                    var gateway: String? = null
                                    if (version == 1) {
                                        gateway = input.readUTF()
                                    } else {
                                        if (input.readInt() == 1) {
                                            val destination = input.readUTF()
                                            defaultRoute = input.readInt() == 0 && InetAddress.getByName(destination).isAnyLocalAddress
                                        }
                                        if (input.readInt() == 1) gateway = input.readUTF()
                                    }
                                    if (defaultRoute && gateway != null && staticIpConfiguration.gateway == null) {
                                        staticIpConfiguration.gateway = InetAddress.getByName(gateway)
                                    }
                                }
                                "dns" -> staticIpConfiguration.dnsServers.add(InetAddress.getByName(input.readUTF()))
                                "proxySettings" -> proxySettings = IpConfiguration.ProxySettings.valueOf(input.readUTF())
                                "proxyHost" -> proxyHost = input.readUTF()
                                "proxyPort" -> proxyPort = input.readInt()
                                "proxyPac" -> pacFileUrl = input.readUTF()
                                "exclusionList" -> exclusionList = input.readUTF()
                                "eos" -> {}
                                else -> Log.e(TAG, "Ignore unknown key $key while reading")
                            }
                        } catch (e: IllegalArgumentException) {
                            Log.e(TAG, "Ignore invalid value while reading: $e")
                        }
                    } while (key != "eos")

                    if (id == null) {
                        Log.e(TAG, "Missing id while parsing configuration")
                        continue
                    }
                    val config = IpConfiguration()
                    config.ipAssignment = if (ipAssignment == IpConfiguration.IpAssignment.STATIC) {
                        config.staticIpConfiguration = staticIpConfiguration
                        ipAssignment
                    } else {
                        IpConfiguration.IpAssignment.DHCP
                    }
                    config.proxySettings = when (proxySettings) {
                        IpConfiguration.ProxySettings.UNASSIGNED -> IpConfiguration.ProxySettings.NONE
                        else -> proxySettings
                    }
                    config.httpProxy = when (proxySettings) {
                        IpConfiguration.ProxySettings.STATIC -> ProxyInfo.buildDirectProxy(proxyHost, proxyPort,
                            exclusionList.split(',').filter { it.isNotBlank() })
                        IpConfiguration.ProxySettings.PAC -> pacFileUrl?.let { ProxyInfo.buildPacProxy(Uri.parse(it)) }
                        else -> null
                    }
                    networks.put(id, config)
                }
            } catch (e: EOFException) {
                // the end of the file
            } catch (e: IOException) {
                Log.e(TAG, "Error parsing configuration: $e")
            }
        }
        return networks
    }

    companion object {
        private const val TAG = "IpConfigStore"

        /**
         * What DHCP gave the network on [transport] (a NetworkCapabilities.TRANSPORT_*): its IPv4
         * address, default gateway and DNS servers, as the system's link properties hold them.
         */
        fun getDhcpConfig(context: Context, transport: Int): DhcpIpConfiguration? {
            val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val network = manager.allNetworks.firstOrNull {
                manager.getNetworkCapabilities(it)?.hasTransport(transport) == true
            } ?: return null
            val link = manager.getLinkProperties(network) ?: return null
            return DhcpIpConfiguration(
                link.linkAddresses.map { it.address }.firstOrNull { it is Inet4Address },
                link.routes.firstOrNull { it.isDefaultRoute && it.gateway is Inet4Address }?.gateway,
                ArrayList(link.dnsServers),
            )
        }
    }
}
