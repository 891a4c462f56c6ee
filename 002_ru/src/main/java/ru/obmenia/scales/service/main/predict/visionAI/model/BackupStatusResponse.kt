/*
 * Same fields as the start reply plus filename, the only field that may be null.
 */
package ru.obmenia.scales.service.main.predict.visionAI.model

data class BackupStatusResponse(
    val code: Int,
    val status: Int,
    val filename: String?,
    val msg: String
)
