/*
 * Reply holding a numeric code and status plus a non-null msg string.
 */
package ru.obmenia.scales.service.main.predict.visionAI.model

data class BackupStartResponse(
    val code: Int,
    val status: Int,
    val msg: String
)
