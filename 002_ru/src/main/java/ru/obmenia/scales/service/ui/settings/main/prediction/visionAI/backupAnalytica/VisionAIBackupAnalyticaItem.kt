/*
 * Row of backup analytics: product code with was/became flags.
 */
package ru.obmenia.scales.service.ui.settings.main.prediction.visionAI.backupAnalytica

data class VisionAIBackupAnalyticaItem(
    val code: Int,
    val itWas: Boolean,
    val itBecome: Boolean
)
