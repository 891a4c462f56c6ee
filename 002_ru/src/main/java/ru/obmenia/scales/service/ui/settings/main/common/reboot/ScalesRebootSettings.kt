/*
 * Editable reboot settings; rebootScheduleType holds a RebootScheduleType code.
 */
package ru.obmenia.scales.service.ui.settings.main.common.reboot

data class ScalesRebootSettings(
    var rebootOn: Boolean,
    var rebootScheduleType: Int,
    var dailyRebootTimeList: List<String>,
    var rebootInterval: Int
)
