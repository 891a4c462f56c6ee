package ru.obmenia.appvnc

import java.net.ServerSocket
import java.net.Socket
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.obmenia.CompanionHost
import ru.obmenia.appvnc.aidl.BoundService

@RunWith(RobolectricTestRunner::class)
class VncAppTest {
    private val host = CompanionHost()
    private val vnc = host.bind(BoundService::class.java)

    @After
    fun tearDown() = host.close()

    @Test
    fun startRestartAndStopTheServerOnItsPortWithItsPassword() {
        val port = ServerSocket(0).use { it.localPort }
        assertTrue(host.call { vnc.setParams("""{"userPassword":"secret","autorun":true,"port":$port}""", it) }.success)
        assertEquals("true", host.call { vnc.start(it) }.body)
        assertEquals("true", host.call { vnc.isRunning(it) }.body)
        assertEquals(2, greeting(port))

        assertTrue(host.call { vnc.executeCommand("RestartIfRunning", it) }.success)
        assertEquals(2, greeting(port))

        assertEquals("true", host.call { vnc.stop(it) }.body)
        assertFalse(host.call { vnc.isRunning(it) }.success)
    }

    @Test
    fun settingsAreKeptUnderTheServiceParameterNames() {
        assertTrue(host.call { vnc.setParam("port", "5901", it) }.success)
        assertTrue(host.call { vnc.setParam("autorun", "true", it) }.success)
        assertTrue(host.call { vnc.setParam("userPassword", "pw", it) }.success)
        assertEquals("""{"userPassword":"pw","autorun":true,"port":5901}""", host.call { vnc.getParams(it) }.body)
        assertFalse(host.call { vnc.setParam("userName", "x", it) }.success)
    }

    /** The security type the server offers after the RFB version exchange (the server may still be binding: 5 s). */
    private fun greeting(port: Int): Int = connect(port).use { socket ->
        socket.soTimeout = 60_000
        val input = socket.getInputStream()
        assertEquals("RFB 003.008\n", String(input.readNBytes(12)))
        socket.getOutputStream().write("RFB 003.008\n".toByteArray())
        input.readNBytes(2)[1].toInt()
    }

    private fun connect(port: Int, until: Long = System.currentTimeMillis() + 60_000): Socket =
        try { Socket("127.0.0.1", port) } catch (e: java.net.ConnectException) {
            if (System.currentTimeMillis() > until) throw e
            Thread.sleep(50); connect(port, until)
        }
}
