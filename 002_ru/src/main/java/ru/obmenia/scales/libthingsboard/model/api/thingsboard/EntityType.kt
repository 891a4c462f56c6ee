package ru.obmenia.scales.libthingsboard.model.api.thingsboard

/**
 * Entity kinds as the server names them in ids and relation queries.
 */
enum class EntityType {
    TENANT,
    CUSTOMER,
    USER,
    DASHBOARD,
    ASSET,
    DEVICE,
    ALARM,
    TENANT_PROFILE,
    DEVICE_PROFILE,
    ASSET_PROFILE,
    OTA_PACKAGE
}
