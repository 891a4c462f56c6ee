package ru.obmenia.scales.service.main.backup

import java.io.File
import java.nio.file.Files
import javax.inject.Provider
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.obmenia.scales.common.Constants
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.StartService
import ru.obmenia.scales.service.di.other.BackupManagerModule
import ru.obmenia.scales.service.dto.LabelTemplateShortDto
import ru.obmenia.scales.service.external.ExternalAppManager
import ru.obmenia.scales.service.main.backup.handlers.IBackupHandler
import ru.obmenia.scales.service.main.backup.handlers.ScenariosBackupHandler
import ru.obmenia.scales.service.main.backup.handlers.SettingsBackupHandler
import ru.obmenia.scales.service.main.settings.FreshSettings
import ru.obmenia.scales.service.protocols.msp.CommandStateHandler
import ru.obmenia.scales.service.protocols.msp.ProductUpdateDateTimeManager
import ru.obmenia.scales.service.protocols.msp.common.ExternalAppHandlersHolder
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ScalesBackupHandlersHolder
import ru.obmenia.scales.service.settings.impl.ValidatorSettingsImpl

/** A backup of settings and scenarios made and restored through BackupManager as BackupManagerModule builds it. */
@RunWith(RobolectricTestRunner::class)
class BackupManagerTest {
    private val fresh = FreshSettings()
    private val context = fresh.context
    private val gson = fresh.gson
    private val settings = fresh.manager
    private val validators = fresh.module.provideValidatorsSettings(ValidatorSettingsImpl(fresh.labelTemplates, gson))
    private val handlers = mapOf<Class<out IBackupHandler>, Provider<IBackupHandler>>(
        SettingsBackupHandler::class.java to Provider {
            SettingsBackupHandler(context, gson, settings, validators, ExternalAppManager(gson, ExternalAppHandlersHolder(emptyMap())))
        },
        ScenariosBackupHandler::class.java to Provider { ScenariosBackupHandler(context) },
    )
    private val updates = ProductUpdateDateTimeManager(context)
    private val backupManager = with(BackupManagerModule()) {
        provideBackupManager(
            gson, context, settings, ScalesBackupHandlersHolder(handlers), updates,
            provideMigrationManager(gson, validators, settings, context), CommandStateHandler(context), validators
        )
    }
    private val scenarios = File(Constants.APP_SCENARIOS_PATH)
    private val usb = Files.createTempDirectory("usb").toFile()
    private val types = listOf(BackupType.Settings, BackupType.Scenarios)

    @After
    fun tearDown() {
        updates.stopProductsUpdateBroadcastTimer() // its broadcast would land in a later test's app
        usb.deleteRecursively()
        scenarios.deleteRecursively()
        fresh.db.close()
    }

    private fun prepare() = runBlocking {
        // The device's free space, which the scenarios handler checks first.
        StartService.freeSpace()
        // The label templates that the default template ids name, so the restored settings validate.
        listOf(1, 101, 102, 103).forEach { fresh.labelTemplates.save(LabelTemplateShortDto(it, "t$it", 40, false)) }
        settings.set(SettingType.NAME_SHOP, "Лавка")
        File(scenarios, "default").apply { mkdirs() }.resolve("home.json").writeText("""{"type":"View"}""")
    }

    private fun change() = runBlocking {
        settings.set(SettingType.NAME_SHOP, "Другая")
        File(scenarios, "default/home.json").writeText("changed")
    }

    private suspend fun made(rule: RuleSetting) =
        backupManager.makeBackup(types, rule, usb) {} ?: throw AssertionError(backupManager.lastException)

    @Test
    fun settingsAndScenariosAreBackedUpAndRestored() = runBlocking {
        prepare()
        val zip = made(RuleSetting.Admin)
        assertEquals(setOf("backup_config.json", "settings.json", "scenarios.zip"),
            java.util.zip.ZipFile(zip).use { z -> z.entries().toList().map { it.name }.toSet() })

        change()
        assertEquals(ObmeniaScaleResults.NO_ERRORS, backupManager.secureRestore(zip, null, RuleSetting.Admin) {})

        assertEquals("Лавка", settings.get(SettingType.NAME_SHOP))
        assertEquals("""{"type":"View"}""", File(scenarios, "default/home.json").readText())
        assertEquals(false, backupManager.isBusy())
    }

    @Test
    fun aRestoreNeedsTheRuleTheBackupWasMadeWith() = runBlocking {
        prepare()
        val zip = made(RuleSetting.Service)
        change()

        assertEquals(ObmeniaScaleResults.ACCESS_DENIED, backupManager.secureRestore(zip, null, null) {})
        assertEquals(ObmeniaScaleResults.ACCESS_DENIED, backupManager.secureRestore(zip, null, RuleSetting.Admin) {})
        assertEquals("Другая", settings.get(SettingType.NAME_SHOP))
        // no rule, no backup
        assertNull(backupManager.makeBackup(types, null, usb) {})
    }
}
