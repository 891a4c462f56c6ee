package ru.obmenia.scales.service.protocols

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.hardware.scales.ScalesHolderImpl
import ru.obmenia.scales.service.main.settings.base.IScalesSettingsManager
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.main.settings.base.NetworkProtocolType
import ru.obmenia.scales.service.main.settings.hardware.connection.impl.EthSettingsConnection
import ru.obmenia.scales.service.main.settings.hardware.scales.HardwareSettingsScalesHolder
import ru.obmenia.scales.service.main.settings.hardware.scales.impl.Pos2MScalesSettings
import ru.obmenia.scales.service.protocols.msp.handler.command.other.HandlerCommandGetCurrentWeight
import ru.obmenia.scales.service.protocols.msp.handler.command.other.HandlerCommandGetWeight
import ru.obmenia.scales.service.protocols.msp.handler.command.other.HandlerCommandSetTareByCurrentWeight
import ru.obmenia.scales.service.protocols.msp.handler.command.other.HandlerCommandSetZero
import ru.obmenia.scales.service.protocols.msp.impl.tmp.ProtocolType
import ru.obmenia.scales.service.protocols.msp.impl.tmp.connectionController.UdpServerConnectionController
import ru.obmenia.scales.service.protocols.pos2.command.Pos2TareCommandHandler
import ru.obmenia.scales.service.protocols.pos2.command.Pos2WeightCommandHandler
import ru.obmenia.scales.service.protocols.pos2.command.Pos2WeightTareCommandHandler
import ru.obmenia.scales.service.protocols.pos2.command.Pos2ZeroCommandHandler
import standin.Pos2CellStandIn

/** Weighing commands over MSP and POS2, answered from ScalesHolderImpl reading a POS2 cell on loopback. */
@RunWith(RobolectricTestRunner::class)
class WeighingCommandsTest {
    /** The scales settings that SettingsManagerImpl stores: a POS2 cell at [port]. */
    private class ScalesSettings(private val memory: MemorySettings, port: Int) : IScalesSettingsManager, ISettingsManager by memory {
        val scales = HardwareSettingsScalesHolder(EthSettingsConnection("127.0.0.1", port, NetworkProtocolType.TCP, true), Pos2MScalesSettings(15.0, 0.0, 7, 0.0, 2, false))
        var tare = 0.0
        override suspend fun getScalesSettings() = scales
        override suspend fun getScalesIsOn() = true
        override suspend fun setScalesSetting(settings: HardwareSettingsScalesHolder) {}
        override suspend fun setScalesIsOn(on: Boolean) {}
        override suspend fun getTare() = tare
        override suspend fun setTare(tare: Double) { this.tare = tare }
    }

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val cell = Pos2CellStandIn().apply { setLoad(1250, true) }
    private val settings = ScalesSettings(MemorySettings().apply { values[SettingType.MSP_PASSWORDS] = """{"Admin":"1234"}""" }, cell.port)
    private val holder = ScalesHolderImpl(context, scope, settings, settings)
    private val graph = ProtocolGraph(context, scope, settings, holder)

    @After
    fun tearDown() {
        scope.cancel()
        cell.close()
    }

    /** Waits, turning the main looper, until [exchange] gives [expected]. */
    private fun assertAnswer(expected: ByteArray, exchange: () -> ByteArray) {
        val end = System.currentTimeMillis() + 60_000
        var answer = exchange()
        while (!answer.contentEquals(expected) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
            answer = exchange()
        }
        assertArrayEquals(expected, answer)
    }

    private fun openScales() {
        val opened = scope.async { holder.open(settings.scales) }
        while (!opened.isCompleted) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        assertTrue(opened.getCompleted())
    }

    @Test
    fun mspWeightTareAndZero() {
        openScales()
        val msp = graph.msp(HandlerCommandGetWeight::class.java, HandlerCommandGetCurrentWeight::class.java,
            HandlerCommandSetTareByCurrentWeight::class.java, HandlerCommandSetZero::class.java)
        val port = scope.serve(UdpServerConnectionController(0), msp, ProtocolType.Obmenia)
        val pass = intArrayOf('1'.code, '2'.code, '3'.code, '4'.code)
        fun packet(vararg body: Int) = byteArrayOf(0x02, body.size.toByte()) + bytes(*body)

        // GET_WEIGHT (FF 41): weight and tare in grams (4 bytes LE each), flags (1 = stable)
        assertAnswer(bytes(0x02, 12, 0xFF, 0x41, 0, 0xE2, 0x04, 0, 0, 0, 0, 0, 0, 1)) { udp(port, packet(0xFF, 0x41)) }
        assertArrayEquals(bytes(0x02, 4, 0x38, 0, 0xE2, 0x04), udp(port, packet(0x38, *pass)))
        // SET_TARE without a value tares the current weight
        assertArrayEquals(bytes(0x02, 2, 0x31, 0), udp(port, packet(0x31, *pass)))
        assertEquals(1.25, settings.tare, 0.0)
        assertAnswer(bytes(0x02, 12, 0xFF, 0x41, 0, 0, 0, 0, 0, 0xE2, 0x04, 0, 0, 1)) { udp(port, packet(0xFF, 0x41)) }
        assertArrayEquals(bytes(0x02, 2, 0x30, 0), udp(port, packet(0x30, *pass)))
        assertAnswer(bytes(0x02, 12, 0xFF, 0x41, 0, 0, 0, 0, 0, 0, 0, 0, 0, 5)) { udp(port, packet(0xFF, 0x41)) } // 4: below the minimum weight
        // 2002 g (2001.99… once scaled by 1000) is sent as 2002, as the weight, the current weight and the tare
        cell.setLoad(1250 + 2002, true)
        assertAnswer(bytes(0x02, 12, 0xFF, 0x41, 0, 0xD2, 0x07, 0, 0, 0, 0, 0, 0, 1)) { udp(port, packet(0xFF, 0x41)) }
        assertArrayEquals(bytes(0x02, 4, 0x38, 0, 0xD2, 0x07), udp(port, packet(0x38, *pass)))
        assertArrayEquals(bytes(0x02, 2, 0x31, 0), udp(port, packet(0x31, *pass)))
        assertAnswer(bytes(0x02, 12, 0xFF, 0x41, 0, 0, 0, 0, 0, 0xD2, 0x07, 0, 0, 1)) { udp(port, packet(0xFF, 0x41)) }
    }

    @Test
    fun pos2WeightTareWeightWithTareAndZero() {
        openScales()
        val pos2 = graph.pos2(Pos2WeightCommandHandler::class.java, Pos2TareCommandHandler::class.java,
            Pos2WeightTareCommandHandler::class.java, Pos2ZeroCommandHandler::class.java)
        val port = scope.serve(UdpServerConnectionController(0), pos2, ProtocolType.Pos2)
        // STX, length, command, password "0030", LRC of length..password
        fun frame(command: Int, vararg data: Int): ByteArray {
            val body = bytes(5 + data.size, command, 0x30, 0x30, 0x33, 0x30, *data)
            return byteArrayOf(0x02) + body + body.fold(0) { lrc, b -> lrc xor b.toInt() }.toByte()
        }
        fun answer(command: Int, vararg payload: Int): ByteArray {
            val body = bytes(payload.size + 2, command, 0, *payload)
            return byteArrayOf(0x02) + body + body.fold(0) { lrc, b -> lrc xor b.toInt() }.toByte()
        }

        // status bits: stable (0, 4), bit 2; net 1250 g, tare 0, a closing zero byte
        assertAnswer(answer(0x3A, 0x15, 0, 0xE2, 0x04, 0, 0, 0, 0, 0)) { udp(port, frame(0x3A)) }
        assertArrayEquals(answer(0x31), udp(port, frame(0x31)))
        assertAnswer(answer(0x3A, 0x1F, 0, 0, 0, 0, 0, 0xE2, 0x04, 0)) { udp(port, frame(0x3A)) }
        assertArrayEquals(answer(0x32), udp(port, frame(0x32, 0xF4, 0x01))) // tare 500 g
        assertEquals(0.5, settings.tare, 0.0)
        assertArrayEquals(answer(0x30), udp(port, frame(0x30)))
        assertAnswer(answer(0x3A, 0x17, 0, 0, 0, 0, 0, 0, 0, 0)) { udp(port, frame(0x3A)) }
        // 2002 g (2.002 kg, 2001.99… once scaled by 1000) is sent as 2002, as the net weight and then as the tare
        cell.setLoad(1250 + 2002, true)
        assertAnswer(answer(0x3A, 0x15, 0, 0xD2, 0x07, 0, 0, 0, 0, 0)) { udp(port, frame(0x3A)) }
        assertArrayEquals(answer(0x31), udp(port, frame(0x31)))
        assertAnswer(answer(0x3A, 0x1F, 0, 0, 0, 0, 0, 0xD2, 0x07, 0)) { udp(port, frame(0x3A)) }
        assertArrayEquals(bytes(0x15), udp(port, frame(0x3A).also { it[3] = '9'.code.toByte() })) // wrong password
    }
}
