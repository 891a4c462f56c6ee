/*
 * Pairs an integer code with two flags that the adapter shows as icons.
 */
package ru.obmenia.scales.service.ui.settings.main.prediction.ralbevio.backupAnalytica

data class RalbeVioBackupAnalyticaItem(
    val code: Int,
    val itWas: Boolean,
    val itBecome: Boolean
)
