/*
 * Gson maps the JSON "status" key of a status reply into this string.
 */
package ru.obmenia.scales.service.main.predict.visionway.rest.model

import com.google.gson.annotations.SerializedName

data class VisionWayStatusResponse(
    @field:SerializedName("status")
    val status: String
)
