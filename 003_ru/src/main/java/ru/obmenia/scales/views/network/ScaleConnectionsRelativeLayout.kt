/*
 * Shows Wi-Fi and Ethernet status icons, updated from the LiveData streams of a NetworkWatcher.
 * The layout is its own LifecycleOwner: attaching to the window moves it to STARTED so LiveData
 * delivers updates, and detaching moves it to DESTROYED so LiveData drops its observers. On attach
 * it looks up two child ImageViews through the Proteus view manager and then observes the Ethernet
 * and Wi-Fi states. Each matching update picks a drawable from gateway reachability and, for
 * Wi-Fi, from signal level, frequency band and whether Wi-Fi is the active connection.
 */
package ru.obmenia.scales.views.network

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.Observer
import com.flipkart.android.proteus.ProteusView
import java.util.Timer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.obmenia.scales.common.util.network.EthernetConnection
import ru.obmenia.scales.common.util.network.NetworkInterfaceType
import ru.obmenia.scales.common.util.network.NetworkUtil
import ru.obmenia.scales.common.util.network.NetworkWatcher
import ru.obmenia.scales.common.util.network.WiFiConnection
import ru.obmenia.scales.front.R

class ScaleConnectionsRelativeLayout @JvmOverloads constructor(context: Context,
                                     private val networkWatcher: NetworkWatcher,
                                     attrs: AttributeSet? = null,
                                     defStyleAttr: Int = 0,
                                     defStyleRes: Int = 0)
    : RelativeLayout(context, attrs, defStyleAttr, defStyleRes), ProteusView, LifecycleOwner {

    /**
     * Stays null until Proteus calls setViewManager; while it is null both icon lookups in
     * onAttachedToWindow give null, and every later image update is a no-op.
     */
    private var viewManager: ProteusView.Manager? = null
    /**
     * The registry starts in INITIALIZED, and LiveData only delivers to owners that are at least
     * STARTED, so no updates arrive before attach.
     */
    private val mLifecycleRegistry: LifecycleRegistry = LifecycleRegistry(this)
    override fun getViewManager() = viewManager
    override val lifecycle: Lifecycle get() = mLifecycleRegistry
    override fun getAsView(): View = this
    override fun setViewManager(manager: ProteusView.Manager) {
        viewManager = manager
    }

    var wifiView: ImageView? = null
    var ethernetView: ImageView? = null

    var timer: Timer? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The state is raised before the observe calls, so each observer receives the watcher's
        // current value as soon as it is registered, not only later changes.
        mLifecycleRegistry.currentState = Lifecycle.State.STARTED
        // The safe cast yields null when the id is not found, but a view with this id that is not
        // an ImageView makes the cast throw.
        wifiView = viewManager?.findViewById("WIFI") as ImageView?
        ethernetView = viewManager?.findViewById("ETHERNET") as ImageView?

        networkWatcher.ethernetState.observe(this, Observer { state ->
            MainScope().launch {
                // MainScope already runs on the main dispatcher, so the image change is posted to
                // run after this callback returns rather than inside it.
                withContext(Dispatchers.Main) {
                    // Updates of any other state type are ignored, and the icon keeps whatever it
                    // showed before.
                    if (state is EthernetConnection) {
                        changeEthernetImage(state)
                    }
                }
            }
        })

        // Same path as for Ethernet; a state that is not a WiFiConnection leaves the Wi-Fi icon
        // unchanged.
        networkWatcher.wifiState.observe(this, Observer { state ->
            MainScope().launch {
                withContext(Dispatchers.Main) {
                    if (state is WiFiConnection) {
                        changeWiFiImage(state)
                    }
                }
            }
        })

    }

    /**
     * Checks are made in order: a gateway that answers ping gives the detailed signal icon, a
     * gateway alone gives the generic connection icon, and otherwise the radio flag picks empty or
     * off. For example, hasGateway true and pingGateway false shows ic_wifi_connection whatever
     * the level.
     */
    internal fun changeWiFiImage(wifi: WiFiConnection) {
        if (wifi.state.pingGateway) {
            changeWiFiImage(wifi.frequency, wifi.level, wifi.state.isOn)
        } else {
            if (wifi.state.hasGateway) {
                wifiView?.setImageResource(R.drawable.ic_wifi_connection)
            } else {
                if (wifi.state.isOn) {
                    wifiView?.setImageResource(R.drawable.ic_wifi_empty)
                } else {
                    wifiView?.setImageResource(R.drawable.ic_wifi_off)
                }
            }
        }
    }

    /**
     * Follows the same order as the Wi-Fi check: a gateway that answers ping shows on, a gateway
     * alone shows connection, and anything else shows off.
     */
    internal fun changeEthernetImage(ethernet: EthernetConnection) {
        if (ethernet.state.pingGateway) {
            ethernetView?.setImageResource(R.drawable.ic_ethernet_on)
        } else {
            if (ethernet.state.hasGateway) {
                ethernetView?.setImageResource(R.drawable.ic_ethernet_connection)
            } else {
                ethernetView?.setImageResource(R.drawable.ic_ethernet_off)
            }
        }
    }

    /**
     * When Wi-Fi is off, or the device's active connection is Wi-Fi, the normal table below is
     * used. Levels 1 to 4 map to icon index 0 to 3, -1 gives the generic connection icon, and 0 or
     * any other level gives off. For example, level 3 at 5180 shows ic_wifi_5_2.
     */
    private fun changeWiFiImage(frequency: Int, level: Int, isOn: Boolean) {
        if (!isOn || NetworkUtil.getConnectivityStatus(context) == NetworkInterfaceType.WIFI) {
            when (level) {
                -1 -> wifiView?.setImageResource(R.drawable.ic_wifi_connection)
                0 -> wifiView?.setImageResource(R.drawable.ic_wifi_off)
                1 -> {
                    // The band is matched on the decimal text of the frequency: 2437 reads "2437"
                    // and counts as 2.4 GHz, and 5180 starts with "5". A value such as 6115 fits
                    // neither band and falls back to the generic icon.
                    if (frequency.toString().startsWith("24")) {
                        wifiView?.setImageResource(R.drawable.ic_wifi_24_0)
                    } else if (frequency.toString().startsWith("5")) {
                        wifiView?.setImageResource(R.drawable.ic_wifi_5_0)
                    } else {
                        wifiView?.setImageResource(R.drawable.ic_wifi_connection)
                    }
                }
                2 -> {
                    if (frequency.toString().startsWith("24")) {
                        wifiView?.setImageResource(R.drawable.ic_wifi_24_1)
                    } else if (frequency.toString().startsWith("5")) {
                        wifiView?.setImageResource(R.drawable.ic_wifi_5_1)
                    } else {
                        wifiView?.setImageResource(R.drawable.ic_wifi_connection)
                    }
                }
                3 -> {
                    if (frequency.toString().startsWith("24")) {
                        wifiView?.setImageResource(R.drawable.ic_wifi_24_2)
                    } else if (frequency.toString().startsWith("5")) {
                        wifiView?.setImageResource(R.drawable.ic_wifi_5_2)
                    } else {
                        wifiView?.setImageResource(R.drawable.ic_wifi_connection)
                    }
                }
                4 -> {
                    if (frequency.toString().startsWith("24")) {
                        wifiView?.setImageResource(R.drawable.ic_wifi_24_3)
                    } else if (frequency.toString().startsWith("5")) {
                        wifiView?.setImageResource(R.drawable.ic_wifi_5_3)
                    } else {
                        wifiView?.setImageResource(R.drawable.ic_wifi_connection)
                    }
                }
                else -> wifiView?.setImageResource(R.drawable.ic_wifi_off)
            }
        } else {
            // Wi-Fi is on but is not the active connection: show the warning icons
            when (level) {
                -1 -> wifiView?.setImageResource(R.drawable.ic_wifi_connection)
                // Only levels 1 to 4 get exclamation variants here. Levels -1, 0 and anything else
                // show the same icons as in the normal table.
                0 -> wifiView?.setImageResource(R.drawable.ic_wifi_off)
                1 -> {
                    if (frequency.toString().startsWith("24")) {
                        wifiView?.setImageResource(R.drawable.ic_wifi_24_0_exclamation)
                    } else if (frequency.toString().startsWith("5")) {
                        wifiView?.setImageResource(R.drawable.ic_wifi_5_0_exclamation)
                    } else {
                        wifiView?.setImageResource(R.drawable.ic_wifi_connection)
                    }
                }
                2 -> {
                    if (frequency.toString().startsWith("24")) {
                        wifiView?.setImageResource(R.drawable.ic_wifi_24_1_exclamation)
                    } else if (frequency.toString().startsWith("5")) {
                        wifiView?.setImageResource(R.drawable.ic_wifi_5_1_exclamation)
                    } else {
                        wifiView?.setImageResource(R.drawable.ic_wifi_connection)
                    }
                }
                3 -> {
                    if (frequency.toString().startsWith("24")) {
                        wifiView?.setImageResource(R.drawable.ic_wifi_24_2_exclamation)
                    } else if (frequency.toString().startsWith("5")) {
                        wifiView?.setImageResource(R.drawable.ic_wifi_5_2_exclamation)
                    } else {
                        wifiView?.setImageResource(R.drawable.ic_wifi_connection)
                    }
                }
                4 -> {
                    if (frequency.toString().startsWith("24")) {
                        wifiView?.setImageResource(R.drawable.ic_wifi_24_3_exclamation)
                    } else if (frequency.toString().startsWith("5")) {
                        wifiView?.setImageResource(R.drawable.ic_wifi_5_3_exclamation)
                    } else {
                        wifiView?.setImageResource(R.drawable.ic_wifi_connection)
                    }
                }
                else -> wifiView?.setImageResource(R.drawable.ic_wifi_off)
            }
        }
    }

    /**
     * Moving to DESTROYED makes LiveData remove both observers, so no further state changes reach
     * the detached view.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mLifecycleRegistry.currentState = Lifecycle.State.DESTROYED
    }

    companion object {
        private const val TAG = "ScaleConnectionsRelativeLayout"
    }
}
