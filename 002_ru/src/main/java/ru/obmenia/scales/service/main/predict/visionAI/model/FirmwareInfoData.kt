/*
 * Holds a parsed response: Gson fills code and data from JSON keys of those names, and either may
 * be null.
 */
package ru.obmenia.scales.service.main.predict.visionAI.model

import com.google.gson.annotations.SerializedName

data class FirmwareInfoData(
    //Статус ответа
    @SerializedName("code")
    val code: Int? = null,
    //Данные об обновлениях
    @SerializedName("data")
    val data: FirmwareInfoParams? = null
)
