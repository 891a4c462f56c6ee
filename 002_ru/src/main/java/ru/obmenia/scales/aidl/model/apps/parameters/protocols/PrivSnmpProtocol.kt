/*
 * SNMP privacy protocol choices, parsed back from their constant names.
 */
package ru.obmenia.scales.aidl.model.apps.parameters.protocols

enum class PrivSnmpProtocol {
    NONE,
    DES,
    TRIPLE_DES,
    AES128,
    AES192,
    AES256;

    companion object {
        /**
         * Exact-name lookup: "TRIPLE_DES" matches, but "aes128" or an unknown string returns NONE.
         */
        fun getValueOrNONE(value: String): PrivSnmpProtocol {
            PrivSnmpProtocol.values().forEach { protocol ->
                if (protocol.name == value) return protocol
            }
            return NONE
        }
    }
}
