/*
 * Funnels all four Proteus attribute handlers (attribute references, resources, plain values and
 * styles) into one setObjectValue call, so subclasses such as AnimationProcessor implement a
 * single method.
 */
package ru.obmenia.scales.proteus.processors

import android.view.View

import com.flipkart.android.proteus.processor.AttributeProcessor
import com.flipkart.android.proteus.value.AttributeResource
import com.flipkart.android.proteus.value.Resource
import com.flipkart.android.proteus.value.StyleResource
import com.flipkart.android.proteus.value.Value

abstract class ValueAttributeProcessor<V : View> : AttributeProcessor<V>() {

    /**
     * A null argument in any handler is dropped, so setObjectValue always receives a non-null
     * Value.
     */
    override fun handleAttributeResource(view: V, attribute: AttributeResource?) {
        attribute?.let {
            setObjectValue(view = view, value = it)
        }
    }

    override fun handleResource(view: V, resource: Resource?) {
        resource?.let {
            setObjectValue(view = view, value = it)
        }
    }

    override fun handleValue(view: V, value: Value?) {
        value?.let {
            setObjectValue(view = view, value = it)
        }
    }

    override fun handleStyleResource(view: V, style: StyleResource?) {
        style?.let {
            setObjectValue(view = view, value = it)
        }
    }

    abstract fun setObjectValue(view: V, value: Value)
}
