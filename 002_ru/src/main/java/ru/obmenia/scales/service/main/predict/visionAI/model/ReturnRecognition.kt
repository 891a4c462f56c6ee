/*
 * Maps a recognition entry from the JSON keys sid, id, name and intop; @Since(0.1) makes Gson skip
 * name only when the Gson instance is built with a version below 0.1.
 */
package ru.obmenia.scales.service.main.predict.visionAI.model

import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.Since

data class ReturnRecognition(
    @SerializedName("sid")
    val sid: String? = null,
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("name")
    @Since(0.1)
    val name: String? = null,
    @SerializedName("intop")
    val inTop: Boolean? = null
)
