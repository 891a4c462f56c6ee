/*
 * Gson maps these label settings: a default line spacing multiplier plus per-tag entries.
 */
package ru.obmenia.scales.common.lineSpacing

import com.google.gson.annotations.SerializedName

data class LabelTextSettings(
    @SerializedName("defaultLineSpacingMultiplier")
    val defaultLineSpacingMultiplier: Double,
    @SerializedName("tags")
    val tags: Array<LabelTextTag>
)
