/*
 * Shows the camera-not-initialized string resource as a toast through the LearningMode's context.
 */
package ru.obmenia.scales.service.main.predict.learning

import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.util.extensions.toast

internal fun LearningMode.showCameraNotInitialized() =
    context.toast(context.getString(R.string.retail_bot_camera_is_not_initilized))
