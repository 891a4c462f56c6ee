/*
 * Applies device settings through shell commands and reflection: the clock time, automatic time
 * sync, the time zone and the interface locale. Stored date settings are read lazily from the
 * settings manager and passed to setAutoTimeEnabled and setTimeZone. Each shell setter builds a
 * new ShellHelper and calls executeAsync, so it returns before its commands finish. setLanguage
 * first runs a blocking permission grant, then changes the system locale by reflection.
 */
package ru.obmenia.scales.service.main

import android.content.res.Configuration
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject
import dagger.Lazy
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.ShellHelper
import ru.obmenia.scales.service.common.ScalesLanguage
import ru.obmenia.scales.service.main.base.ISystemManager
import ru.obmenia.scales.service.main.settings.SystemDateSetting
import ru.obmenia.scales.service.main.settings.base.ISettingsManager

class SystemManagerImpl @Inject constructor(
    // Lazy: the settings manager's date repository takes this system manager in turn.
    private val settingsManager: Lazy<ISettingsManager>,
) : ISystemManager {

    override suspend fun applySystemDateSettings() {
        // Automatic time is set before the time zone, and both come from the same stored setting.
        settingsManager.get().getSystemDateSettings().let { systemDateSetting: SystemDateSetting ->
            setAutoTimeEnabled(systemDateSetting.timeAutoSync)
            setTimeZone(systemDateSetting.timezone)
        }
    }


    /**
     * Builds the MMDDhhmmYYYY.ss argument for the date command: month, day, hour, minute, a
     * four-digit year, then a dot and the seconds, each zero-padded.
     */
    override fun setDateTime(calendar: Calendar) {
        val dd = String.format("%02d", calendar.get(Calendar.DAY_OF_MONTH))
        // Calendar.MONTH counts from 0, so January (0) becomes "01".
        val mm = String.format("%02d", (calendar.get(Calendar.MONTH) + 1))
        val yyyy = String.format("%04d", calendar.get(Calendar.YEAR))
        val hh = String.format("%02d", calendar.get(Calendar.HOUR_OF_DAY))
        val minute = String.format("%02d", calendar.get(Calendar.MINUTE))
        val ss = String.format("%02d", calendar.get(Calendar.SECOND))
        ShellHelper().addCmd(
            "date", mm + dd + hh + minute + yyyy + "." + ss
        ).executeAsync()
    }

    override fun initDeviceSettings() {
        // Writes 0 to the global auto_time setting, which turns off automatic time.
        ShellHelper().addCmd(
            "settings", "put", "global", "auto_time", AUTO_TIME_DISABLED
        ).executeAsync()
    }

    override fun setAutoTimeEnabled(enabled: Boolean) {
        ShellHelper().addCmd(
            "settings", "put", "global", "auto_time",
            if (enabled) AUTO_TIME_ENABLED else AUTO_TIME_DISABLED
        ).executeAsync()
    }

    override fun setTimeZone(tzId: String) {
        // Applies the zone in three places: the alarm service, the persisted system property and
        // the global time_zone setting.
        ShellHelper().addCmd("service", "call", "alarm", "3", "s16", tzId)
            .addCmd("setprop", "persist.sys.timezone", tzId)
            .addCmd("settings", "put", "global", "time_zone", tzId)
            .executeAsync()
        // Also sets this process's default zone, so local time formatting here uses the new zone.
        TimeZone.setDefault(TimeZone.getTimeZone(tzId))
    }

    override fun setLanguage(language: ScalesLanguage) {
        // Blocks until the grant finishes, so the grant is done before the configuration update.
        executeCMD("su 0 pm grant ru.obmenia.scales.service android.permission.CHANGE_CONFIGURATION")
        change_setting(Locale(language.locale))
    }

    /**
     * Sets the locale on the system Configuration through hidden ActivityManagerNative methods.
     * Any failure is only printed, so the caller is not told whether the change took effect.
     */
    fun change_setting(loc: Locale) {
        try {
            val amn = Class.forName("android.app.ActivityManagerNative")
            // retrieve ActivityManagerNative Object instance
            val amno = amn.getMethod("getDefault").invoke(amn)
            // retrieve Configuration Object from ActivityManagerNative object
            val config = amno.javaClass.getMethod("getConfiguration").invoke(amno)
            // retrieve field locale of object config (android.content.res.Configuration)
            config.javaClass.getDeclaredField("locale").set(config, loc)
            config.javaClass.getDeclaredField("userSetLocale").setBoolean(config, true)
            // pass modified value to updateConfiguration method
            amno.javaClass.getMethod("updateConfiguration", Configuration::class.java)
                .invoke(amno, config)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reads all standard output, then all error output, into the log, then waits for the process
     * to exit.
     */
    private fun executeCMD(cmd: String) {
        val process = Runtime.getRuntime().exec(cmd)
        LoggerApp.debug(TAG, "init input streams")
        process.inputStream.bufferedReader().useLines { lines ->
            run {
                lines.forEach {
                    LoggerApp.debug(TAG, "output: $it")
                }
            }
        }
        process.errorStream.bufferedReader().useLines { lines ->
            run {
                lines.forEach {
                    LoggerApp.error(TAG, "error output: $it")
                }
            }
        }
        process.waitFor()
        LoggerApp.debug(TAG, "end execute cmd")
    }

    companion object {
        private const val AUTO_TIME_DISABLED = "0"
        private const val AUTO_TIME_ENABLED = "1"
        private const val TAG = "ShellHelper"
    }
}
