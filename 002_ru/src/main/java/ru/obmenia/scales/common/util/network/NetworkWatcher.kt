/*
 * Publishes the device's Wi-Fi, Ethernet and active-network state as LiveData, and the connection
 * type as both LiveData and StateFlow. Every ConnectivityManager callback and a 5-second ticker
 * push a request into one shared flow. A single collector samples that flow once per second, waits
 * a random 10–300 ms and recomputes all three states on the IO dispatcher. The active state and
 * connection type are reposted only when the new value differs from the last one held. The network
 * callback is registered in init and unregistered once the scope is cancelled.
 */
package ru.obmenia.scales.common.util.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.WifiManager
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.sample
import ru.obmenia.scales.common.extensions.getAllNetworks
import ru.obmenia.scales.common.extensions.getInterfaceName
import ru.obmenia.scales.common.extensions.hasGateway
import ru.obmenia.scales.common.extensions.pingGateway

class NetworkWatcher(private val context: Context, private val scope: CoroutineScope) {

    private val _wifiState = MutableLiveData<ScaleNetworkState>()
    private val _ethernetState = MutableLiveData<ScaleNetworkState>()
    private val _state = MutableLiveData<ScaleNetworkState>()
    private val _connectionType = MutableLiveData<ConnectionType>()
    /**
     * Starts at NoConnection, so collectors see a value before the first update finishes.
     */
    private val _connectionTypeFlow = MutableStateFlow(ConnectionType.NoConnection)

    val wifiState: LiveData<ScaleNetworkState> get() = _wifiState
    val ethernetState: LiveData<ScaleNetworkState> get() = _ethernetState
    val activeNetworkState: LiveData<ScaleNetworkState> get() = _state
    val connectionType: LiveData<ConnectionType> get() = _connectionType
    val connectionTypeFlow: StateFlow<ConnectionType> get() = _connectionTypeFlow

    /**
     * Uses postValue because callers run on background dispatchers. The StateFlow drops an emit
     * equal to its current value, while the LiveData reposts it.
     */
    private suspend fun postConnectionType(type: ConnectionType) {
        _connectionType.postValue(type)
        _connectionTypeFlow.emit(type)
    }

    /**
     * Has no replay and one extra slot with DROP_OLDEST, so tryEmit never suspends or fails. A
     * burst of requests collapses into one pending request.
     */
    private val updateRequests =
        MutableSharedFlow<Unit>(replay = 0, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    init {
        _state.postValue(NoConnection)
        scope.launch(Dispatchers.IO) {
            postConnectionType(ConnectionType.NoConnection)
            // sample(1000) passes on at most one request per second, so five callbacks inside one
            // second cause a single updateAll. The inclusive range 10..300 adds that many
            // milliseconds before the refresh.
            updateRequests.sample(1000).collect {
                val sleepUntil = (10..300).random()
                delay(sleepUntil.toLong())
                updateAll()
            }
        }
        // Requests a refresh every 5000 ms while the scope is active, so state is re-read even if
        // no callback fires.
        scope.launch(Dispatchers.IO) {
            while (isActive) {
                updateRequests.tryEmit(Unit)
                delay(5000)
            }
        }
        // Every override ignores its arguments and only logs and requests a refresh. All state is
        // recomputed from system queries rather than taken from the callback.
        val networkCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                Log.d(this@NetworkWatcher::class.java.simpleName, "onAvailable")
                scope.launch { updateRequests.tryEmit(Unit) }
            }

            override fun onCapabilitiesChanged(
                network: Network,
                networkCapabilities: NetworkCapabilities
            ) {
                Log.d(this@NetworkWatcher::class.java.simpleName, "onCapabilitiesChanged")
                super.onCapabilitiesChanged(network, networkCapabilities)
                scope.launch {updateRequests.tryEmit(Unit)}
            }

            override fun onLost(network: Network) {
                super.onLost(network)
                Log.d(this@NetworkWatcher::class.java.simpleName, "onLost")
                scope.launch { updateRequests.tryEmit(Unit) }
            }

            override fun onLosing(network: Network, maxMsToLive: Int) {
                super.onLosing(network, maxMsToLive)
                Log.d(this@NetworkWatcher::class.java.simpleName, "onLosing")
                scope.launch { updateRequests.tryEmit(Unit) }
            }

            override fun onUnavailable() {
                super.onUnavailable()
                Log.d(this@NetworkWatcher::class.java.simpleName, "onUnavailable")
                scope.launch { updateRequests.tryEmit(Unit) }
            }

            override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {
                Log.d(this@NetworkWatcher::class.java.simpleName, "onLinkPropertiesChanged")
                super.onLinkPropertiesChanged(network, linkProperties)
                scope.launch {
                    updateRequests.tryEmit(Unit)
                }
            }

            override fun onBlockedStatusChanged(network: Network, blocked: Boolean) {
                super.onBlockedStatusChanged(network, blocked)
                Log.d(this@NetworkWatcher::class.java.simpleName, "onBlockedStatusChanged")
                scope.launch { updateRequests.tryEmit(Unit) }
            }
        }
        // Matches networks that have the internet capability and any of the Wi-Fi, Ethernet or
        // cellular transports.
        getConnectivityManager().requestNetwork(getNetworkRequest(), networkCallback)
        // Suspends until the scope is cancelled, then unregisters the callback in finally, so the
        // callback lives exactly as long as the scope.
        scope.launch {
            try {
                awaitCancellation()
            } finally {
                getConnectivityManager().unregisterNetworkCallback(networkCallback)
            }
        }
    }

    /**
     * Runs the active-network step first, then Ethernet, then Wi-Fi. Each step queries the system
     * on its own, so when Ethernet is active its gateways are checked twice per refresh.
     */
    private suspend fun updateAll() {
        withContext(Dispatchers.IO) {
            updateActiveNetworkState()
            updateEthernetState()
            updateWiFiState()
        }
    }


    private suspend fun updateActiveNetworkState() {
        val activeInterfaceType = getActiveInterfaceType()
        when (activeInterfaceType) {
            NetworkInterfaceType.NONE -> changeActiveNetworkStateToNone()
            NetworkInterfaceType.ETHERNET -> changeActiveNetworkStateToEthernet()
            NetworkInterfaceType.WIFI -> changeActiveNetworkStateToWiFi()
            else -> Unit
        }
    }


    /**
     * Posts the Wi-Fi state on every refresh, even when it is unchanged.
     */
    private suspend fun updateWiFiState() {
        val connection = getWiFiConnectionState()
        _wifiState.postValue(connection)
    }

    /**
     * Like the Wi-Fi state, this is posted on every refresh without comparing it to the previous
     * value.
     */
    private suspend fun updateEthernetState() {
        val connectionInfo = getInterfaceConnectionInfo(NetworkInterfaceType.ETHERNET)
        val connection = EthernetConnection(
            connectionInfo
        )
        _ethernetState.postValue(connection)
    }

    private fun getActiveInterfaceType(): NetworkInterfaceType {
        return getActiveInterfaceType(context)
    }


    /**
     * Compares a freshly built EthernetConnection with the last active state, using
     * EthernetConnection's own equality. The connection type is posted only when the state
     * changed.
     */
    private suspend fun changeActiveNetworkStateToEthernet() {
        val connectionInfo = getInterfaceConnectionInfo(NetworkInterfaceType.ETHERNET)
        if (EthernetConnection(connectionInfo) == _state.value) return
        _state.postValue(
            EthernetConnection(
                connectionInfo
            )
        )
        postConnectionType(ConnectionType.Ethernet)
    }

    private suspend fun changeActiveNetworkStateToNone() {
        if (NoConnection == _state.value && _state.value is NoConnection) {
            return
        }
        _state.postValue(NoConnection)
        postConnectionType(ConnectionType.NoConnection)
    }


    /**
     * The state and the connection type are checked separately. A changed Wi-Fi reading (for
     * example a new signal level) reposts the state, but the type is posted only when it is not
     * already Wifi.
     */
    private suspend fun changeActiveNetworkStateToWiFi() {
        val connection = getWiFiConnectionState()
        if (connection == _state.value) return
        _state.postValue(connection)
        if (_connectionType.value == ConnectionType.Wifi) {
            return
        }
        postConnectionType(ConnectionType.Wifi)
    }

    private suspend fun getWiFiConnectionState(): WiFiConnection {
        // Signal level and frequency come from the WifiManager's current connection info, whatever
        // the active network is.
        val wifiInfo = getWiFiManager().connectionInfo
        // Maps RSSI into WIFI_LEVELS_NUMBER buckets, giving a level from 0 to 4 with maxLevel 5.
        val level = WifiManager.calculateSignalLevel(wifiInfo.rssi, WIFI_LEVELS_NUMBER)
        val frequency = wifiInfo.frequency
        val connectionInfo = getInterfaceConnectionInfo(NetworkInterfaceType.WIFI)
        return WiFiConnection(
            frequency = frequency,
            level = level,
            maxLevel = WIFI_LEVELS_NUMBER,
            state = connectionInfo
        )
    }

    private fun getWiFiManager(): WifiManager {
        return context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
    }

    private fun getConnectivityManager(): ConnectivityManager {
        return context.getSystemService(ConnectivityManager::class.java) as ConnectivityManager
    }

    private fun getNetworkRequest(): NetworkRequest {
        return NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .addTransportType(NetworkCapabilities.TRANSPORT_ETHERNET)
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .build()
    }

    /**
     * Scans every network whose interface name contains the type's interface name. If the type has
     * no interface name, both gateway flags stay false.
     */
    private suspend fun getInterfaceConnectionInfo(type: NetworkInterfaceType): InterfaceConnectionInfo {
        var hasGateway = false
        var gatewayIsPinged = false
        val interfaceName = type.interfaceName
        if (interfaceName != null) {
            val networks = context.getAllNetworks()
            for (network in networks) {
                val name = network.getInterfaceName(context)
                if (name?.contains(interfaceName) == true) {
                    // hasGateway becomes true once any matching network reports a gateway.
                    // Short-circuiting then pings only after a gateway is known and stops pinging
                    // after the first successful answer.
                    hasGateway = hasGateway || network.hasGateway(context)
                    // Ping only until one gateway of the interface has answered
                    gatewayIsPinged = gatewayIsPinged || (hasGateway && network.pingGateway(context))
                }
            }
        }
        val networkIsActive = networkInterfaceIsActive(type)
        // Internet access is judged differently per type. Ethernet counts as accessible when a
        // gateway exists, Wi-Fi when Wi-Fi is switched on, and NONE never does.
        val internetIsAccessible = when (type) {
            NetworkInterfaceType.NONE -> false
            NetworkInterfaceType.ETHERNET -> hasGateway
            NetworkInterfaceType.WIFI -> NetworkUtil.WiFi.isOn(context)
        }
        return InterfaceConnectionInfo(
            hasGateway,
            gatewayIsPinged,
            internetIsAccessible,
            networkIsActive
        )
    }


    /**
     * Queries the active interface type again instead of reusing the result of
     * updateActiveNetworkState. The answer can therefore differ if the network changes between the
     * two calls.
     */
    private fun networkInterfaceIsActive(type: NetworkInterfaceType): Boolean {
        val activeInterfaceType = getActiveInterfaceType()
        return when (type) {
            NetworkInterfaceType.NONE -> activeInterfaceType == NetworkInterfaceType.NONE
            NetworkInterfaceType.ETHERNET -> activeInterfaceType == NetworkInterfaceType.ETHERNET
            NetworkInterfaceType.WIFI -> activeInterfaceType == NetworkInterfaceType.WIFI
        }
    }


    companion object {
        const val TAG = "NetworkWatcher"
        /**
         * The number of signal buckets used both to compute the level and as the reported
         * maxLevel.
         */
        const val WIFI_LEVELS_NUMBER = 5

        /**
         * Returns NONE when there is no active network or its capabilities are unavailable. Wi-Fi
         * is checked before Ethernet, so a network with both transports counts as WIFI. Cellular
         * and any other transport also map to NONE.
         */
        fun getActiveInterfaceType(context: Context): NetworkInterfaceType {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = connectivityManager.activeNetwork ?: return NetworkInterfaceType.NONE
            val capabilities =
                connectivityManager.getNetworkCapabilities(activeNetwork)
                    ?: return NetworkInterfaceType.NONE
            return when {
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetworkInterfaceType.WIFI
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> NetworkInterfaceType.ETHERNET
                else -> NetworkInterfaceType.NONE
            }
        }

        /**
         * Returns the system's active network as is, or null, with no transport filtering.
         */
        fun getActiveNetwork(context: Context): Network? {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            return connectivityManager.activeNetwork
        }

    }

}
