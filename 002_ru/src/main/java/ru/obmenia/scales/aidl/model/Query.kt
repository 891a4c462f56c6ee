/*
 * Splits a query string at "?" into its path and a map of "&"-separated key=value parameters.
 */
package ru.obmenia.scales.aidl.model

class Query(fullQuery: String) {
    val params: Map<String, String>
    val query: String

    init {
        val parts = fullQuery.split("?")
        if (parts.size == 1) {
            params = emptyMap()
            query = fullQuery
        } else {
            query = parts[0]
            // A repeated key keeps its last value, and any text after a second "?" is ignored.
            params = parts[1].split("&").associate {
                val pair = it.split("=")
                // A key without "=" maps to an empty string.
                pair[0] to pair.getOrElse(1) { "" }
            }
        }
    }
}
