/*
 * Network extensions that read a network's link properties to find usable gateways, optionally
 * ping them through ShellHelper, and report the interface name. A gateway counts only if its raw
 * address is not the IPv4 zero address and its text form is neither blank nor the IPv6 "::".
 */
package ru.obmenia.scales.common.extensions

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import java.util.Arrays
import ru.obmenia.scales.common.ShellHelper

/**
 * Pings every qualifying gateway once with "ping -c 1", without stopping early. Returns true if at
 * least one ping reports success in all its result entries; missing link properties or no
 * qualifying gateway give false.
 */
suspend fun Network.pingGateway(context: Context): Boolean{
    var result = false
    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    connectivityManager.let {
        val linkProperties = connectivityManager.getLinkProperties(this)
        linkProperties?.let {
            for(route in linkProperties.routes){
                route.gateway?.let {gw->
                    val address = gw.address
                    if(!Arrays.equals(address, byteArrayOf(0,0,0,0))){
                        val addressStr = gw.hostAddress
                        if(addressStr.isNotBlank() && gw.hostAddress != "::"){
                            val helper = ShellHelper(context).withoutLog()
                            val res = helper.addCmd("ping", "-c", "1", addressStr).execute()
                            if(res.all { it.second.success }){
                                result = true
                            }
                        }
                    }
                }
            }

        }
    }
    return result
}

/**
 * Uses the same gateway filter as pingGateway but sends no ping, returning true if any route has a
 * qualifying gateway.
 */
fun Network.hasGateway(context: Context): Boolean{
    var result = false
    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    connectivityManager.let {
        val linkProperties = connectivityManager.getLinkProperties(this)
        linkProperties?.let {
            for(route in linkProperties.routes){
                route.gateway?.let {gw->
                    val address = gw.address
                    if(!Arrays.equals(address, byteArrayOf(0,0,0,0))){
                        val addressStr = gw.hostAddress
                        if(addressStr.isNotBlank() && gw.hostAddress != "::"){
                            result = true
                        }
                    }
                }
            }

        }
    }
    return result
}

fun Network.getInterfaceName(context: Context): String? {
    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val linkProperties = connectivityManager.getLinkProperties(this)
    return linkProperties?.interfaceName
}
