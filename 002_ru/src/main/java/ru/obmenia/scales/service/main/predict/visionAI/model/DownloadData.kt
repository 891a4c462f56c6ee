/*
 * Carries download progress as a downloaded count, a total and a TypeDownload kind.
 */
package ru.obmenia.scales.service.main.predict.visionAI.model

data class DownloadData(
    val downloaded: Int,
    val total: Int,
    val type: TypeDownload
)
