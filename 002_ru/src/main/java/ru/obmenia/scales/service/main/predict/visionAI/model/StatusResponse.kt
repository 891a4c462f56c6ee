/*
 * Holds a code, a status and a message; all three are required, non-null constructor values.
 */
package ru.obmenia.scales.service.main.predict.visionAI.model

data class StatusResponse(
    val code: Int,
    val status: Int,
    val msg: String
    )
