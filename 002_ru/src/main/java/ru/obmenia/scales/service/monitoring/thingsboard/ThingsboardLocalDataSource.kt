/*
 * Keeps ThingsBoard monitoring settings and the attached device's identity in two separate stores.
 * Settings are stored as JSON under the MONITORING_SETTINGS setting of ISettingsManager, and every
 * read and write goes through toThingsboardSettings, which substitutes defaults when the stored
 * JSON belongs to another monitoring type. Device identity lives in its own SharedPreferences
 * file, written key by key and wiped by detachDevice.
 */
package ru.obmenia.scales.service.monitoring.thingsboard

import android.content.Context

import com.google.gson.Gson

import ru.obmenia.scales.common.util.SharedPreferencesWrapper
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.monitoring.MonitoringSettings
import ru.obmenia.scales.service.monitoring.MonitoringType
import ru.obmenia.scales.service.monitoring.thingsboard.model.LocalDeviceInformation
import ru.obmenia.scales.service.monitoring.thingsboard.model.ThingsboardConnectionSettings
import ru.obmenia.scales.service.monitoring.thingsboard.model.ThingsboardSettings

class ThingsboardLocalDataSource(
    private val settingsManager: ISettingsManager,
    private val gson: Gson,
    private val context: Context,
) {

    /**
     * Backing file for device identity only; settings are never written here.
     */
    private val shp = SharedPreferencesWrapper(context, SHARED_FILE_NAME)

    /**
     * Any failure while reading or parsing falls back to a fresh connection settings object with
     * the default address, so null comes back only when the stored settings carry no connection
     * settings.
     */
    suspend fun getConnectionSettings(): ThingsboardConnectionSettings? =
        try {
            toThingsboardSettings().connectionSettings
        } catch (e: Exception) {
            e.printStackTrace()
            ThingsboardConnectionSettings().apply {
                address = ThingsboardConnectionSettings.defaultAddress
            }
        }

    suspend fun getSettings(): ThingsboardSettings =
        try {
            toThingsboardSettings()
        } catch (e: Exception) {
            e.printStackTrace()
            // Same defaults as the non-THINGSBOARD branch of toThingsboardSettings, including
            // 540000L.
            ThingsboardSettings(
                ThingsboardConnectionSettings().apply {
                    address = ThingsboardConnectionSettings.defaultAddress
                },
                540000L
            )
        }

    suspend fun setSettings(settings: ThingsboardSettings) {
        // Read-modify-write: only connectionSettings is taken from the argument, and every other
        // field keeps its stored value; exceptions from reading the stored JSON propagate here,
        // unlike in the getters.
        val toSave = toThingsboardSettings().copy(connectionSettings = settings.connectionSettings)
        settingsManager.set(SettingType.MONITORING_SETTINGS, gson.toJson(toSave))
    }

    suspend fun setConnectionSettings(settings: ThingsboardConnectionSettings?) {
        // A null argument is written as-is, clearing the connection settings in the stored JSON.
        val toSave = toThingsboardSettings().copy(connectionSettings = settings)
        settingsManager.set(SettingType.MONITORING_SETTINGS, gson.toJson(toSave))
    }

    suspend fun getLocalDeviceInformation(): LocalDeviceInformation? {
        // A missing device id means no device is attached, so the other keys are not read; each of
        // them may still be null on its own.
        val deviceId = shp.getValueString(DEVICE_ID) ?: return null
        val deviceCredentialsId = shp.getValueString(DEVICE_CREDENTIALS_ID)
        val profileId = shp.getValueString(PROFILE_ID)
        val deviceName = shp.getValueString(DEVICE_NAME)
        val profileName = shp.getValueString(PROFILE_NAME)

        return LocalDeviceInformation(
            deviceId = deviceId,
            deviceName = deviceName,
            profileId = profileId,
            profileName = profileName,
            deviceCredentialsId = deviceCredentialsId
        )
    }

    fun setLocalDeviceInformation(info: LocalDeviceInformation) {
        shp.save(DEVICE_ID, info.deviceId)
        shp.save(PROFILE_ID, info.profileId)
        shp.save(DEVICE_NAME, info.deviceName)
        shp.save(PROFILE_NAME, info.profileName)
        shp.save(DEVICE_CREDENTIALS_ID, info.deviceCredentialsId)
    }
    /**
     * Clears the whole preference file, after which getLocalDeviceInformation returns null.
     */
    fun detachDevice() {
        shp.clearSharedPreference()
    }

    // Stored settings of another monitoring type are replaced by the defaults
    private suspend fun toThingsboardSettings(): ThingsboardSettings {
        val jsonSettings = settingsManager.get(SettingType.MONITORING_SETTINGS)
        // The JSON is parsed twice: first as MonitoringSettings only to read its type, then as
        // ThingsboardSettings when the type matches.
        return if (gson.fromJson(jsonSettings, MonitoringSettings::class.java).type ==
            MonitoringType.THINGSBOARD
        )
            gson.fromJson(jsonSettings, ThingsboardSettings::class.java)
        else ThingsboardSettings(
            ThingsboardConnectionSettings().apply {
                address = ThingsboardConnectionSettings.defaultAddress
            },
            540000L
        )
    }

    companion object {
        private const val SHARED_FILE_NAME = "monitoring_device_info"
        private const val DEVICE_ID = "device_id"
        private const val DEVICE_NAME = "device_name"
        private const val PROFILE_ID = "profile_id"
        private const val PROFILE_NAME = "profile_name"
        private const val DEVICE_CREDENTIALS_ID = "device_credentials_id"
    }
}
