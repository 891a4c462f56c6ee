/*
 * Printer readiness, out-of-paper flag and printer type, each nullable, defaulting to null.
 */
package ru.obmenia.scales.common.models

data class PrintInfo(
    val isReady: Boolean? = null,
    val isNoPaper: Boolean? = null,
    val printerType: String? = null
)
