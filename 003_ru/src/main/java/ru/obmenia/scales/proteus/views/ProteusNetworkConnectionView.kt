/*
 * An image view for Proteus layouts that shows the device's active network connection as an icon.
 * It is its own LifecycleOwner so it can observe the NetworkWatcher LiveData streams. The registry
 * is moved to STARTED on attach and DESTROYED on detach, and init re-registers the observers after
 * a reattach. Only activeNetworkState changes the picture, choosing an Ethernet, WiFi or blank
 * image, while the wifi and ethernet observers just log. Proteus stores and reads its manager
 * through the ProteusView overrides.
 */
package ru.obmenia.scales.proteus.views

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.util.Log
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.flipkart.android.proteus.ProteusView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.obmenia.scales.common.util.network.EthernetConnection
import ru.obmenia.scales.common.util.network.NetworkInterfaceType
import ru.obmenia.scales.common.util.network.NetworkUtil
import ru.obmenia.scales.common.util.network.NetworkWatcher
import ru.obmenia.scales.common.util.network.NoConnection
import ru.obmenia.scales.common.util.network.WiFiConnection
import ru.obmenia.scales.front.R

class ProteusNetworkConnectionView @JvmOverloads constructor(
    context: Context,
    private val networkWatcher: NetworkWatcher,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr), ProteusView, LifecycleOwner {

    companion object {
        const val TAG = "ProteusNetworkConnectionView"
    }

    private var viewManager: ProteusView.Manager? = null
    /**
     * Starts at INITIALIZED, so observers added by the constructor's init stay inactive and
     * receive no values until the first attach sets STARTED.
     */
    private val mLifecycleRegistry = LifecycleRegistry(this)

    init {
        // MainScope runs on the main dispatcher, which LiveData.observe requires, and init runs in
        // a later main-thread pass rather than inside the constructor.
        MainScope().launch {
            init()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Read before the state is overwritten. On the first attach the state is INITIALIZED, so
        // no second set of observers is added; only after onDetachedFromWindow has set DESTROYED
        // is init run again.
        val detached = mLifecycleRegistry.currentState == Lifecycle.State.DESTROYED
        mLifecycleRegistry.currentState = Lifecycle.State.STARTED
        // A detach dropped the observers, so they are registered again.
        if (detached) {
            MainScope().launch {
                init()
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // LiveData removes every observer bound to an owner that reaches DESTROYED, which is why
        // onAttachedToWindow has to register them again.
        mLifecycleRegistry.currentState = Lifecycle.State.DESTROYED
    }

    /**
     * Registers three observers against this view's lifecycle and is called on construction and
     * after each reattach.
     */
    suspend fun init() {
        networkWatcher.wifiState.observe(this) {
            // This observer and the ethernet one below only log and leave the image untouched.
            if (it is NoConnection) {
                Log.e(TAG, "$TAG:: wifi NoConnection")
            } else {
                Log.e(TAG, "$TAG:: wifi $it")
            }
        }

        networkWatcher.ethernetState.observe(this) {
            if (it is NoConnection) {
                Log.e(TAG, "$TAG:: ethernet NoConnection")
            } else {
                Log.e(TAG, "$TAG:: ethernet connected!")
            }
        }

        networkWatcher.activeNetworkState.observe(this) {
            Log.e(TAG, "networkState changed $it")
            // Each state change starts its own coroutine. NoConnection is matched by equality,
            // Ethernet and WiFi by type, and any other value leaves the current image as it is.
            MainScope().launch {
                if (it is EthernetConnection) {
                    withContext(Dispatchers.Main) {
                        changeEthernetImage(it)
                    }
                } else if (it == NoConnection) {
                    withContext(Dispatchers.Main) {
                        setNoConnectionImage()
                    }
                } else if (it is WiFiConnection) {
                    withContext(Dispatchers.Main) {
                        changeWiFiImage(it)
                    }
                }
            }
        }
    }

    private fun setNoConnectionImage() {
        // A 1×1 bitmap takes the place of an icon, so nothing visible is shown when there is no
        // connection.
        setImageBitmap(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
    }

    override val lifecycle: Lifecycle
        get() = mLifecycleRegistry

    /**
     * Three tiers, checked in order: a successful gateway ping shows the "on" icon, a gateway
     * without a ping reply shows the "connection" icon, and no gateway shows "off".
     */
    private suspend fun changeEthernetImage(networkState: EthernetConnection) {
        if (networkState.state.pingGateway) {
            setImageResource(R.drawable.ic_ethernet_on)
        } else if (networkState.state.hasGateway) {
            setImageResource(R.drawable.ic_ethernet_connection)
        } else {
            setImageResource(R.drawable.ic_ethernet_off)
        }
    }

    // Exclamation icons are shown when WiFi is on but the device's active connection is not WiFi
    private fun changeWiFiImage(frequency: Int, level: Int, isOn: Boolean) {
        // Both branches map levels the same way: -1 gives the connection icon, 0 or anything above
        // 4 gives "off", and level n from 1 to 4 picks icon suffix n-1. Frequency is matched by
        // its decimal prefix. For example, 2412 starts with "24" and picks the 2.4 icons, 5180
        // starts with "5" and picks the 5 icons, and 6115 falls back to the connection icon.
        if (isOn && NetworkUtil.getConnectivityStatus(context) != NetworkInterfaceType.WIFI) when (level) {
            -1 -> setImageResource(R.drawable.ic_wifi_connection)
            0 -> setImageResource(R.drawable.ic_wifi_off)
            1 -> when {
                frequency.toString().startsWith("24") -> setImageResource(R.drawable.ic_wifi_24_0_exclamation)
                frequency.toString().startsWith("5") -> setImageResource(R.drawable.ic_wifi_5_0_exclamation)
                else -> setImageResource(R.drawable.ic_wifi_connection)
            }
            2 -> when {
                frequency.toString().startsWith("24") -> setImageResource(R.drawable.ic_wifi_24_1_exclamation)
                frequency.toString().startsWith("5") -> setImageResource(R.drawable.ic_wifi_5_1_exclamation)
                else -> setImageResource(R.drawable.ic_wifi_connection)
            }
            3 -> when {
                frequency.toString().startsWith("24") -> setImageResource(R.drawable.ic_wifi_24_2_exclamation)
                frequency.toString().startsWith("5") -> setImageResource(R.drawable.ic_wifi_5_2_exclamation)
                else -> setImageResource(R.drawable.ic_wifi_connection)
            }
            4 -> when {
                frequency.toString().startsWith("24") -> setImageResource(R.drawable.ic_wifi_24_3_exclamation)
                frequency.toString().startsWith("5") -> setImageResource(R.drawable.ic_wifi_5_3_exclamation)
                else -> setImageResource(R.drawable.ic_wifi_connection)
            }
            else -> setImageResource(R.drawable.ic_wifi_off)
        } else {
            // The same level and frequency mapping as above, but using the icons without the
            // exclamation mark.
            when (level) {
                -1 -> setImageResource(R.drawable.ic_wifi_connection)
                0 -> setImageResource(R.drawable.ic_wifi_off)
                1 -> when {
                    frequency.toString().startsWith("24") -> setImageResource(R.drawable.ic_wifi_24_0)
                    frequency.toString().startsWith("5") -> setImageResource(R.drawable.ic_wifi_5_0)
                    else -> setImageResource(R.drawable.ic_wifi_connection)
                }
                2 -> when {
                    frequency.toString().startsWith("24") -> setImageResource(R.drawable.ic_wifi_24_1)
                    frequency.toString().startsWith("5") -> setImageResource(R.drawable.ic_wifi_5_1)
                    else -> setImageResource(R.drawable.ic_wifi_connection)
                }
                3 -> when {
                    frequency.toString().startsWith("24") -> setImageResource(R.drawable.ic_wifi_24_2)
                    frequency.toString().startsWith("5") -> setImageResource(R.drawable.ic_wifi_5_2)
                    else -> setImageResource(R.drawable.ic_wifi_connection)
                }
                4 -> when {
                    frequency.toString().startsWith("24") -> setImageResource(R.drawable.ic_wifi_24_3)
                    frequency.toString().startsWith("5") -> setImageResource(R.drawable.ic_wifi_5_3)
                    else -> setImageResource(R.drawable.ic_wifi_connection)
                }
                else -> setImageResource(R.drawable.ic_wifi_off)
            }
        }
    }

    /**
     * Signal-strength icons are shown only when the gateway answers a ping. Otherwise the checks
     * fall through in order: having a gateway, WiFi being on, and finally WiFi being off.
     */
    private suspend fun changeWiFiImage(wifi: WiFiConnection) {
        if (wifi.state.pingGateway) {
            changeWiFiImage(wifi.frequency, wifi.level, wifi.state.isOn)
        } else if (wifi.state.hasGateway) {
            setImageResource(R.drawable.ic_wifi_connection)
        } else if (wifi.state.isOn) {
            setImageResource(R.drawable.ic_wifi_empty)
        } else {
            setImageResource(R.drawable.ic_wifi_off)
        }
    }

    /**
     * Stays null until Proteus calls setViewManager.
     */
    override fun getViewManager(): ProteusView.Manager? {
        return viewManager
    }

    /**
     * The view is itself the Android view that Proteus places in its layout.
     */
    override fun getAsView(): View {
        return this
    }

    override fun setViewManager(manager: ProteusView.Manager) {
        viewManager = manager
    }
}
