package ru.obmenia.scales.service.monitoring

import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.obmenia.scales.service.main.settings.base.IMonitoringSettingsManager
import ru.obmenia.scales.service.monitoring.obmeniaMonitoring.ObmeniaMonitoringLocalDataSource
import ru.obmenia.scales.service.monitoring.obmeniaMonitoring.ObmeniaMonitoringRest
import ru.obmenia.scales.service.monitoring.obmeniaMonitoring.models.ObmeniaMonitoringConnectionSettings
import ru.obmenia.scales.service.monitoring.obmeniaMonitoring.models.ObmeniaMonitoringSettings
import ru.obmenia.scales.service.ui.settings.unused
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

    @Test
    fun savedSettingsKeepTheirPollingInterval() = runBlocking {
        val stored = object : IMonitoringSettingsManager by unused() {
            var value: MonitoringSettings = ObmeniaMonitoringSettings(ObmeniaMonitoringConnectionSettings(), 540_000)
            override suspend fun getMonitoringSettings() = value
            override suspend fun setMonitoringSettings(monitoringSettings: MonitoringSettings) { value = monitoringSettings }
        }
        ObmeniaMonitoringLocalDataSource(stored, ApplicationProvider.getApplicationContext())
            .setSettings(ObmeniaMonitoringSettings(ObmeniaMonitoringConnectionSettings(), 60_000))

        assertEquals(60_000L, stored.value.pingDuration)
    }
}
