package ru.obmenia.scales.service.protocols

import java.net.InetAddress
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.obmenia.scales.service.protocols.common.ScaleProtocolPacketData
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.protocols.msp.impl.tmp.ProtocolType
import ru.obmenia.scales.service.protocols.msp.impl.tmp.connectionController.UdpServerConnectionController
import ru.obmenia.scales.service.protocols.pos2.Pos2CommandHandlersHolder
import ru.obmenia.scales.service.protocols.pos2.Pos2MainCommandHandler
import ru.obmenia.scales.service.protocols.pos2.command.Pos2CommandType
import ru.obmenia.scales.service.protocols.pos2.command.base.Pos2BaseCommandHandler

/** POS2 server on a loopback UDP port: ProtocolServer + Pos2MainCommandHandler. */
@RunWith(RobolectricTestRunner::class)
class Pos2ProtocolServerTest {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @After
    fun tearDown() = scope.cancel()

    @Test
    fun missingHandlerAndBadFramesGetNak() {
        val handlers = Pos2CommandHandlersHolder(emptyMap()).handlers
        val port = scope.serve(UdpServerConnectionController(0), Pos2MainCommandHandler(handlers), ProtocolType.Pos2)

        val nak = byteArrayOf(0x15)
        // a known command with no handler (STX, length, command, password "0030", LRC), a short frame, a non-STX byte
        assertArrayEquals(nak, udp(port, bytes(0x02, 5, 0x3A, 0x30, 0x30, 0x33, 0x30, 0x0C)))
        assertArrayEquals(nak, udp(port, bytes(0x02, 1)))
        assertArrayEquals(nak, udp(port, bytes(0x05)))
    }

    @Test
    fun aCommandAfterAFailedOneIsHandledAgain() {
        val failing = object : Pos2BaseCommandHandler() {
            override val commandCode = Pos2CommandType.WEIGHT
            override suspend fun handleData(data: ByteArray, host: IpHost): ByteArray = throw IllegalStateException("no scales")
        }
        val handler = Pos2MainCommandHandler(mapOf(Pos2CommandType.WEIGHT to failing))
        val query = ScaleProtocolPacketData(bytes(0x02, 5, 0x3A, 0x30, 0x30, 0x33, 0x30, 0x0C), IpHost(InetAddress.getLoopbackAddress(), 1, 1))
        assertThrows(IllegalStateException::class.java) { runBlocking { handler.handleCommand(query) } }
        // reaches the handler again, not the ACK of a handler left busy
        assertThrows(IllegalStateException::class.java) { runBlocking { handler.handleCommand(query) } }
    }
}
