package ru.obmenia.scales.service.protocols

import android.content.Context
import android.os.Environment
import androidx.test.core.app.ApplicationProvider
import java.io.DataInputStream
import java.io.File
import java.net.InetAddress
import java.net.Socket
import java.security.MessageDigest
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowStatFs
import ru.obmenia.scales.common.Constants
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.hardware.connection.eth.reader.ObmeniaPacketReader
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.HandlerCommandGetDate
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.HandlerCommandGetTime
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.HandlerCommandUploadFile
import ru.obmenia.scales.service.protocols.msp.handler.command.label.HandlerCommandEditPassword
import ru.obmenia.scales.service.protocols.msp.handler.command.other.HandlerCommandLogicNumberScalesSet
import ru.obmenia.scales.service.protocols.msp.handler.command.other.HandlerCommandSerialNumberGet
import ru.obmenia.scales.service.protocols.msp.handler.command.prediction.HandlerCommandGetPredictionStatus
import ru.obmenia.scales.service.protocols.msp.impl.tmp.ProtocolType
import ru.obmenia.scales.service.protocols.msp.impl.tmp.connectionController.TcpServerConnectionController
import ru.obmenia.scales.service.protocols.msp.impl.tmp.connectionController.UdpServerConnectionController

/** MSP server on a loopback port: ProtocolServer + MSPMainCommandHandler + handlers as the service builds them. */
@RunWith(RobolectricTestRunner::class)
class MspProtocolServerTest {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val settings = MemorySettings().apply {
        values[SettingType.MSP_PASSWORDS] = """{"Admin":"1234"}"""
        values[SettingType.SERIAL_NUMBER] = "00123"
    }
    private val handler = ProtocolGraph(context, scope, settings).msp(
        HandlerCommandLogicNumberScalesSet::class.java,
        HandlerCommandSerialNumberGet::class.java,
        HandlerCommandUploadFile::class.java,
        HandlerCommandEditPassword::class.java,
        HandlerCommandGetDate::class.java,
        HandlerCommandGetTime::class.java,
        HandlerCommandGetPredictionStatus::class.java,
    )

    @After
    fun tearDown() = scope.cancel()

    private fun packet(vararg body: Int) = byteArrayOf(0x02, body.size.toByte()) + bytes(*body)
    private val pass = intArrayOf('1'.code, '2'.code, '3'.code, '4'.code)

    @Test
    fun getAndSetCommandsAnswerOverUdp() {
        val port = scope.serve(UdpServerConnectionController(0), handler, ProtocolType.Obmenia)

        // set the logical number 7, then read the serial number; frame: IL, count, command, answer
        assertArrayEquals(bytes(0x02, 2, 0x25, 0), udp(port, packet(0x25, *pass, 7)))
        assertEquals("7", runBlocking { settings.get(SettingType.NUMBER_SCALES) })
        assertArrayEquals(bytes(0x02, 4, 0x1A, 0, 123, 0), udp(port, packet(0x1A, *pass)))
    }

    @Test
    fun dateAndTimeAreReadWithoutPassword() {
        val port = scope.serve(UdpServerConnectionController(0), handler, ProtocolType.Obmenia)
        val now = Calendar.getInstance()
        // day, month, two-digit year; then hour, minute, second
        assertArrayEquals(bytes(0x02, 5, 0x2B, 0, now[Calendar.DAY_OF_MONTH], now[Calendar.MONTH] + 1, now[Calendar.YEAR] % 100), udp(port, packet(0x2B)))
        val time = udp(port, packet(0x2A))
        assertArrayEquals(bytes(0x02, 5, 0x2A, 0), time.copyOf(4))
        val seconds = time[4] * 3600 + time[5] * 60 + time[6] - (now[Calendar.HOUR_OF_DAY] * 3600 + now[Calendar.MINUTE] * 60 + now[Calendar.SECOND])
        assertTrue(seconds in 0..5)
    }

    @Test
    fun predictionStatusBeforeAnyRecognitionIsNotStarted() {
        val port = scope.serve(UdpServerConnectionController(0), handler, ProtocolType.Obmenia)
        assertArrayEquals(bytes(0x02, 3, 0xFF, 0x23, 0xC1), udp(port, packet(0xFF, 0x23, *pass)))
    }

    @Test
    fun badPasswordUnknownCommandAndShortPacketGetErrorCodes() {
        val port = scope.serve(UdpServerConnectionController(0), handler, ProtocolType.Obmenia)

        assertArrayEquals(bytes(0x02, 2, 0x25, 0x7A), udp(port, packet(0x25, '9'.code, '9'.code, '9'.code, '9'.code, 7)))
        assertEquals("1", runBlocking { settings.get(SettingType.NUMBER_SCALES) })
        assertArrayEquals(bytes(0x02, 2, 0x7F, 0x78), udp(port, packet(0x7F)))
        assertArrayEquals(bytes(0x02, 2, 0, 0x78), udp(port, bytes(0x02)))
    }

    @Test
    fun editPasswordReplacesTheAdminPassword() {
        val port = scope.serve(UdpServerConnectionController(0), handler, ProtocolType.Obmenia)

        assertArrayEquals(bytes(0x02, 2, 0x16, 0), udp(port, packet(0x16, *pass, '5'.code, '6'.code, '7'.code, '8'.code)))
        assertArrayEquals(bytes(0x02, 2, 0x1A, 0x7A), udp(port, packet(0x1A, *pass)))
        assertArrayEquals(bytes(0x02, 4, 0x1A, 0, 123, 0), udp(port, packet(0x1A, '5'.code, '6'.code, '7'.code, '8'.code)))
    }

    @Test
    fun fileUploadOverTcp() {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 1000, 1000) // free space for the upload
        val port = scope.serve(TcpServerConnectionController(0, ObmeniaPacketReader()), handler, ProtocolType.Obmenia)
        val content = "PLU;NAME\n1;Apples\n".toByteArray()
        val path = "upload/products.csv".toByteArray()
        val md5 = MessageDigest.getInstance("MD5").digest(content)

        Socket(InetAddress.getLoopbackAddress(), port).use { socket ->
            socket.soTimeout = 5000
            val input = DataInputStream(socket.getInputStream())
            fun send(vararg body: Byte): ByteArray {
                val request = byteArrayOf(0x02, (body.size + 1).toByte(), 0xA9.toByte()) + body
                socket.getOutputStream().write(ObmeniaPacketReader().generatePacket(request))
                val size = ByteArray(4).also { input.readFully(it) }
                return ByteArray(size[0].toInt()).also { input.readFully(it) }
            }
            val ok = bytes(0x02, 2, 0xA9, 0)
            // name packet (type 1, path length LE, path), hash packet (type 2, MD5), last part (type 3, flag 1, offset, size)
            assertArrayEquals(ok, send(*pass.map { it.toByte() }.toByteArray(), 1, path.size.toByte(), 0, *path))
            assertArrayEquals(ok, send(*pass.map { it.toByte() }.toByteArray(), 2, *md5))
            assertArrayEquals(ok, send(*pass.map { it.toByte() }.toByteArray(), 3, 1, 0, 0, 0, 0, content.size.toByte(), 0, *content))
        }
        assertArrayEquals(content, File(Constants.APP_DIRECTORY_PATH, "upload/products.csv").readBytes())
    }
}
