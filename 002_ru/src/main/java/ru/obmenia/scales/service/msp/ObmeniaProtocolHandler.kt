/*
 * Reads packets from an MSP endpoint in a loop and hands each one to a single actor, which answers
 * through MainHandler and remembers when a client still owes an acknowledgement. start creates a
 * fresh scope, initializes the command state handler, then receives on the IO dispatcher until
 * cancelled. stop closes the endpoint and cancels that scope. protocolState and lastError report
 * progress and failures. start and stop must alternate, since each throws if the scope is already
 * in the state it would create.
 */
package ru.obmenia.scales.service.msp

import java.io.IOException
import java.util.Date

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ObsoleteCoroutinesApi
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.actor

import ru.obmenia.scales.common.CustomIOCoroutineScope
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.common.WorkProtocol
import ru.obmenia.scales.service.msp.base.IMSPEndPoint
import ru.obmenia.scales.service.msp.impl.IpHost
import ru.obmenia.scales.service.util.extensions.getFirst20LogString

class ObmeniaProtocolHandler(
    val mainHandler: MainHandler,
    val endPoint: IMSPEndPoint,
    private val commandStateHandler: MSPCommandStateHandler
) : WorkProtocol {
    /**
     * A non-null scope means the handler is running, and both start and stop test it for that.
     */
    private var scope: CoroutineScope? = null

    /**
     * Set before the endpoint is closed, so the catch block in start can tell a requested shutdown
     * from a real receive failure.
     */
    @Volatile
    private var stopRequested = false

    override var protocolState: WorkProtocol.State = WorkProtocol.State.NOT_INITIALIZED

    override var lastError: String? = null
        private set

    override val protocolSettingType: SettingType
        get() = SettingType.PROTOCOL_OBMENIA

    @Throws(IOException::class)
    override fun stop() {
        // The state is reset before throwing, so a double stop still leaves NOT_INITIALIZED.
        if (scope == null) {
            protocolState = WorkProtocol.State.NOT_INITIALIZED
            throw IllegalStateException("scope is null, may be handler already stopped")
        }
        stopRequested = true
        // The endpoint is closed while stopRequested is already true, so an exception that this
        // causes in the receive loop is logged as a stop and does not fill lastError.
        endPoint.close()
        if (scope?.isActive == true) {
            try {
                scope?.cancel("stop running handler")
            } catch (_: Exception) { }
        }
        scope = null
        protocolState = WorkProtocol.State.NOT_INITIALIZED
    }

    override fun start() {
        if (scope != null) {
            throw IllegalStateException("scope is not null, may be handler already running")
        }
        protocolState = WorkProtocol.State.INITIALIZATION
        stopRequested = false
        scope = CustomIOCoroutineScope()
        // The actor runs in the same scope, so cancelling the scope in stop also ends the actor.
        val actor = generateActorHandler(
            scope = scope!!,
            mainHandler = mainHandler,
            endPoint = endPoint
        )
        scope?.launch {
            try {
                LoggerApp.debug(TAG, "run obmenia scales protocol handler")

                // If initialize throws, the catch block records lastError and the state never
                // reaches INITIALIZED.
                commandStateHandler.initialize()
                protocolState = WorkProtocol.State.INITIALIZED
                lastError = null

                while (isActive) {
                    // The short pause is also a cancellation point between receives.
                    delay(5)
                    val packet = withContext(Dispatchers.IO) {
                        endPoint.receive()
                    }
                    // Dropping empty packets here guarantees the actor can read data[0] without an
                    // index error.
                    if (packet == null || packet.data.isEmpty()) {
                        LoggerApp.warn(TAG, "An empty MSP packet was skipped")
                        continue
                    }
                    // The actor uses the default capacity, so this suspends until the actor takes
                    // the packet, and packets are handled one at a time in arrival order.
                    actor.send(packet)
                }
                protocolState = WorkProtocol.State.NOT_INITIALIZED
                LoggerApp.info(TAG, "The protocol has been stopped")
            } catch (e: Throwable) {
                // Exceptions during or after a stop count as a normal shutdown; only others are
                // stored in lastError.
                if (e is CancellationException || !isActive || stopRequested) {
                    protocolState = WorkProtocol.State.NOT_INITIALIZED
                    LoggerApp.info(TAG, "The protocol has been stopped")
                    return@launch
                }
                LoggerApp.error(TAG, "error looper receive", e)
                lastError = "error looper receive. ${e.localizedMessage}"
                protocolState = WorkProtocol.State.NOT_INITIALIZED
            }
        }
    }

    companion object {
        private const val TAG = "ObmeniaProtocolHandler"
        /**
         * Milliseconds, so a pending acknowledgement is abandoned after 10 seconds.
         */
        private const val MAX_BUSY_TIME = 1000 * 10

        private sealed class State {
            object Free : State()
            /**
             * @param queryData массив байт из чьего запроса ожидаем
             * @param responseData массив байт кого ожидаем
             * @param host host в который ожидаем обратный запрос
             * @param lastSendTime время отправки последнего запроса по которому ожидаем ответ
             */
            data class WaitAckAnswerSync(
                val queryData: ByteArray,
                val responseData: ByteArray,
                val host: IpHost,
                var lastSendTime: Long = Date().time
            ) : State() {
                fun getResponsePacketData(): ObmeniaProtocolPacketData {
                    return ObmeniaProtocolPacketData(responseData, host)
                }

                /**
                 * Elapsed milliseconds since the last send, for example sent at 1000 and now 12000
                 * gives 11000, which exceeds MAX_BUSY_TIME.
                 */
                val getBusyTime: Long
                    get() = Date().time - lastSendTime

                fun updateTime() {
                    lastSendTime = Date().time
                }
            }
        }

        @OptIn(ObsoleteCoroutinesApi::class)
        fun generateActorHandler(
            scope: CoroutineScope,
            mainHandler: MainHandler,
            endPoint: IMSPEndPoint
        ): SendChannel<ObmeniaProtocolPacketData> {
            return scope.actor<ObmeniaProtocolPacketData> {
                // Only the actor coroutine touches this state, so it needs no locking.
                var commandState: State = State.Free
                for (msgPacket in this) {
                    when (commandState) {
                        State.Free -> {
                            val responseData = mainHandler.handleCommand(msgPacket)
                            // handleCommand has already run for every packet here. A first byte of
                            // 2 sends the answer, 3 also starts waiting, 5 gets the single byte 6,
                            // and any other value gets no reply.
                            when (msgPacket.data[0]) {
                                2.toByte(), 3.toByte() -> {
                                    // packets starting with 3 wait for the client's confirmation of the answer
                                    if (msgPacket.data[0] == 3.toByte()) {
                                        // The state is set before the answer is sent, so the next
                                        // packet from any host is checked against the wait.
                                        commandState = State.WaitAckAnswerSync(
                                            queryData = msgPacket.data,
                                            responseData = responseData,
                                            host = msgPacket.host
                                        )
                                    }
                                    endPoint.send(msgPacket.copy(data = responseData))
                                }
                                5.toByte() -> {
                                    endPoint.send(msgPacket.copy(data = byteArrayOf(6)))
                                }
                            }
                        }

                        is State.WaitAckAnswerSync -> {
                            val state = (commandState as State.WaitAckAnswerSync)
                            // waited too long: release the lock and requeue the packet
                            if (state.getBusyTime > MAX_BUSY_TIME) {
                                commandState = State.Free
                                // The actor is the only receiver of its own channel, so sending
                                // inline would suspend forever. A child coroutine lets the loop go
                                // on and receive the packet again, now in the Free state.
                                launch {
                                    channel.send(msgPacket)
                                }
                                continue
                            }
                            // other hosts get a busy answer while waiting
                            if (msgPacket.host != state.host) {
                                // Packets from other hosts are answered with byte 11 and dropped,
                                // not queued.
                                endPoint.send(msgPacket.copy(data = byteArrayOf(11)))
                                continue
                            }
                            // WaitAck
                            when (msgPacket.data[0]) {
                                5.toByte() -> {
                                    // A 5 from the waiting host resends the stored answer and
                                    // restarts the timeout, so each repeat extends the wait by
                                    // another 10 seconds.
                                    commandState = state.copy(lastSendTime = Date().time)
                                    (commandState as State.WaitAckAnswerSync).updateTime()
                                    endPoint.send((commandState as State.WaitAckAnswerSync).getResponsePacketData())
                                }

                                // Either byte ends the wait without sending any reply.
                                6.toByte(), 21.toByte() -> {
                                    commandState = State.Free
                                }

                                else -> {
                                    // The state stays waiting, so only a timeout or a 6 or 21 from
                                    // the same host releases it.
                                    LoggerApp.warn(TAG, "unexpected first byte for packet ${msgPacket.data.getFirst20LogString()}")
                                }
                            }
                        }
                    }
                }
            }
        }
    }

}
