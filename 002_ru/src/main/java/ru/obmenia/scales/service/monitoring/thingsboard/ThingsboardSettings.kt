/*
 * Holds ThingsBoard connection settings as monitoring settings tagged with the THINGSBOARD
 * monitoring type.
 */
package ru.obmenia.scales.service.monitoring.thingsboard

import ru.obmenia.scales.service.monitoring.MonitoringSettings
import ru.obmenia.scales.service.monitoring.MonitoringType

data class ThingsboardSettings(
    val connectionSettings: ThingsboardConnectionSettings
) : MonitoringSettings(MonitoringType.THINGSBOARD)
