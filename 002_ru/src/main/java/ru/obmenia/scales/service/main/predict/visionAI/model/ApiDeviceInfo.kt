/*
 * Holds device details in fields that are all nullable, so any may be absent; learnMode and
 * soldOutLimit are integers and the rest are strings.
 */
package ru.obmenia.scales.service.main.predict.visionAI.model

data class ApiDeviceInfo(
    val clientID: String?,
    val clientName: String?,
    val engine: String?,
    val firmware: String?,
    val learnMode: Int?,
    val masterIP: String?,
    val masterSN: String?,
    val sdk: String?,
    val sn: String?,
    val soldOutLimit: Int?,
    val sync: String?,
    val syncMode: String?,
    val app: String?,
    val board: String?
)
