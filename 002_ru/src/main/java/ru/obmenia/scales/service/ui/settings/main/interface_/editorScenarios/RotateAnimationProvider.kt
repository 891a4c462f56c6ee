/*
 * Builds a new animation on each call that turns a view one full circle about its own centre every
 * two seconds, at even speed, without end.
 */
package ru.obmenia.scales.service.ui.settings.main.interface_.editorScenarios

import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation

internal val rotateAnimationProvider = {
    RotateAnimation(
        0f,
        360f,
        Animation.RELATIVE_TO_SELF,
        0.5f,
        Animation.RELATIVE_TO_SELF,
        0.5f
    ).apply {
        duration = 2000
        repeatCount = Animation.INFINITE
        interpolator = LinearInterpolator()
    }
}
