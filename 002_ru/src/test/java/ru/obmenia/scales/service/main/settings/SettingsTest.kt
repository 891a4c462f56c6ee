package ru.obmenia.scales.service.main.settings

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.database.ScalesDatabase
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.di.SerializeModule
import ru.obmenia.scales.service.di.settings.SettingsModule
import ru.obmenia.scales.service.dto.LabelTemplateDto
import ru.obmenia.scales.service.hardware.printer.impl.LabelTemplateBitmapHolder
import ru.obmenia.scales.service.main.SystemManagerImpl
import ru.obmenia.scales.service.main.exceptions.ValidationException
import ru.obmenia.scales.service.main.predict.visionAI.RalbeVioSettings
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.main.settings.base.getDefaultLabelTemplateId
import ru.obmenia.scales.service.main.settings.base.getNameShop
import ru.obmenia.scales.service.main.settings.base.getTimeAutoSync
import ru.obmenia.scales.service.main.settings.base.getWorkingPos2Protocol
import ru.obmenia.scales.service.main.settings.base.returnToDefaultSettings
import ru.obmenia.scales.service.main.settings.base.setDefaultLabelTemplateId
import ru.obmenia.scales.service.main.settings.base.setNameShop
import ru.obmenia.scales.service.protocols.msp.common.ExternalAppHandlersHolder
import ru.obmenia.scales.service.repository.LabelTemplateRepositoryImpl
import ru.obmenia.scales.service.security.protection.DataProtection
import ru.obmenia.scales.service.settings.impl.ValidatorSettingsImpl

/** The settings manager and its validators as SettingsModule builds them, over a fresh ScalesDatabase. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val db = Room.inMemoryDatabaseBuilder(context, ScalesDatabase::class.java).allowMainThreadQueries().build()
    private val gson = SerializeModule().provideGson()
    private val labelTemplates = LabelTemplateRepositoryImpl(
        db, db.labelTemplateDao(), db.labelItemDao(), db.labelItemTextDao(), db.labelItemGlobalTextDao(),
        db.globalTextDao(), db.labelItemSpecialTextDao(), db.labelItemBarcodeDao(), db.labelItemDatamatrixDao(),
        db.labelItemGraphicDao(), db.labelItemImageDao(), db.labelImageDao(), LabelTemplateBitmapHolder(),
        db.labelTransactionDao()
    )
    private val validators = ValidatorSettingsImpl(labelTemplates, gson)
    private val system: SystemManagerImpl = SystemManagerImpl(dagger.Lazy { settings })
    private val manager: SettingsManagerImpl = with(SettingsModule()) {
        SettingsManagerImpl(
            context, provideValidatorsSettings(validators), gson,
            provideSettingRepositoryExternalApp(context, ExternalAppHandlersHolder(emptyMap())),
            provideSettingRepositorySystemWiFi(gson, context),
            provideSettingRepositorySystemDateSetting(context, system, gson),
            provideSettingRepositorySystemSettings(system),
            provideSettingRepositoryDatabase(db.settingDao()),
            provideSettingRepositorySystemDeviceInfo(context),
            provideSettingRepositoryNetworkConnection(gson, context),
            DataProtection()
        )
    }
    private val settings: ISettingsManager = SettingsModule().provideSettingsManagerImpl(manager)

    @After
    fun close() = db.close()

    @Test
    fun freshInstallGivesDefaultsAndStoresWrittenValues() = runBlocking {
        assertEquals(1, settings.getDefaultLabelTemplateId())
        assertEquals(false, settings.getWorkingPos2Protocol())
        assertEquals(true, settings.getTimeAutoSync())
        assertTrue(manager.getPredictionSettings() is RalbeVioSettings)

        labelTemplates.save(LabelTemplateDto(12, "58x40", 40, 58))
        settings.setDefaultLabelTemplateId(12)
        settings.setNameShop("Лавка")

        assertEquals(12, settings.getDefaultLabelTemplateId())
        assertEquals("Лавка", settings.getWithRunBlocking("NAME_SHOP"))
        assertEquals(setOf("12", "Лавка"), db.settingDao().getAll().map { it.value }.toSet())
    }

    @Test
    fun refusedValuesAreNotStoredAndResetKeepsTheModel() = runBlocking {
        // No template 40 exists, so the default template id is refused and nothing is written.
        val refused = assertThrows(ValidationException::class.java) { runBlocking { settings.setDefaultLabelTemplateId(40) } }
        assertEquals(R.string.label_template_not_found, refused.idRes)
        assertEquals(1, settings.getDefaultLabelTemplateId())

        settings.setNameShop("Лавка")
        settings[SettingType.MODEL_SCALES] = "3"
        assertTrue(settings.returnToDefaultSettings(RuleSetting.Manufacturer))
        assertEquals(SettingType.NAME_SHOP.default, settings.getNameShop())
        assertEquals("3", settings[SettingType.MODEL_SCALES])
    }

    @Test
    fun validatorsAcceptAndRefuseByTheirRules() = runBlocking {
        fun ok(type: SettingType, value: String) = runBlocking { validators.validate(type, value).success }
        assertTrue(ok(SettingType.TYPE_OF_INTERACTION_WITH_DATA, SettingType.TYPE_OF_INTERACTION_WITH_DATA.default))
        assertEquals(false, ok(SettingType.TYPE_OF_INTERACTION_WITH_DATA, "1"))
        assertTrue(ok(SettingType.COST_ROUNDING_UP_THRESHOLD, "99"))
        assertEquals(false, ok(SettingType.COST_ROUNDING_UP_THRESHOLD, "100"))
        assertEquals(false, ok(SettingType.DATE_FORMAT, "dd.qq"))
        assertEquals(false, ok(SettingType.SERVER_SCALES_URL, "scales.local"))
        assertTrue(ok(SettingType.PASSWORDS, """{"Admin":"1234","Service":"ab12"}"""))
        assertEquals(false, ok(SettingType.PASSWORDS, """{"Admin":"12a4","Service":"ab12"}"""))
        assertTrue(ok(SettingType.PREDICTION_SETTINGS, SettingType.PREDICTION_SETTINGS.default))
        assertEquals(false, ok(SettingType.PREDICTION_SETTINGS, """{"type":"SCALAVISION","url":"x","token":"t"}"""))
    }
}
