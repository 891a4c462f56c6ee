/*
 * Records the file name, optional line number and message of a failed layout load.
 */
package ru.obmenia.scales.app

internal data class LayoutLoadError(
    val fileName: String,
    val line: Int?,
    val message: String,
)
