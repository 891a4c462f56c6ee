/*
 * Request body whose ids Gson writes under the key "ids"; the list is empty unless given.
 */
package ru.obmenia.scales.service.main.predict.visionAI.model

import com.google.gson.annotations.SerializedName

data class BackupStartRequest(
    @SerializedName("ids")
    val ids: List<String> = emptyList()
)
