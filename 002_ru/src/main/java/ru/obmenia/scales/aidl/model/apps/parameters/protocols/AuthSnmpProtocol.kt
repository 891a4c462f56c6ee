/*
 * SNMP authentication protocol choices, parsed back from their constant names.
 */
package ru.obmenia.scales.aidl.model.apps.parameters.protocols

enum class AuthSnmpProtocol {
    NONE,
    MD5,
    SHA;

    companion object {
        /**
         * Case-sensitive name match, so "md5" yields NONE rather than MD5.
         */
        fun getValueOrNONE(value: String): AuthSnmpProtocol {
            AuthSnmpProtocol.values().forEach { protocol ->
                if (protocol.name == value) return protocol
            }
            return NONE
        }
    }
}
