/*
 * Lists three update kinds, with a lookup by name that ignores letter case.
 */
package ru.obmenia.scales.service.main.predict.visionAI.model

enum class TypeUpdate {
    Recommended,
    Newest,
    Important;
    companion object {
        /**
         * Scans values() in declaration order, comparing lowercased names; "newest" gives Newest,
         * and text matching no constant gives null.
         */
        fun getByName(name: String): TypeUpdate? {
            val s = name.lowercase()
            for (value in values()) {
                if (value.name.lowercase() == s) return value
            }
            return null
        }
    }
}
