/*
 * Keeps only the backup config items whose setting's ruleSetting passes rule.hasRule. Kept items
 * stay in their original order. Each dropped item is logged as a warning.
 */
package ru.obmenia.scales.service.main.backup.handlers.migrations.types.settings

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.service.main.config.ConfigItem
import ru.obmenia.scales.service.main.config.ConfigManager

fun filterSettingsByRule(
    backupSettings: ConfigManager,
    rule: RuleSetting,
): MutableList<ConfigItem> {
    val filteredSettings = mutableListOf<ConfigItem>()

    // filterTo appends the accepted items to the new list and returns it; configItems itself is
    // not modified.
    backupSettings.configItems.filterTo(filteredSettings) { settings ->
        val isContain = rule.hasRule(settings.settingType.ruleSetting)
        if (!isContain) {
            LoggerApp.warn(
                "FilterSettingsByRule",
                "The setting ${settings.settingType.name} was skipped because it does not match the backup access level"
            )
        }
        isContain
    }
    return filteredSettings
}
