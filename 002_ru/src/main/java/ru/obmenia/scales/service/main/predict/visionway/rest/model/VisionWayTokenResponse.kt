/*
 * Gson maps a token reply's "token_type" and "access_token" keys into two strings.
 */
package ru.obmenia.scales.service.main.predict.visionway.rest.model

import com.google.gson.annotations.SerializedName

data class VisionWayTokenResponse(
    @field:SerializedName("token_type")
    val tokenType: String,
    @field:SerializedName("access_token")
    val accessToken: String
)
