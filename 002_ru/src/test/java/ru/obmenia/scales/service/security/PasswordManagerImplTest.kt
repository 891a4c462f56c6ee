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
import ru.obmenia.scales.service.protocols.MemorySettings
import ru.obmenia.stubs.servers.ScalesRuleServer

@RunWith(RobolectricTestRunner::class)
class PasswordManagerImplTest {
    private val server = ScalesRuleServer(mapOf("remote-service" to "Service"))

    private val settings = MemorySettings().apply {
        values += mapOf(
            SettingType.PASSWORDS to """{"Admin":"1111","Manufacturer":"2222"}""",
            SettingType.SERVER_SCALES_URL to server.url(),
        )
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
