package ru.obmenia.scales.service.main.settings

import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.dto.LabelTemplateDto
import ru.obmenia.scales.service.main.exceptions.ValidationException
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.main.settings.base.getDefaultLabelTemplateId
import ru.obmenia.scales.service.main.settings.base.getNameShop
import ru.obmenia.scales.service.main.settings.base.getNumberOrganizationGS1
import ru.obmenia.scales.service.main.settings.base.returnToDefaultSettings
import ru.obmenia.scales.service.main.settings.base.setDefaultLabelTemplateId
import ru.obmenia.scales.service.main.settings.base.setNameShop
import ru.obmenia.scales.service.main.settings.base.setNumberOrganizationGS1

/** The settings manager and its validators as SettingsModule builds them ([FreshSettings]). */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val fresh = FreshSettings()
    private val db = fresh.db
    private val labelTemplates = fresh.labelTemplates
    private val module = fresh.module
    private val manager = fresh.manager
    private val settings: ISettingsManager = module.provideSettingsManagerImpl(manager)

    @After
    fun close() = db.close()

    @Test
    fun aDefaultTemplateIdIsStoredOnceItsTemplateExists() = runBlocking {
        labelTemplates.save(LabelTemplateDto(12, "58x40", 40, 58))
        settings.setDefaultLabelTemplateId(12)
        assertEquals(12, settings.getDefaultLabelTemplateId())
    }

    @Test
    fun refusedValuesAreNotStored() = runBlocking {
        // No template 40 exists, so the default template id is refused and nothing is written.
        val refused = assertThrows(ValidationException::class.java) { runBlocking { settings.setDefaultLabelTemplateId(40) } }
        assertEquals(R.string.label_template_not_found, refused.idRes)
        assertThrows(ValidationException::class.java) { runBlocking { settings.setNumberOrganizationGS1(0) } }
        assertThrows(ValidationException::class.java) { runBlocking { settings[SettingType.CACHING_DENSITY] = "99" } }
        assertEquals(emptyList<Any>(), db.settingDao().getAll())
    }

    @Test
    fun deletingAValueFallsBackToTheDefault() = runBlocking {
        val repository = module.provideSettingRepositoryDatabase(db.settingDao())
        repository.setSetting(SettingType.NAME_SHOP, "Лавка")
        repository.setSetting(SettingType.NAME_SHOP, null)
        assertNull(repository.getSetting(SettingType.NAME_SHOP))
        assertEquals(SettingType.NAME_SHOP.default, settings.getNameShop())
    }
}
