/*
 * Gson maps the JSON "status" key onto this single string field.
 */
package ru.obmenia.scales.service.main.predict.visionway.rest.model

import com.google.gson.annotations.SerializedName

data class VisionWayCommonResponse(
    @field:SerializedName("status")
    val status: String
)
