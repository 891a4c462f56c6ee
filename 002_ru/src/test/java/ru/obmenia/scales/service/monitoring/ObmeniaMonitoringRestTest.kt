package ru.obmenia.scales.service.monitoring

import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.main.settings.SystemDateSetting
import ru.obmenia.scales.service.main.settings.base.IMonitoringSettingsManager
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.monitoring.commonModels.MonitoringAlertData
import ru.obmenia.scales.service.monitoring.commonModels.MonitoringDeviceData
import ru.obmenia.scales.service.monitoring.commonModels.MonitoringPasswordData
import ru.obmenia.scales.service.monitoring.obmeniaMonitoring.ObmeniaMonitoringHandler
import ru.obmenia.scales.service.monitoring.obmeniaMonitoring.ObmeniaMonitoringLocalDataSource
import ru.obmenia.scales.service.monitoring.obmeniaMonitoring.ObmeniaMonitoringRemoteDataSource
import ru.obmenia.scales.service.monitoring.obmeniaMonitoring.ObmeniaMonitoringRest
import ru.obmenia.scales.service.monitoring.obmeniaMonitoring.models.ObmeniaMonitoringConnectionSettings
import ru.obmenia.scales.service.monitoring.obmeniaMonitoring.models.ObmeniaMonitoringSettings
import ru.obmenia.scales.service.security.base.IPasswordManager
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

    /** The own-monitoring handler as Monitoring builds it, with its settings held in memory. */
    private fun handler(secret: String): ObmeniaMonitoringHandler {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_ETHERNET) })
        val settings = ObmeniaMonitoringSettings(ObmeniaMonitoringConnectionSettings().apply { address = server.url(); clientSecret = secret })
        val monitoringSettings = object : IMonitoringSettingsManager {
            override suspend fun getMonitoringSettings(): MonitoringSettings = settings
            override suspend fun getFileStorageBucket() = ""
            override suspend fun getFileStorageEndpoint() = ""
            override suspend fun getFilesStorageLogin() = ""
            override suspend fun getFilesStoragePassword() = MonitoringPasswordData()
            override suspend fun setFileStorageBucket(bucket: String) = Unit
            override suspend fun setFileStorageEndpoint(endpoint: String) = Unit
            override suspend fun setFilesStorageLogin(login: String) = Unit
            override suspend fun setFilesStoragePassword(filesStoragePassword: MonitoringPasswordData) = Unit
            override suspend fun setMonitoringSettings(monitoringSettings: MonitoringSettings) = Unit
        }
        val settingsManager = object : ISettingsManager {
            override suspend fun get(settingType: SettingType) = settingType.default
            override suspend fun set(settingType: SettingType, value: String) = Unit
            override fun getWithRunBlocking(settingName: String) = SettingType.valueOf(settingName).default
            override suspend fun getSystemDateSettings(): SystemDateSetting = throw UnsupportedOperationException()
            override suspend fun setSystemDateSettings(settings: SystemDateSetting) = throw UnsupportedOperationException()
        }
        val passwords = object : IPasswordManager {
            override fun isUseLocalManufacturerPassword() = false
            override suspend fun getRuleSettingByPassword(password: String): RuleSetting? = null
            override suspend fun getPasswordByRule(rule: RuleSetting): String? = null
            override suspend fun changePasswordByRule(rule: RuleSetting, newPassword: String) = Unit
            override fun getManufacturerDefaultLocalPassword() = ""
        }
        return ObmeniaMonitoringHandler(settingsManager, ObmeniaMonitoringRemoteDataSource(context),
            ObmeniaMonitoringLocalDataSource(monitoringSettings, context), Gson(), context, passwords)
    }

    @Test(timeout = 30_000)
    fun handlerLogsInRegistersAndReportsThroughTheServer() = runBlocking {
        val handler = handler("secret")
        handler.reInitConnection()
        assertEquals(null, handler.login().error)
        val id = handler.registerDevice("SN-2", modelCode = "M1")!!
        handler.setLocalAttachedDeviceData(MonitoringDeviceData(id, "SN-2", "M1"))
        assertTrue(handler.sendDeviceInformationAttributes(mapOf("Ip" to "127.0.0.1")))
        assertTrue(handler.sendAlert(MonitoringAlertData(501, "no paper")))
        assertTrue(handler.sendHeartbeat())
        assertEquals(501, server.received["$id alert"]!![0].asJsonObject["error_code"].asInt)

        server.addTask(id, "nope", mapOf())
        val task = handler.getTask()!!
        assertTrue(handler.sendTaskError(task.id, "nope Error", "unknown"))
        assertEquals("unknown", server.taskResults["${task.id} error"]!!.asJsonObject["error_description"].asString)
    }
}
