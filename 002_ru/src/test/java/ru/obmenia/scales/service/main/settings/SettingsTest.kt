package ru.obmenia.scales.service.main.settings

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.database.ScalesDatabase
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.main.settings.base.getDefaultLabelTemplateId
import ru.obmenia.scales.service.main.settings.base.getNameShop
import ru.obmenia.scales.service.main.settings.base.getTimeAutoSync
import ru.obmenia.scales.service.main.settings.base.getWorkingPos2Protocol
import ru.obmenia.scales.service.main.settings.base.returnToDefaultSettings
import ru.obmenia.scales.service.main.settings.base.setDefaultLabelTemplateId
import ru.obmenia.scales.service.main.settings.base.setNameShop

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val db = Room.inMemoryDatabaseBuilder(
        ApplicationProvider.getApplicationContext(), ScalesDatabase::class.java
    ).build()
    private val repository = SettingRepositoryDatabase(db.settingDao())

    /** The settings manager's storage part, over the database repository. */
    private val settings = object : ISettingsManager {
        override suspend fun get(settingType: SettingType) = repository.getSetting(settingType)?.value ?: settingType.default
        override suspend fun set(settingType: SettingType, value: String) = repository.setSetting(settingType, value)
        override fun getWithRunBlocking(settingName: String) = runBlocking { get(SettingType.valueOf(settingName)) }
        override suspend fun getSystemDateSettings(): SystemDateSetting =
            Gson().fromJson(get(SettingType.SYSTEM_DATE_SETTING), SystemDateSetting::class.java)
        override suspend fun setSystemDateSettings(settings: SystemDateSetting) =
            set(SettingType.SYSTEM_DATE_SETTING, Gson().toJson(settings))
    }

    @After
    fun close() = db.close()

    @Test
    fun unsetSettingsReadTheirDefaultsAndWritesAreStored() = runBlocking {
        assertEquals(1, settings.getDefaultLabelTemplateId())
        assertEquals(false, settings.getWorkingPos2Protocol())
        assertEquals(true, settings.getTimeAutoSync())

        settings.setDefaultLabelTemplateId(7)
        settings.setDefaultLabelTemplateId(8)

        assertEquals(8, settings.getDefaultLabelTemplateId())
        assertEquals(listOf("8"), db.settingDao().getAll().map { it.value })
        assertEquals("8", settings.getWithRunBlocking("DEFAULT_TEMPLATE_ID"))
    }

    @Test
    fun deletingAValueFallsBackToTheDefault() = runBlocking {
        repository.setSetting(SettingType.NAME_SHOP, "Лавка")
        repository.setSetting(SettingType.NAME_SHOP, null)
        assertNull(repository.getSetting(SettingType.NAME_SHOP))
        assertEquals(SettingType.NAME_SHOP.default, settings.getNameShop())
    }

    @Test
    fun resetToDefaultsKeepsTheModelOfTheScales() = runBlocking {
        settings.setNameShop("Лавка")
        settings[SettingType.MODEL_SCALES] = "3"

        assertTrue(settings.returnToDefaultSettings(RuleSetting.Manufacturer))

        assertEquals(SettingType.NAME_SHOP.default, settings.getNameShop())
        assertEquals("3", settings[SettingType.MODEL_SCALES])
    }
}
