/*
 * Reads and writes Obmenia monitoring settings through the shared settings manager, and keeps the
 * attached device's id, serial number and model code in a separate preferences store. The readers
 * never throw. Any failure, or stored settings of another kind, yields defaults built from the
 * default address and the value 30_000L. The writers first fetch the current settings and replace
 * their connection settings (setSettings also their polling interval), so the stored type keeps its
 * value. Write failures are printed and dropped.
 */
package ru.obmenia.scales.service.monitoring.obmeniaMonitoring

import android.content.Context
import ru.obmenia.scales.common.util.SharedPreferencesWrapper
import ru.obmenia.scales.service.main.settings.base.IMonitoringSettingsManager
import ru.obmenia.scales.service.monitoring.commonModels.MonitoringConnectionSettings
import ru.obmenia.scales.service.monitoring.commonModels.MonitoringDeviceData
import ru.obmenia.scales.service.monitoring.obmeniaMonitoring.models.ObmeniaMonitoringConnectionSettings
import ru.obmenia.scales.service.monitoring.obmeniaMonitoring.models.ObmeniaMonitoringSettings

class ObmeniaMonitoringLocalDataSource(
    private val monitoringSettingsManager: IMonitoringSettingsManager,
    context: Context
) {

    /**
     * This preferences file holds only device data, and its three keys must match between the
     * getters and setLocalAttachedDeviceData.
     */
    private val shp = SharedPreferencesWrapper(context, "monitoring_device_info")

    suspend fun getConnectionSettings(): MonitoringConnectionSettings {
        return try {
            // Non-Obmenia connection settings fail the cast and fall back to the default address
            monitoringSettingsManager.getMonitoringSettings().connectionSettings as ObmeniaMonitoringConnectionSettings
        } catch (e: Exception) {
            e.printStackTrace()
            // Reached on a failed cast or any manager error, so callers always get a fresh default
            // instead of null.
            ObmeniaMonitoringConnectionSettings().apply {
                address = ObmeniaMonitoringConnectionSettings.defaultAddress
            }
        }
    }

    suspend fun getSettings(): ObmeniaMonitoringSettings {
        return try {
            // Only stored ObmeniaMonitoringSettings come back as they are; any other settings type
            // falls through to defaults and its values are ignored here.
            when (val settings = monitoringSettingsManager.getMonitoringSettings()) {
                is ObmeniaMonitoringSettings -> settings
                else -> {
                    val connectionSettings = ObmeniaMonitoringConnectionSettings().apply {
                        address = ObmeniaMonitoringConnectionSettings.defaultAddress
                    }
                    // Uses the same 30_000L as the catch branch, so both fallback paths return
                    // equal settings.
                    ObmeniaMonitoringSettings(
                        connectionSettings,
                        30_000L
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            val connectionSettings = ObmeniaMonitoringConnectionSettings().apply {
                address = ObmeniaMonitoringConnectionSettings.defaultAddress
            }

            ObmeniaMonitoringSettings(
                connectionSettings,
                30_000L
            )
        }
    }

    suspend fun setSettings(settings: ObmeniaMonitoringSettings) {
        try {
            val monitoringSettings = monitoringSettingsManager.getMonitoringSettings()
            val connectionSettings = settings.connectionSettings
            // copy keeps the stored type; the argument's connection settings and polling interval
            // are written.
            val updatedSettings = monitoringSettings.copy(
                connectionSettings = connectionSettings,
                pingDuration = settings.pingDuration
            )
            monitoringSettingsManager.setMonitoringSettings(updatedSettings)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    suspend fun setConnectionSettings(settings: ObmeniaMonitoringConnectionSettings) {
        try {
            // The stored object must be read first because copy builds on it; if that read throws,
            // nothing is saved.
            val monitoringSettings = monitoringSettingsManager.getMonitoringSettings()
            val updatedSettings = monitoringSettings.copy(
                connectionSettings = settings
            )
            monitoringSettingsManager.setMonitoringSettings(updatedSettings)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getLocalAttachedDeviceData(): MonitoringDeviceData? {
        // A missing value for any of the three keys gives null, so a partly written record counts
        // as no attached device.
        val deviceId = shp.getValueString("device_id") ?: return null
        val serialNumber = shp.getValueString("device_serial_number") ?: return null
        val modelCode = shp.getValueString("device_model_code") ?: return null

        return MonitoringDeviceData(deviceId, serialNumber, modelCode)
    }

    fun getDeviceId(): String? {
        // Unlike the getter above, this returns the id even when the serial number or model code
        // is absent.
        return shp.getValueString("device_id")
    }

    fun setLocalAttachedDeviceData(info: MonitoringDeviceData) {
        // The three saves run one after another with no rollback, so each key is overwritten in
        // turn.
        shp.apply {
            save("device_id", info.deviceId)
            save("device_serial_number", info.serialNumber)
            save("device_model_code", info.modelCode)
        }
    }
}
