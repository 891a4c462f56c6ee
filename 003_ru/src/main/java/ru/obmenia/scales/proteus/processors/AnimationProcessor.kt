/*
 * Turns an object-valued layout attribute into an AnimationConfig, then hands both the parsed
 * config and the raw object to a subclass, which decides how to apply them to the view.
 */
package ru.obmenia.scales.proteus.processors

import android.view.View

import com.flipkart.android.proteus.value.ObjectValue
import com.flipkart.android.proteus.value.Value

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.proteus.animation.AnimationConfig

abstract class AnimationProcessor<V : View> : ValueAttributeProcessor<V>() {

    override fun setObjectValue(view: V, value: Value) {
        LoggerApp.debug("AnimationProcessor", "set new value")
        val animationConfig = AnimationConfig.getByObjectValue(value.asObject)
        setAnimationConfig(view, animationConfig, value.asObject)
    }

    abstract fun setAnimationConfig(
        view: V,
        animationConfig: AnimationConfig,
        objectValue: ObjectValue,
    )
}
