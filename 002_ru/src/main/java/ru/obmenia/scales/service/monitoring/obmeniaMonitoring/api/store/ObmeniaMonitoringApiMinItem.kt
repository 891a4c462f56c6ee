/*
 * Minimal id-and-name shape shared by API store records and nested reference items.
 */
package ru.obmenia.scales.service.monitoring.obmeniaMonitoring.api.store

interface ObmeniaMonitoringApiMinItem {
    val id: String?
    val name: String?
}
