/*
 * Describes how a network interface gets its address (static, DHCP or unassigned) and its proxy
 * choice, and turns that into an IpConnectionConfig of plain strings. The companion conversion
 * uses ipAssignment to pick which sub-configuration to read, takes the address, gateway and first
 * two DNS servers from it, and puts empty strings where values are null. The copy constructor,
 * equals and hashCode let instances be duplicated and compared; equality looks at assignment,
 * proxy settings, static configuration and proxy only.
 */
package ru.obmenia.scales.common.util.network.ipconfiguration

import android.net.ProxyInfo
import java.util.Objects
import ru.obmenia.scales.common.util.network.IpConnectionConfig

class IpConfiguration {

    enum class ProxySettings {
        NONE,

        STATIC,

        PAC,

        UNASSIGNED
    }

    enum class IpAssignment {
        STATIC,

        DHCP,

        UNASSIGNED
    }

    companion object {
        // InetAddress.toString() yields "host/address"; substring(1) drops the leading slash
        fun IpConfiguration.convertToIpConnectionConfig(ipConfig: IpConfiguration): IpConnectionConfig {
            // Only the ipConfig argument is read; the branch is chosen by its ipAssignment.
            return when (ipConfig.ipAssignment) {
                IpAssignment.STATIC -> {
                    // The address string here still carries the leading slash and is trimmed when
                    // passed below.
                    val ipAddress = ipConfig.staticIpConfiguration?.ipAddress?.address?.toString()
                    // getOrNull gives null when the list is too short, so a single DNS server
                    // leaves secondDns as "".
                    val firstDns = ipConfig.staticIpConfiguration?.dnsServers?.getOrNull(0)
                    val secondDns = ipConfig.staticIpConfiguration?.dnsServers?.getOrNull(1)
                    val gateway = ipConfig.staticIpConfiguration?.gateway
                    IpConnectionConfig(
                        ipConfig.ipAssignment,
                        ipAddress?.substring(1) ?: "",
                        gateway?.toString()?.substring(1) ?: "",
                        firstDns?.toString()?.substring(1) ?: "",
                        secondDns?.toString()?.substring(1) ?: ""
                    )
                }
                IpAssignment.DHCP -> {
                    // hostAddress is used as it is, so unlike the static branch no slash is
                    // trimmed from the address.
                    val ipAddress = ipConfig.dhcpIpConfiguration?.ipAddress?.hostAddress ?: ""
                    val firstDns = ipConfig.dhcpIpConfiguration?.dnsServers?.getOrNull(0)
                    val secondDns = ipConfig.dhcpIpConfiguration?.dnsServers?.getOrNull(1)
                    val gateway = ipConfig.dhcpIpConfiguration?.gateway
                    IpConnectionConfig(
                        ipConfig.ipAssignment,
                        ipAddress,
                        gateway?.toString()?.substring(1) ?: "",
                        firstDns?.toString()?.substring(1) ?: "",
                        secondDns?.toString()?.substring(1) ?: ""
                    )
                }
                IpAssignment.UNASSIGNED -> {
                    // Falls back to IpConnectionConfig's no-argument constructor.
                    IpConnectionConfig()
                }
            }
        }
    }

    var ipAssignment: IpAssignment

    var proxySettings: ProxySettings

    var staticIpConfiguration: StaticIpConfiguration? = null

    var httpProxy: ProxyInfo? = null

    var dhcpIpConfiguration: DhcpIpConfiguration? = null

    /**
     * Starts unassigned with no proxy, and every sub-configuration is null.
     */
    constructor() {
        ipAssignment = IpAssignment.UNASSIGNED
        proxySettings = ProxySettings.NONE
    }

    /**
     * Copy constructor.
     * @param source The source to copy from.
     */
    constructor(source: IpConfiguration) {
        ipAssignment = source.ipAssignment
        proxySettings = source.proxySettings
        // A new StaticIpConfiguration is built from the source's, while httpProxy and
        // dhcpIpConfiguration below are assigned by reference and stay shared between both
        // instances.
        staticIpConfiguration = if (source.staticIpConfiguration != null) {
            StaticIpConfiguration(source.staticIpConfiguration!!)
        } else {
            null
        }
        httpProxy = source.httpProxy
        dhcpIpConfiguration = source.dhcpIpConfiguration
    }

    /**
     * Implement the equals operator.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is IpConfiguration) {
            return false
        }
        // dhcpIpConfiguration is not compared, so two configurations that differ only there are
        // equal.
        return ipAssignment == other.ipAssignment &&
                proxySettings == other.proxySettings &&
                staticIpConfiguration == other.staticIpConfiguration &&
                httpProxy == other.httpProxy
    }

    override fun hashCode(): Int {
        // Hashes the same four fields that equals compares, so equal objects hash alike.
        return Objects.hash(ipAssignment, proxySettings, staticIpConfiguration, httpProxy)
    }
}
