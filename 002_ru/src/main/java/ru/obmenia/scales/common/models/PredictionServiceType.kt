/*
 * Lists the prediction services that can be chosen, each paired with the string resource for its
 * display name.
 */
package ru.obmenia.scales.common.models

import androidx.annotation.StringRes

import ru.obmenia.scales.common.R

enum class PredictionServiceType(@param:StringRes val resourceId: Int) {
    SCALAVISION(R.string.scala_vision),
    RETAIL_BOOT(R.string.vision_ai),
    INTROPY(R.string.intropy),
    VISION_WAY(R.string.vision_way),
    FAKE(R.string.fake_prediction)
}
