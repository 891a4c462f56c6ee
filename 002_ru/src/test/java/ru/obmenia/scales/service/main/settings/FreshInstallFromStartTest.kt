package ru.obmenia.scales.service.main.settings

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.obmenia.scales.database.ScalesDatabase
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.libLabelPrintingDatabase.db.LabelPrintingDatabase
import ru.obmenia.scales.libPredictionDatabase.db.PredictionDatabase
import ru.obmenia.scales.service.StartedService
import ru.obmenia.scales.service.app.ApplicationService
import ru.obmenia.scales.service.main.settings.base.ICachingSettingsManager
import ru.obmenia.scales.service.main.settings.base.getDefaultLabelTemplateId
import ru.obmenia.scales.service.main.settings.base.getNameShop
import ru.obmenia.scales.service.main.settings.base.setNameShop

/** What the first start of a fresh install leaves in the databases, and its settings as the service reads and writes them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ApplicationService::class)
class FreshInstallFromStartTest {
    @Test
    fun theFirstStartMakesEmptyDatabasesAndReadsTheDefaultSettingsUntilOthersAreWritten() {
        StartedService().use { started ->
            val db = ScalesDatabase.getInstance(started.app).openHelper.readableDatabase
            fun values(sql: String) = db.query(sql).use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() }
            assertEquals(ScalesDatabase.CURRENT_VERSION_DATABASE, db.version)
            val tables = values("SELECT name FROM sqlite_master WHERE type = 'table' AND name NOT IN ('android_metadata', 'sqlite_sequence', 'room_master_table')")
            assertEquals(29, tables.size)
            assertEquals(tables.map { "$it 0" }, tables.map { "$it " + values("SELECT count(*) FROM `$it`").single() })
            assertEquals(PredictionDatabase.CURRENT_VERSION_DATABASE, PredictionDatabase.getInstance(started.app).openHelper.readableDatabase.version)
            assertEquals(LabelPrintingDatabase.CURRENT_VERSION_DATABASE, LabelPrintingDatabase.getInstance(started.app).openHelper.readableDatabase.version)

            // No setting is stored: the service reads each one's default, the typed managers too.
            val settings = started.service.commonSettingManager
            val caching = settings as ICachingSettingsManager
            runBlocking {
                assertEquals(SettingType.NAME_SHOP.default, settings.getNameShop())
                assertEquals(1, settings.getDefaultLabelTemplateId())
                assertEquals(true, caching.getEnabledCachingImages())
                settings.setNameShop("Лавка")
                caching.setEnabledCachingImages(false)
                assertEquals("Лавка", settings.getWithRunBlocking("NAME_SHOP"))
                assertEquals(false, caching.getEnabledCachingImages())
            }
            assertEquals(listOf("15 Лавка", "31 false"), values("SELECT code || ' ' || value FROM setting ORDER BY code"))
        }
    }
}
