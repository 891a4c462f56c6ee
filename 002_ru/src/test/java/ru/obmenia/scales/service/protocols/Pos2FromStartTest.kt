package ru.obmenia.scales.service.protocols

import java.io.DataInputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.util.concurrent.CompletableFuture
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.FAKE_SCALES
import ru.obmenia.scales.service.StartedService
import ru.obmenia.scales.service.store
import ru.obmenia.scales.service.app.ApplicationService
import ru.obmenia.scales.service.di.SerializeModule
import ru.obmenia.scales.service.main.settings.hardware.connection.impl.RsSettingsConnection
import ru.obmenia.scales.service.main.settings.hardware.scales.HardwareSettingsScalesHolder
import ru.obmenia.scales.service.main.settings.hardware.scales.impl.FakeEscaleSettings

/**
 * POS2 (PROTOCOL_POS2 on, TCP on its port) and MSP in UDP mode, chosen before the service's start, on the
 * fake scales: POS2 frames STX, length, command, password "0030", data, LRC; a datagram an MSP packet.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ApplicationService::class)
class Pos2FromStartTest {
    private val pos2Port = ServerSocket(0).use { it.localPort }

    /**
     * The fake scales with auto-zero off (no reset deviation): with it on, a tare left on the empty platform (net -tare,
     * unchanged for the reset timeout) is dropped, which here races the fake's load cycle and the test's polling.
     */
    private val fakeScalesWithoutAutoZero = SettingType.SCALES_SETTINGS to SerializeModule().provideGson().toJson(HardwareSettingsScalesHolder(
        RsSettingsConnection("/dev/ttyS5", 9600), FakeEscaleSettings.getDefault().apply { weightDeviationForResetToZero = 0.0 }))

    private fun frame(command: Int, vararg data: Int): ByteArray {
        val body = bytes(5 + data.size, command, '0'.code, '0'.code, '3'.code, '0'.code, *data)
        return byteArrayOf(0x02) + body + body.fold(0) { lrc, b -> lrc xor b.toInt() }.toByte()
    }

    private fun answer(command: Int, vararg payload: Int): ByteArray {
        val body = bytes(payload.size + 2, command, 0, *payload)
        return byteArrayOf(0x02) + body + body.fold(0) { lrc, b -> lrc xor b.toInt() }.toByte()
    }

    /** One POS2 frame over TCP, its answer (a frame, or one NAK byte) back; the looper turns meanwhile. */
    private fun StartedService.pos2(request: ByteArray): ByteArray {
        val answer = CompletableFuture.supplyAsync {
            Socket(InetAddress.getLoopbackAddress(), pos2Port).use { socket ->
                socket.soTimeout = 60_000
                socket.getOutputStream().write(request)
                val input = DataInputStream(socket.getInputStream())
                val first = input.readByte()
                if (first != 0x02.toByte()) byteArrayOf(first)
                else input.readByte().let { size -> byteArrayOf(first, size) + ByteArray(size + 1).also { input.readFully(it) } }
            }
        }
        until { answer.isDone }
        return answer.get()
    }

    @Test
    fun pos2WeighsTaresAndZeroesAndMspAnswersOverUdp() {
        store(
            SettingType.MSP_PASSWORDS to """{"Admin":"1234","Service":"s123"}""", fakeScalesWithoutAutoZero,
            SettingType.PROTOCOL_POS2 to "true", SettingType.POS2_PORT to "$pos2Port",
            SettingType.NETWORK_PROTOCOL_TYPE to "UDP", SettingType.OBMENIA_PORT_UDP to "$MSP_PORT",
        )
        StartedService().use { s ->
            // MSP in a datagram: the serial number, and an unknown command
            assertArrayEquals(bytes(0x02, 4, 0x1A, 0, 0, 0), udp(MSP_PORT, bytes(0x02, 5, 0x1A, *text("1234"))))
            assertArrayEquals(bytes(0x02, 2, 0x7D, 0x78), udp(MSP_PORT, bytes(0x02, 1, 0x7D)))

            // weight: status bits (stable 0 and 4, bit 2, zero weight), net and tare in grams, a closing zero
            assertTrue(s.until { s.pos2(frame(0x3A)).contentEquals(answer(0x3A, 0x17, 0, 0, 0, 0, 0, 0, 0, 0)) })
            assertArrayEquals(answer(0x32), s.pos2(frame(0x32, 0xF4, 0x01))) // tare 500 g
            assertTrue(s.until { s.pos2(frame(0x3A)).copyOfRange(6, 10).contentEquals(bytes(0x0C, 0xFE, 0xFF, 0xFF)) }) // net -500 g
            assertArrayEquals(answer(0x31), s.pos2(frame(0x31))) // tare of the current weight
            assertArrayEquals(answer(0x30), s.pos2(frame(0x30))) // zero
            assertArrayEquals(bytes(0x15), s.pos2(frame(0x3A).also { it[3] = '9'.code.toByte() })) // wrong password
            assertArrayEquals(bytes(0x15), s.pos2(frame(0x7E))) // unknown command
        }
    }
}
