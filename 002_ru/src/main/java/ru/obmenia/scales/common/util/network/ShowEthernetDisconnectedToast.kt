/*
 * Shows a long toast saying the Ethernet cable is disconnected.
 */
package ru.obmenia.scales.common.util.network

import android.content.Context
import android.widget.Toast

import ru.obmenia.scales.common.R

private fun showEthernetDisconnectedToast(context: Context) {
    Toast.makeText(context, context.getString(R.string.ethernet_cable_is_disconnected), Toast.LENGTH_LONG)
        .show()
}
