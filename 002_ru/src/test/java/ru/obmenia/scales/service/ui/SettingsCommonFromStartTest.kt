package ru.obmenia.scales.service.ui

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import ru.obmenia.scales.common.ui.ProgressBarActivity
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.FAKE_SCALES
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.app.ApplicationService
import ru.obmenia.scales.service.main.backup.BackupType
import ru.obmenia.scales.service.ui.settings.main.common.reboot.ScalesRebootSettings

/**
 * The Common settings section from the service's start (as [SettingsFromStartTest] opens it): its switches
 * and shortcuts, the scheduled reboot, the reset to defaults, and a backup made and restored through its screens.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ApplicationService::class, qualifiers = "w800dp-h1280dp")
class SettingsCommonFromStartTest : RuleServerStarts() {
    @Test
    fun commonSectionSavesItsSwitches() = started().use { s ->
        val switches = mapOf(R.string.use_pinyin to SettingType.USE_PINYIN, R.string.memory_status_monitoring to SettingType.WATCHER_NATIVE_MEMORY,
            R.string.calculating_product_rate to SettingType.CALCULATING_PRODUCT_RATE, R.string.update_data_from_data_transfer to SettingType.FILE_DATA_TRANSFER_ON)
        val before = switches.values.map { s.setting(it).toBoolean() }
        val settings = s.settings("!manuf", R.string.common)
        switches.keys.forEach { settings.row(it).requireViewById<View>(R.id.viewSwitch).performClick() }
        settings.menu(R.id.action_save)
        assertTrue(s.until { switches.values.map { s.setting(it).toBoolean() } == before.map { !it } })
    }

    @Test
    fun commonSectionResetsTheSettingsToTheirDefaultsAndReboots() {
        started(FAKE_SCALES, SettingType.NAME_SHOP to "Лавка").use { s ->
            // an Admin's reset: the defaults of the passwords, which a Service or Manufacturer reset sets too, are placeholders that their validation refuses
            val settings = s.settings("remote-admin", R.string.common, R.string.return_to_default_settings)
            settings.dialogButton(DialogInterface.BUTTON_POSITIVE)
            assertTrue(s.until { ShadowToast.getTextOfLatestToast() == s.app.getString(R.string.all_available_settings_have_been_reset) })
            assertEquals(SettingType.NAME_SHOP.default, s.setting(SettingType.NAME_SHOP))
            assertTrue("reboot " in s.host.shellLines("reboot "))
        }
    }

    @Test
    fun commonSectionOpensTheSystemDateAndLanguageSettings() = started().use { s ->
        val settings = s.settings("!manuf", R.string.common, R.string.set_date_time)
        assertTrue(generateSequence { shadowOf(s.app).nextStartedActivity }.any { it.action == android.provider.Settings.ACTION_DATE_SETTINGS })
        settings.click(R.string.set_language)
        assertTrue(generateSequence { shadowOf(s.app).nextStartedActivity }.any { it.action == android.provider.Settings.ACTION_LOCALE_SETTINGS })
    }

    @Test
    fun commonSectionSwitchesTheAutoRebootAndItsAlarm() = started().use { s ->
        fun rebootOn() = Gson().fromJson(s.setting(SettingType.SCALES_REBOOT_SETTINGS), ScalesRebootSettings::class.java).rebootOn
        val before = rebootOn()
        val settings = s.settings("!manuf", R.string.common, R.string.scales_auto_reboot)
        settings.row(R.string.reboot_on).requireViewById<View>(R.id.viewSwitch).performClick()
        settings.menu(R.id.action_save)
        val alarms = shadowOf(s.app.getSystemService(android.app.AlarmManager::class.java))
        assertTrue(s.until { rebootOn() != before && alarms.scheduledAlarms.isNotEmpty() != before })
    }

    @Test
    fun commonSectionBacksUpTheChosenElementsToAUsbFlashAndRestoresThem() {
        usbFlash("backup") { flash ->
            started().use { s ->
                val settings = s.settings("remote-admin", R.string.common, R.string.backupSettings, R.string.create_backup)
                settings.dialogButton(DialogInterface.BUTTON_POSITIVE)
                s.pick(flash.name)
                settings.dialogButton(DialogInterface.BUTTON_POSITIVE)
                s.until { (settings.shown?.view?.findViewById<ViewGroup>(R.id.radioGroup)?.childCount ?: 0) > 0 }
                assertEquals(s.app.getString(R.string.create_backup), settings.title)
                settings.choose(BackupType.Settings.resourceId)
                Robolectric.buildActivity(ProgressBarActivity::class.java, s.opened(ProgressBarActivity::class.java)).setup()
                assertTrue(s.until { flash.list().orEmpty().isNotEmpty() })
                val backup = flash.list()!!.single()
                val shop = s.setting(SettingType.NAME_SHOP)
                runBlocking { s.service.commonSettingManager.run { set(SettingType.NAME_SHOP, "Другая"); set(SettingType.WAITING_INTERVAL_FOR_PRINTER, "7000") } }

                settings.click(R.string.restore_from_backup)
                settings.dialogButton(DialogInterface.BUTTON_POSITIVE)
                settings.dialogButton(DialogInterface.BUTTON_POSITIVE) // OK on the list of the flashes, none chosen
                assertEquals(s.app.getString(R.string.need_choose_place_inner_usb_flash), ShadowToast.getTextOfLatestToast())
                settings.click(R.string.restore_from_backup)
                settings.dialogButton(DialogInterface.BUTTON_POSITIVE)
                s.pick(flash.name)
                s.pick(backup)
                settings.dialogButton(DialogInterface.BUTTON_POSITIVE)
                s.until { (settings.shown?.view?.findViewById<ViewGroup>(R.id.radioGroup)?.childCount ?: 0) > 0 }
                assertEquals(s.app.getString(R.string.restore_from_backup), settings.title)
                settings.choose(BackupType.Settings.resourceId)
                val restore = Robolectric.buildActivity(ProgressBarActivity::class.java, s.opened(ProgressBarActivity::class.java)).setup().get()
                assertTrue(s.until { s.app.getString(R.string.backup_restoring_completed) in with(settings) { restore.window.decorView.texts() } })
                assertEquals(shop, s.setting(SettingType.NAME_SHOP))
                assertEquals(SettingType.WAITING_INTERVAL_FOR_PRINTER.default, s.setting(SettingType.WAITING_INTERVAL_FOR_PRINTER))
            }
        }
    }
}
