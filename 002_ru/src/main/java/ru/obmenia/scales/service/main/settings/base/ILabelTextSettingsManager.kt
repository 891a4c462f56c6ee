/*
 * Declares suspending access to the label text settings: the LabelTextTag list, the
 * LabelTextLocaleSettings and a line spacing multiplier. Each has a getter and a matching setter,
 * and the tag list is passed as a whole.
 */
package ru.obmenia.scales.service.main.settings.base

import ru.obmenia.scales.common.lineSpacing.LabelTextTag
import ru.obmenia.scales.service.hardware.printer.model.LabelTextLocaleSettings

interface ILabelTextSettingsManager {
    suspend fun getLabelTextTags(): List<LabelTextTag>

    suspend fun getLabelTextLocaleSettings(): LabelTextLocaleSettings

    suspend fun getLabelTextLineSpacingMultiplier(): Double

    suspend fun setLabelTextTags(labelTextTags: List<LabelTextTag>)

    suspend fun setLabelTextLocaleSettings(labelTextLocaleSettings: LabelTextLocaleSettings)

    suspend fun setLabelTextLineSpacingMultiplier(defaultLineSpacingMultiplier: Double)
}
