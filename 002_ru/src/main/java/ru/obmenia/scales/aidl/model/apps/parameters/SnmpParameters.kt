/*
 * Holds the SNMP name, passwords, protocols and version, with autorun defaulting to true and port
 * to 32150.
 */
package ru.obmenia.scales.aidl.model.apps.parameters

import ru.obmenia.scales.aidl.model.apps.parameters.protocols.AuthSnmpProtocol
import ru.obmenia.scales.aidl.model.apps.parameters.protocols.PrivSnmpProtocol

/**
 * Version has no default and follows defaulted fields, so callers skipping autorun or port must
 * pass version by name.
 */
data class SnmpParameters (
    val name: String,
    val authPassword: String,
    val privPassword: String,
    val authProtocol: AuthSnmpProtocol,
    val privProtocol: PrivSnmpProtocol,
    val autorun: Boolean = true,
    val port: Int = 32150,
    val version: Int
)
