/*
 * Custom layout that, when constructed, reads the device's network addresses once and shows the
 * non-loopback, colon-free ones in a single text view, one per line.
 */
package ru.obmenia.scales.service.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import java.net.NetworkInterface

class ListIp(
    context: Context, attrs: AttributeSet
) : LinearLayout(context, attrs) {

    init {
        // Non-loopback addresses of all interfaces, IPv6 ones (containing ':') left out
        val ipAddresses = NetworkInterface.getNetworkInterfaces()
            .toList()
            .flatMap { it.inetAddresses.toList() }
            .filter { !it.isLoopbackAddress && !it.hostAddress.contains(':') }
            .joinToString(separator = "\n") { address -> address.hostAddress }
        // If no address passes the filter, the text view is added with empty text.
        val text = TextView(context)
        text.text = ipAddresses
        addView(text)
    }
}
