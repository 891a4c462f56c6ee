package ru.obmenia.scales.service.monitoring

import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.obmenia.scales.service.monitoring.obmeniaMonitoring.ObmeniaMonitoringRest
import ru.obmenia.stubs.servers.MonitoringServer

@RunWith(RobolectricTestRunner::class)
class ObmeniaMonitoringRestTest {
    private val server = MonitoringServer("secret")

    @After
    fun stop() = server.close()

    @Test(timeout = 30_000)
    fun refusedLoginAndSilentServerGiveNoSuccess() = runBlocking {
        val refused = ObmeniaMonitoringRest(server.url()).login("device", "wrong")
        assertEquals(401, refused.code)
        assertEquals("invalid_client", refused.errorBody?.error)

        val closed = MonitoringServer("secret").apply { close() }
        val silent = ObmeniaMonitoringRest(closed.url())
        val response = silent.heartbeat("x")
        assertEquals(-1, response.code)
        assertFalse(response.isSuccess)
    }
}
