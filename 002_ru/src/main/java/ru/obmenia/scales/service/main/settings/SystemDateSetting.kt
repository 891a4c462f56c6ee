/*
 * Holds a time zone and an automatic time sync flag, with fixed Gson JSON keys.
 */
package ru.obmenia.scales.service.main.settings

import com.google.gson.annotations.SerializedName

data class SystemDateSetting(
    @SerializedName("timezone")
    val timezone: String = "Europe/Moscow",
    @SerializedName("timeAutoSync")
    val timeAutoSync: Boolean = true
)
