package ru.obmenia.scales.service.protocols

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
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
}
