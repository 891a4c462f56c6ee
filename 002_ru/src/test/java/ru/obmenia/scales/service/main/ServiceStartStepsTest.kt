package ru.obmenia.scales.service.main

import android.app.AlarmManager
import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import dagger.Lazy
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.main.settings.IScalesRebootSettingsManager
import ru.obmenia.scales.service.main.settings.SystemDateSetting
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.ui.settings.main.common.reboot.RebootScheduleType
import ru.obmenia.scales.service.ui.settings.main.common.reboot.ScalesRebootSettings

/** The loader's start-up steps that stand in the system manager and the reboot manager. */
@RunWith(RobolectricTestRunner::class)
class ServiceStartStepsTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val shellLog = File(System.getenv("STUBS_SHELL_LOG") ?: "/tmp/stubs-shell.log")

    private fun rebootSettings(on: Boolean) = object : IScalesRebootSettingsManager {
        override suspend fun getScalesRebootSettings() =
            ScalesRebootSettings(on, RebootScheduleType.BY_INTERVAL.code, emptyList(), 5)
        override suspend fun setScalesRebootSettings(settings: ScalesRebootSettings) = Unit
    }

    @Test
    fun rebootAlarmFollowsTheStoredSettingsAndStartsTheCountdown() = runBlocking {
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        ScalesRebootManager(app, rebootSettings(false)).scheduleRebootAlarm()
        assertNull(alarms.nextScheduledAlarm)

        val before = System.currentTimeMillis()
        ScalesRebootManager(app, rebootSettings(true)).scheduleRebootAlarm()
        val alarm = alarms.nextScheduledAlarm!!
        assertEquals(5 * 3_600_000.0, (alarm.triggerAtTime - before).toDouble(), 10_000.0)

        // The alarm reaches AlarmReceiver, whose broadcast starts the reboot countdown.
        alarm.operation!!.send()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("The scales reboot in 60 s", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aDailyRebootAtTheCurrentMinuteIsTomorrowsAndAnEmptyListSetsNoAlarm() {
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        val before = System.currentTimeMillis()
        val time = SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(before))
        ScalesRebootManager(app, rebootSettings(true))
            .scheduleRebootAlarm(ScalesRebootSettings(true, RebootScheduleType.DAILY.code, listOf(time), 0))
        assertTrue(alarms.nextScheduledAlarm!!.triggerAtTime - before > 23 * 3_600_000L)
        ScalesRebootManager(app, rebootSettings(true))
            .scheduleRebootAlarm(ScalesRebootSettings(true, RebootScheduleType.DAILY.code, emptyList(), 0))
        assertNull(alarms.nextScheduledAlarm)
    }

    @Test
    fun systemDateSettingsAreAppliedThroughTheShell() = runBlocking {
        val settings = object : ISettingsManager {
            override suspend fun get(settingType: SettingType) = settingType.default
            override suspend fun set(settingType: SettingType, value: String) = Unit
            override fun getWithRunBlocking(settingName: String) = ""
            override suspend fun getSystemDateSettings() = SystemDateSetting("Asia/Yekaterinburg", false)
            override suspend fun setSystemDateSettings(settings: SystemDateSetting) = Unit
        }
        val start = if (shellLog.exists()) shellLog.length() else 0L
        val zone = TimeZone.getDefault()
        try {
            SystemManagerImpl(Lazy { settings }).applySystemDateSettings()
            assertEquals("Asia/Yekaterinburg", TimeZone.getDefault().id)
        } finally {
            TimeZone.setDefault(zone)
        }
        val expected = listOf("settings put global auto_time 0", "setprop persist.sys.timezone Asia/Yekaterinburg")
        val deadline = System.currentTimeMillis() + 60_000
        var log = ""
        while (System.currentTimeMillis() < deadline && !expected.all { it in log }) {
            Thread.sleep(50)
            log = if (shellLog.exists()) shellLog.readText().substring(start.toInt()) else ""
        }
        expected.forEach { assertTrue("$it in $log", it in log) }
    }
}
