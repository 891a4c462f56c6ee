package ru.obmenia.scales.service.monitoring.thingsboard.model

/**
 * Open with mutable fields. Defaults give an empty address and no credentials.
 */
open class ConnectionSettings(
    var address: String = "",
    var login: String? = null,
    var password: String? = null,
)
