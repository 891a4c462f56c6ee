/*
 * Maps each parameter kind to its string form, with lookups either by that string or by the Kotlin
 * constant name.
 */
package ru.obmenia.scales.aidl.model.apps

enum class ParameterType(val parameter: String) {
    Autorun("autorun"),
    UserName("userName"),
    UserPassword("userPassword"),
    Port("port"),
    ConnectionString("connectionString"),
    Version("version"),
    AsRoot("asRoot"),
    Parameters("parameters"),
    Name("name"),
    PrivPassword("privPassword"),
    AuthPassword("authPassword"),
    PrivProtocol("privProtocol"),
    AuthProtocol("authProtocol");

    companion object {
        /**
         * Throws IllegalArgumentException naming the code instead of returning null; matching is
         * case-sensitive, so "asroot" fails where "asRoot" finds AsRoot.
         */
        fun getByParameter(code: String): ParameterType {
            return getByParameterOrNull(code) ?: throw IllegalArgumentException("enum ${ParameterType::class.java.name} not found with code $code")
        }

        fun getByParameterOrNull(code: String): ParameterType? {
            return values().find {
                it.parameter == code
            }
        }

        /**
         * Compares the constant name, not the parameter string, so "AsRoot" finds AsRoot while
         * "asRoot" finds nothing.
         */
        fun getByNameOrNull(name: String): ParameterType? {
            return values().find {
                it.name == name
            }
        }
    }
}
