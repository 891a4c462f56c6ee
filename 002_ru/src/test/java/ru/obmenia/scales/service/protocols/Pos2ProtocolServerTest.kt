package ru.obmenia.scales.service.protocols

import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.obmenia.scales.service.protocols.msp.impl.tmp.ProtocolServer
import ru.obmenia.scales.service.protocols.msp.impl.tmp.ProtocolType
import ru.obmenia.scales.service.protocols.msp.impl.tmp.connectionController.UdpServerConnectionController
import ru.obmenia.scales.service.protocols.pos2.Pos2CommandHandlersHolder
import ru.obmenia.scales.service.protocols.pos2.Pos2MainCommandHandler

/** POS2 server on a loopback UDP port: ProtocolServer + Pos2MainCommandHandler. */
@RunWith(RobolectricTestRunner::class)
class Pos2ProtocolServerTest {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @After
    fun tearDown() = scope.cancel()

    private fun exchange(port: Int, vararg request: Int): ByteArray = DatagramSocket().use { s ->
        s.soTimeout = 5000
        val bytes = request.map { it.toByte() }.toByteArray()
        s.send(DatagramPacket(bytes, bytes.size, InetAddress.getLoopbackAddress(), port))
        val buffer = ByteArray(256)
        val answer = DatagramPacket(buffer, buffer.size)
        s.receive(answer)
        buffer.copyOf(answer.length)
    }

    @Test
    fun unknownCommandMissingHandlerAndBadFrameGetNak() {
        val controller = UdpServerConnectionController(0)
        val handlers = Pos2CommandHandlersHolder(emptyMap()).handlers
        ProtocolServer(controller, Pos2MainCommandHandler(handlers), ProtocolType.Pos2).start(scope)
        var port: Int? = null
        repeat(100) { if (port == null) { port = controller.socket?.localPort; Thread.sleep(50) } }

        val nak = byteArrayOf(0x15)
        // STX, length, command, password "0030", LRC
        assertArrayEquals(nak, exchange(port!!, 0x02, 5, 0x7E, 0x30, 0x30, 0x33, 0x30, 0x48))
        assertArrayEquals(nak, exchange(port!!, 0x02, 5, 0x3A, 0x30, 0x30, 0x33, 0x30, 0x0C))
        assertArrayEquals(nak, exchange(port!!, 0x02, 1))
        assertArrayEquals(nak, exchange(port!!, 0x05))
    }
}
