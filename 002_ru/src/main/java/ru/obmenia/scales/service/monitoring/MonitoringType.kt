package ru.obmenia.scales.service.monitoring

/**
 * Only one type exists, so every settings instance carries OBMENIA_MONITORING.
 */
enum class MonitoringType {
    OBMENIA_MONITORING,
}
