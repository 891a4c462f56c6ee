/*
 * Starts and stops this service's network protocol servers according to settings. start launches a
 * coroutine that builds a ProtocolServer for each ProtocolType whose setting reads as true, then
 * starts them one by one. Each server is added to workingProtocols and flagged in
 * backgroundServiceState under that list's lock, and only while the coroutine is still active.
 * stop takes the same lock, cancels the start job and undoes what was registered. Command handlers
 * come through dagger Lazy, so a handler is only created when its protocol is enabled.
 */
package ru.obmenia.scales.service.main

import dagger.Lazy
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.common.WorkProtocol
import ru.obmenia.scales.service.hardware.connection.eth.reader.ObmeniaPacketReader
import ru.obmenia.scales.service.hardware.connection.eth.reader.Pos2PacketReader
import ru.obmenia.scales.service.main.settings.base.IObmeniaProtocolSettingsManager
import ru.obmenia.scales.service.main.settings.base.IPos2ProtocolSettingsManager
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.main.settings.base.NetworkProtocolType
import ru.obmenia.scales.service.protocols.common.IMainCommandHandler
import ru.obmenia.scales.service.protocols.msp.CommandStateHandler
import ru.obmenia.scales.service.protocols.msp.MSPMainCommandHandler
import ru.obmenia.scales.service.protocols.msp.impl.tmp.ProtocolServer
import ru.obmenia.scales.service.protocols.msp.impl.tmp.ProtocolType
import ru.obmenia.scales.service.protocols.msp.impl.tmp.base.IServerConnectionController
import ru.obmenia.scales.service.protocols.msp.impl.tmp.connectionController.TcpServerConnectionController
import ru.obmenia.scales.service.protocols.msp.impl.tmp.connectionController.UdpServerConnectionController
import ru.obmenia.scales.service.protocols.pos2.Pos2MainCommandHandler
import ru.obmenia.scales.service.util.extensions.toBooleanOrNull

class BackgroundWorker @Inject constructor(
    private val coroutineScope: CoroutineScope,
    private val settingsManager: ISettingsManager,
    private val backgroundServiceState: BackgroundServiceState,
    private val commandStateHandler: CommandStateHandler,
    private val mspMainCommandHandler: Lazy<MSPMainCommandHandler>,
    private val pos2MainCommandHandler: Lazy<Pos2MainCommandHandler>,
) {

    /**
     * Shared by the start coroutine and stop, and also used as their lock; holds only servers that
     * were started and kept.
     */
    private val workingProtocols = mutableListOf<WorkProtocol>()

    /**
     * Volatile so that a stop call on another thread sees the job assigned by start.
     */
    @Volatile
    private var startJob: Job? = null

    fun start() {
        try {
            LoggerApp.debug("BackgroundService", "start background worker")
            startJob = coroutineScope.launch(Dispatchers.Default) {
                val builtProtocols = mutableListOf<WorkProtocol>()
                // Protocols are checked in enum declaration order; a setting counts only when
                // toBooleanOrNull gives true, so false, null or unparsable values skip it.
                for (protocolType in ProtocolType.entries) {
                    if (settingsManager.get(protocolType.settingType).toBooleanOrNull() == true) {
                        val protocolServer = createProtocolServerByType(protocolType)
                        builtProtocols.add(protocolServer)
                    }
                }

                // All servers are built before any is started.
                for (protocol in builtProtocols) {
                    protocol.start(coroutineScope)
                    // Checking isActive inside the lock that stop also holds means that either
                    // stop finds this server in the list and stops it, or this coroutine sees the
                    // cancellation and stops the server itself.
                    val kept = synchronized(workingProtocols) {
                        if (isActive) {
                            workingProtocols.add(protocol)
                            backgroundServiceState.setWorkingProtocol(protocol.protocolType.settingType, true)
                            true
                        } else {
                            false
                        }
                    }
                    // After cancellation the just-started server is stopped and the rest of
                    // builtProtocols are never started.
                    if (!kept) {
                        protocol.stop()
                        return@launch
                    }
                }
                // Under the lock, so this cannot overwrite the false that stop sets after
                // cancelling.
                synchronized(workingProtocols) {
                    if (isActive) backgroundServiceState.isWorking.set(true)
                }
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    private suspend fun createProtocolServerByType(protocolType: ProtocolType): ProtocolServer {
        return when (protocolType) {
            ProtocolType.Obmenia -> {
                // Runs only when Obmenia is enabled, before its command handler is obtained.
                commandStateHandler.initialize()
                // Smart cast; throws ClassCastException if the injected manager lacks the Obmenia
                // settings interface.
                settingsManager as IObmeniaProtocolSettingsManager
                val port = settingsManager.getObmeniaPortUDP()
                val networkProtocolType = settingsManager.getObmeniaNetworkProtocol()
                val connectionController: IServerConnectionController = when (networkProtocolType) {
                    NetworkProtocolType.UDP -> UdpServerConnectionController(port)
                    // TCP delivers a byte stream, so a packet reader is passed to split it into
                    // packets; the UDP controller takes only the port.
                    NetworkProtocolType.TCP ->
                        TcpServerConnectionController(
                            port,
                            ObmeniaPacketReader()
                        )
                }
                // The first get() creates the handler; later calls return that same instance.
                val mainCommandHandler: IMainCommandHandler = mspMainCommandHandler.get()

                ProtocolServer(connectionController, mainCommandHandler, ProtocolType.Obmenia)
            }

            ProtocolType.Pos2 -> {
                settingsManager as IPos2ProtocolSettingsManager
                val port = settingsManager.getPos2Port()
                val networkProtocolType = settingsManager.getPos2NetworkProtocol()

                val connectionController: IServerConnectionController = when (networkProtocolType) {
                    NetworkProtocolType.UDP -> UdpServerConnectionController(port)
                    NetworkProtocolType.TCP ->
                        TcpServerConnectionController(
                            port,
                            Pos2PacketReader()
                        )
                }

                val mainCommandHandler: IMainCommandHandler = pos2MainCommandHandler.get()

                ProtocolServer(connectionController, mainCommandHandler, ProtocolType.Pos2)
            }
        }
    }

    /**
     * Cancelling inside the lock makes the start coroutine's isActive checks see the result
     * consistently, so no server is added after this clear.
     */
    fun stop() {
        synchronized(workingProtocols) {
            startJob?.cancel()
            for (protocol in workingProtocols) {
                protocol.stop()
                backgroundServiceState.setWorkingProtocol(protocol.protocolType.settingType, false)
            }
            workingProtocols.clear()
            backgroundServiceState.isWorking.set(false)
        }
    }
}
