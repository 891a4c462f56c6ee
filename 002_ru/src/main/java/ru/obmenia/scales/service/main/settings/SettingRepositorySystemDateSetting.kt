/*
 * Reads the device's network auto-time flag and default time zone into a SystemDateSetting,
 * returned as JSON inside a Setting, and applies such JSON back through ISystemManager. Both
 * methods act only for SYSTEM_DATE_SETTING.
 */
package ru.obmenia.scales.service.main.settings

import android.content.Context
import android.provider.Settings
import com.google.gson.Gson
import java.util.TimeZone
import javax.inject.Inject
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.database.model.Setting
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.main.base.ISystemManager

/**
 * Репозиторий для настроек автосинхронизации времени сети
 */
class SettingRepositorySystemDateSetting @Inject constructor(
    private val context: Context,
    private val systemManager: ISystemManager,
    private val gson: Gson
) : ISettingRepository {

    companion object {
        private const val TAG = "SettingRepositorySystemDateSetting"
    }

    override suspend fun getSetting(settingType: SettingType): Setting? {
        if (settingType != SettingType.SYSTEM_DATE_SETTING) return null

        // A missing AUTO_TIME entry falls back to 0, so only a stored value of 1 counts as
        // enabled.
        val autoTime = Settings.Global.getInt(
            context.contentResolver,
            Settings.Global.AUTO_TIME,
            0
        ) == 1

        val timezone = TimeZone.getDefault().id

        val systemDateSetting = SystemDateSetting(
            timezone = timezone,
            timeAutoSync = autoTime
        )

        // The record is built from live system values on every call, with id fixed at 0.
        return Setting(
            id = 0,
            code = SettingType.SYSTEM_DATE_SETTING,
            name = SettingType.SYSTEM_DATE_SETTING.name,
            value = gson.toJson(systemDateSetting),
            deleted = false
        )
    }

    override suspend fun setSetting(settingType: SettingType, value: String?) {
        // Other types or a null value return without changing anything.
        if (settingType != SettingType.SYSTEM_DATE_SETTING || value == null) return
        try {
            val setting = gson.fromJson(value, SystemDateSetting::class.java)

            // Auto-time is applied first, so if that call throws, the time zone is left unchanged.
            systemManager.setAutoTimeEnabled(setting.timeAutoSync)
            systemManager.setTimeZone(setting.timezone)

        } catch (e: Exception) {
            // Any failure, including malformed JSON, is only logged and does not reach the caller.
            LoggerApp.error(TAG, "Failed to apply system date settings: ${e.message}", e)
        }
    }

}
