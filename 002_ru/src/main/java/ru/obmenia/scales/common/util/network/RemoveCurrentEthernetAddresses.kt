/*
 * Reads eth0's non-loopback IPv4 addresses, then runs one shell batch that takes eth0 down,
 * flushes it, releases dhcpcd, brings eth0 up and starts dhcpcd in the background with a 5-second
 * limit. A second batch then deletes each address it read as a /24, and the function returns that
 * batch's per-command results.
 */
package ru.obmenia.scales.common.util.network

import android.content.Context

import java.net.NetworkInterface
import java.util.Collections

import kotlin.Pair

import kotlinx.coroutines.withTimeout

import ru.obmenia.scales.common.ShellHelper
import ru.obmenia.scales.common.base.ExecutionResult

private suspend fun removeCurrentEthernetAddresses(context: Context): List<Pair<String, ExecutionResult<List<String>>>> {
    // The addresses are read before the reset, so the deletions target what eth0 had before it.
    val addresses = Collections.list(NetworkInterface.getNetworkInterfaces())
    val ip = addresses.filter { it.name == "eth0" }.flatMap {
        Collections.list(it.inetAddresses)
    }.filter {
        // A colon marks an IPv6 literal, so only non-loopback IPv4 addresses remain. They come
        // from eth0 only, and each is kept as a separate entry.
        !it.isLoopbackAddress && !it.hostAddress.contains(':')
    }.map {
        it.hostAddress
    }
    // If the time limit is hit, withTimeout throws out of the function and the deletions are
    // skipped.
    withTimeout(10_000L) {
        val result = ShellHelper(context)
            .addCmd("ip", "link", "set", "eth0", "down")
            .addCmd("ip", "addr", "flush", "dev", "eth0")
            .addCmd("dhcpcd", "-k", "eth0")
            .addCmd("ip", "link", "set", "eth0", "up")
            .addCmd("dhcpcd", "-b", "-t", "5", "eth0")
            .execute()
        result.all { it.second.success }
    }
    return ip.fold(ShellHelper(context)) { helper, address ->
        helper.addCmd("ip", "addr", "del", "$address/24", "dev", "eth0")
    }.execute()
}
