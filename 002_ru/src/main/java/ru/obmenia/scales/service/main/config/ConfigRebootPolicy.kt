/*
 * Decides whether applying a batch of configuration items needs a device reboot. findChangedItems
 * keeps the items allowed by the rule set, reads each stored value from the settings manager, and
 * keeps those that SettingValueComparator does not treat as equal. requiresDeviceReboot then
 * checks each resulting ChangedConfigItem through requiresRebootForChange and logs which settings
 * forced the decision. Some setting types force a reboot on any real change, while JSON-valued
 * ones do so only when one top-level field differs. The object keeps no mutable state, only fixed
 * lookup sets.
 */
package ru.obmenia.scales.service.main.config

import com.google.gson.JsonParser

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.main.settings.base.ISettingsManager

object ConfigRebootPolicy {
    private const val TAG = "ConfigRebootPolicy"
    private const val CONNECTION_SETTINGS_KEY = "connectionSettings"
    private const val TYPE_CAMERA_KEY = "typeCamera"
    private const val PING_DURATION_KEY = "pingDuration"

    /** Settings whose any change requires a device reboot. */
    private val rebootOnChange: Set<SettingType> = setOf(
        SettingType.LOGGING_LEVEL,
        SettingType.NETWORK_CONNECTION_SETTINGS,
        SettingType.SYSTEM_WIFI,
        SettingType.SYSTEM_DATE_SETTING,
        SettingType.NETWORK_PROTOCOL_TYPE,
        SettingType.POS2_PROTOCOL_TYPE,
        SettingType.NETWORK_ADAPTER_REBOOT_TYPE,
        SettingType.NETWORK_ADAPTER_REBOOT_TIMEOUT,
        SettingType.MODEL_SCALES,
        SettingType.SERIAL_NUMBER,
        SettingType.CALIBRATIONS_COUNT,
        SettingType.SCALES_ON,
        SettingType.PRINTER_ON,
        SettingType.HID_MODE_ON,
        SettingType.LIGHTS_ON,
        SettingType.CUSTOMER_DISPLAY_ON,
        SettingType.PROTOCOL_OBMENIA,
        SettingType.PROTOCOL_POS2,
        SettingType.OBMENIA_PORT_UDP,
        SettingType.POS2_PORT,
        SettingType.MONITORING_ON,
        SettingType.MONITORING_CALLBACKS_ON
    )

    /** JSON settings that require a reboot only when their "connectionSettings" field changes. */
    private val connectionSettingsTypes: Set<SettingType> = setOf(
        SettingType.SCALES_SETTINGS,
        SettingType.PRINTER_SETTINGS,
        SettingType.HID_MODE_SETTINGS,
        SettingType.LIGHTS_SETTINGS,
        SettingType.CUSTOMER_DISPLAY_SETTINGS
    )

    suspend fun findChangedItems(
        configItems: List<ConfigItem>,
        settingsManager: ISettingsManager,
        rule: RuleSetting
    ): List<ChangedConfigItem> {
        val result = mutableListOf<ChangedConfigItem>()

        // Items whose rule is not enabled in rule are never compared and never reported, and the
        // output keeps the input order.
        for (configItem in configItems.filter { rule.hasRule(it.settingType.ruleSetting) }) {
            val newValue = configItem.currentValue
            val oldValue = settingsManager.get(configItem.settingType)
            // The comparison ignores surrounding whitespace and JSON formatting, so a reformatted
            // but equal value is not reported as changed.
            if (!SettingValueComparator.areEqual(oldValue, newValue)) {
                result.add(
                    ChangedConfigItem(
                        settingType = configItem.settingType,
                        oldValue = oldValue,
                        newValue = newValue
                    )
                )
            }
        }

        return result
    }

    /**
     * Returns true when at least one item needs a reboot; an empty list returns false early
     * without logging anything.
     */
    fun requiresDeviceReboot(changedItems: List<ChangedConfigItem>): Boolean {
        if (changedItems.isEmpty()) {
            return false
        }

        val rebootSettings = changedItems
            .filter { requiresRebootForChange(it.settingType, it.oldValue, it.newValue) }
            .map { it.settingType.name }

        return if (rebootSettings.isNotEmpty()) {
            LoggerApp.info(TAG, "Device reboot is required due to changed settings: ${rebootSettings.joinToString()}")
            true
        } else {
            LoggerApp.info(
                TAG,
                "Device reboot is not required. Changed settings without reboot: ${changedItems.joinToString { it.settingType.name }}"
            )
            false
        }
    }

    fun requiresRebootForChange(settingType: SettingType, oldValue: String, newValue: String): Boolean {
        // Checking equality first makes effectively equal values return false even for types in
        // rebootOnChange, for example values that differ only in surrounding whitespace.
        if (SettingValueComparator.areEqual(oldValue, newValue)) {
            return false
        }
        if (settingType in rebootOnChange) {
            return true
        }
        // Types outside every set here never require a reboot.
        return when (settingType) {
            in connectionSettingsTypes -> connectionSettingsChanged(oldValue, newValue)
            SettingType.MONITORING_SETTINGS -> monitoringSettingsRequiresReboot(oldValue, newValue)
            SettingType.CAMERA_SETTINGS -> jsonFieldChanged(oldValue, newValue, TYPE_CAMERA_KEY)
            else -> false
        }
    }

    private fun connectionSettingsChanged(oldValue: String, newValue: String): Boolean {
        return jsonFieldChanged(oldValue, newValue, CONNECTION_SETTINGS_KEY)
    }

    private fun monitoringSettingsRequiresReboot(oldValue: String, newValue: String): Boolean {
        return jsonFieldChanged(oldValue, newValue, PING_DURATION_KEY)
    }

    /**
     * Compares one top-level member of two JSON objects using Gson element equality, and a member
     * missing from both counts as unchanged. Changes elsewhere are ignored: for example, old
     * {"connectionSettings":{"port":1},"a":1} and new {"connectionSettings":{"port":1},"a":2} give
     * false.
     */
    private fun jsonFieldChanged(oldValue: String, newValue: String, field: String): Boolean {
        return try {
            JsonParser.parseString(oldValue).asJsonObject.get(field) !=
                JsonParser.parseString(newValue).asJsonObject.get(field)
        } catch (_: Exception) {
            oldValue.trim() != newValue.trim()
        }
    }
}
