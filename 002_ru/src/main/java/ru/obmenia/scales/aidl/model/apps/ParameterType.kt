/*
 * Enumerates parameter kinds, each carrying a distinct string code. The companion looks a kind up
 * either by that code or by the constant's own name.
 */
package ru.obmenia.scales.aidl.model.apps

enum class ParameterType(val parameter: String) {
    Autorun("autorun"),
    UserName("userName"),
    UserPassword("userPassword"),
    Port("port"),
    ConnectionString("connectionString"),

    /**
     * Используется для snmp
     */
    Version("version"),

    AsRoot("asRoot"),

    LoggingLevel("loggingLevel"),

    Parameters("parameters"),

    /**
     * Для snmp
     */
    Name("name"),

    /**
     * Для snmp
     */
    PrivPassword("privPassword"),

    /**
     * Для snmp
     */
    AuthPassword("authPassword"),

    /**
     * Для snmp
     */
    PrivProtocol("privProtocol"),

    /**
     * Для snmp
     */
    AuthProtocol("authProtocol");

    companion object {
        /**
         * Unlike the OrNull variant, an unmatched code throws IllegalArgumentException, so "port"
         * gives Port but "Port" throws.
         */
        fun getByParameter(code: String): ParameterType {
            return getByParameterOrNull(code)
                ?: throw IllegalArgumentException("enum ${ParameterType::class.java.name} not found with code $code")
        }

        fun getByParameterOrNull(code: String): ParameterType? {
            // A linear scan over all constants; since every code differs, at most one can match.
            for (item in values()) {
                if (item.parameter == code)
                    return item
            }
            return null
        }

        /**
         * Matches the Kotlin constant name case-sensitively, so "Port" gives Port while "port"
         * gives null.
         */
        fun getByNameOrNull(name: String): ParameterType? {
            for (item in values()) {
                if (item.name == name)
                    return item
            }
            return null
        }
    }
}
