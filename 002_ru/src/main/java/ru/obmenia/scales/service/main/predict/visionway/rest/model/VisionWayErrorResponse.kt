/*
 * Gson reads an error reply's JSON "detail" key into this string.
 */
package ru.obmenia.scales.service.main.predict.visionway.rest.model

import com.google.gson.annotations.SerializedName

data class VisionWayErrorResponse(
    @field:SerializedName("detail")
    val detail: String
)
