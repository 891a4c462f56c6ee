package ru.obmenia.scales.service.security

import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.main.settings.SystemDateSetting
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.stubs.servers.ScalesRuleServer

@RunWith(RobolectricTestRunner::class)
class PasswordManagerImplTest {
    private val server = ScalesRuleServer(mapOf("remote-service" to "Service"))

    /** Settings held in a map, as the settings store keeps them by type. */
    private val settings = object : ISettingsManager {
        val values = mutableMapOf(
            SettingType.PASSWORDS to """{"Admin":"1111","Manufacturer":"2222"}""",
            SettingType.SERVER_SCALES_URL to server.url(),
        )
        override suspend fun get(settingType: SettingType) = values[settingType] ?: settingType.default
        override suspend fun set(settingType: SettingType, value: String) { values[settingType] = value }
        override fun getWithRunBlocking(settingName: String) = values[SettingType.valueOf(settingName)]!!
        override suspend fun getSystemDateSettings(): SystemDateSetting = throw UnsupportedOperationException()
        override suspend fun setSystemDateSettings(settings: SystemDateSetting) = throw UnsupportedOperationException()
    }

    @After
    fun stop() = server.close()

    @Test(timeout = 30_000)
    fun aManufacturerEntryIsIgnoredAndAChangedPasswordGivesItsRole() = runBlocking {
        val manager = PasswordManagerImpl(settings, Gson(), ServerScalesHolder(settings[SettingType.SERVER_SCALES_URL]))
        // a Manufacturer entry in PASSWORDS is ignored; only the local manufacturer password counts
        assertNull(manager.getRuleSettingByPassword("2222"))

        manager.changePasswordByRule(RuleSetting.Service, "3333")
        assertEquals(RuleSetting.Service, manager.getRuleSettingByPassword("3333"))
        assertEquals("1111", manager.getPasswordByRule(RuleSetting.Admin))
    }
}
