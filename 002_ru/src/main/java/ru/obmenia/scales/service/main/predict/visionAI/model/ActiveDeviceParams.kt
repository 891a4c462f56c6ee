/*
 * Holds one optional client_id, which is null unless a caller sets it.
 */
package ru.obmenia.scales.service.main.predict.visionAI.model

data class ActiveDeviceParams(
    val client_id: String? = null
)
