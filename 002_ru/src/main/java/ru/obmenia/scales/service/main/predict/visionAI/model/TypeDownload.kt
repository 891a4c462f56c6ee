/*
 * Lists three download stages, and getByName maps a string to one of them regardless of letter
 * case.
 */
package ru.obmenia.scales.service.main.predict.visionAI.model

enum class TypeDownload {
    Downloading,
    Extracting,
    Ready;
    companion object {
        /**
         * Lowercases both sides before comparing, so "EXTRACTING" returns Extracting; a name that
         * matches no constant yields null.
         */
        fun getByName(name: String): TypeDownload? {
            val s = name.lowercase()
            for (value in values()) {
                if (value.name.lowercase() == s) return value
            }
            return null
        }
    }
}
