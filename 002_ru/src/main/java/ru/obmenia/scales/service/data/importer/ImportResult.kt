/*
 * Outcome of an import: a success flag and an optional message.
 */
package ru.obmenia.scales.service.data.importer

data class ImportResult(
    val success: Boolean,
    val message: String? = null
)
