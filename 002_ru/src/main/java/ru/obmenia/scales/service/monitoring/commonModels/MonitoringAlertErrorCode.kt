/*
 * Maps each of four alert codes, 501 to 504, to a string resource describing it.
 */
package ru.obmenia.scales.service.monitoring.commonModels

import ru.obmenia.scales.service.R

enum class MonitoringAlertErrorCode(val code: Int, val descriptionRes: Int) {

    /**
     * Uses the shared no_paper string, unlike the other entries' monitoring_alert strings.
     */
    NO_PAPER_IN_PRINTER(
        501,
        R.string.no_paper
    ),
    PRINTER_MALFUNCTION(
        502,
        R.string.monitoring_alert_printer_malfunction
    ),
    TRAFFIC_LIGHT_MALFUNCTION(
        503,
        R.string.monitoring_alert_traffic_light_malfunction
    ),
    WEIGHING_PLATFORM_MALFUNCTION(
        504,
        R.string.monitoring_alert_weighing_platform_malfunction
    )

}
