/*
 * Mutable, open holder for a server address and optional login credentials; the address defaults
 * to an empty string.
 */
package ru.obmenia.scales.service.monitoring.thingsboard.model

/**
 * Immutable record of a device's network, service, hardware and software details. Every field is
 * required and non-null, so each must be supplied at construction.
 */
data class DeviceAttributes(
    val Ip: String,
    val Password: String,
    val Port: Int,
    val Protocol: String,
    val ServiceVersion: String,
    val ServiceBuildDate: String,
    val SerialNumber: String,
    val Manufacturer: String,
    val AndroidVersion: String,
    val SdkVersion: String,
    val ProtocolVersion: String,
    val ProductUpdateDateTime: String,
    val Revision: String,
)
