package ru.obmenia.appadb

import android.content.Intent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.obmenia.CompanionHost

@RunWith(RobolectricTestRunner::class)
class AdbAppTest {
    private val host = CompanionHost()
    private val adb = host.bind(BoundService::class.java)

    @After
    fun tearDown() = host.close()

    @Test
    fun startRunsAdbOverTcpAsRootAndStopEndsIt() {
        assertEquals("true", host.call { adb.start(it) }.body)
        val lines = host.shellLines("su -c start adbd")
        assertTrue(lines.containsAll(listOf("su -c setprop service.adb.tcp.port 5555", "su -c stop adbd", "su -c start adbd")))
        assertTrue(host.call { adb.isRunning(it) }.success)

        assertEquals("true", host.call { adb.stop(it) }.body)
        assertFalse(host.call { adb.isRunning(it) }.success)
    }

    @Test
    fun autorunIsKeptAndAnUnknownParameterIsRefusedOnce() {
        assertTrue(host.call { adb.setParam("autorun", "false", it) }.success)
        assertEquals("""{"autorun":false}""", host.call { adb.getParams(it) }.body)
        assertFalse(host.call { adb.setParam("port", "5556", it) }.success)
    }

    @Test
    fun bootStartsAdbWhenAutorunIsOn() {
        AdbBroadcastReceiver().onReceive(host.app, Intent(Intent.ACTION_BOOT_COMPLETED))
        assertTrue("su -c start adbd" in host.shellLines("su -c start adbd"))
    }
}
