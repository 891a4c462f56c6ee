package ru.obmenia.scales.proteus.animation

import android.view.animation.AlphaAnimation

/**
 * Настройка анимации прозрачности.
 * @see android.view.animation.AlphaAnimation
 */
class AlphaAnimationConfig(
    val duration: Long, //Продолжительность.
    val fromAlpha: Float, //Из прозрачности.
    val toAlpha: Float //В прозрачность.
) : AnimationConfig(AnimationType.ALPHA) {

    /**
     * Lazy, so one AlphaAnimation is built on first use and reused every time the animation
     * restarts.
     */
    override val animation: AlphaAnimation by lazy { //Создание анимации.
        AlphaAnimation(fromAlpha, toAlpha).apply {
            this.duration = this@AlphaAnimationConfig.duration
            // Keeps the final alpha after the animation ends, until clearAnimation is called.
            fillAfter = true
        }
    }
}
