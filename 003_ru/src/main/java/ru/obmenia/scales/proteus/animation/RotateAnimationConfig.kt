/*
 * Describes a rotation between two angles about the view's own centre; the Android animation is
 * built lazily on first read, then reused.
 */
package ru.obmenia.scales.proteus.animation

import android.view.animation.Animation
import android.view.animation.RotateAnimation

class RotateAnimationConfig(
    val duration: Long,
    val startAngle: Float,
    val endAngle: Float,
    val repeatCount: Int
) : AnimationConfig(AnimationType.ROTATE) {

    override val animation: RotateAnimation by lazy {
        RotateAnimation(
            startAngle,
            endAngle,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        ).apply {
            duration = this@RotateAnimationConfig.duration
            // Keeps the view at endAngle after the last run instead of snapping back to its start.
            fillAfter = true
            repeatCount = this@RotateAnimationConfig.repeatCount
        }
    }
}
