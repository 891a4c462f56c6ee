/*
 * Serves as the shared parser base for event card list views. It fixes the parent type to
 * ViewGroup and registers processors for an animation object, a data URL, a broadcast action and a
 * background drawable. Because addAttributeProcessors is final, subclasses can't replace these
 * registrations. Instead they add their own through addAddingAttributeProcessors, which runs after
 * the four built-in ones.
 */
package ru.obmenia.scales.proteus.parsers.cards.event

import android.graphics.drawable.Drawable
import com.flipkart.android.proteus.ViewTypeParser
import com.flipkart.android.proteus.processor.DrawableResourceProcessor
import com.flipkart.android.proteus.processor.StringAttributeProcessor
import com.flipkart.android.proteus.value.ObjectValue
import ru.obmenia.scales.proteus.animation.AnimationConfig
import ru.obmenia.scales.proteus.animation.EventValue
import ru.obmenia.scales.proteus.processors.AnimationProcessor
import ru.obmenia.scales.ui.ServiceManager
import ru.obmenia.scales.views.cards.EventCardListViewRelativeLayout

/**
 * serviceManager is kept only for the animation processor, which passes it to each view's
 * animation setup.
 */
abstract class EventCardListViewParser<T : EventCardListViewRelativeLayout>(private val serviceManager: ServiceManager): ViewTypeParser<T>() {

    private val attributeDataUrl = "data-url"
    private val attributeBroadcastAction = "broadcast-action"
    private val attributeBackgroundWithContend = "backgroundWithContent"

    private val attributeAnimation = "animation_object"

    /**
     * With ViewGroup as the parent type, attributes not registered here are left to the ViewGroup
     * parser's processors.
     */
    override final fun getParentType() = "ViewGroup"

    override final fun addAttributeProcessors() {

        addAttributeProcessor(attributeAnimation, object : AnimationProcessor<T>(){
            override fun setAnimationConfig(
                view: T,
                animationConfig: AnimationConfig,
                objectValue: ObjectValue
            ) {
                // The attribute's object is converted to an EventValue and applied, along with the
                // view and serviceManager, to the config the processor supplies.
                animationConfig.initByView(view, serviceManager, EventValue.generateByObjectValue(objectValue))
            }
        })

        addAttributeProcessor(attributeDataUrl, object : StringAttributeProcessor<T>() {
            override fun setString(view: T?, value: String?) {
                view?.let {
                    // A null value leaves the view's existing dataUrl untouched rather than
                    // clearing it.
                    value?.let { dataUrl ->
                        it.dataUrl = dataUrl
                    }
                }
            }
        })

        addAttributeProcessor(attributeBroadcastAction, object : StringAttributeProcessor<T>() {
            override fun setString(view: T?, value: String?) {
                view?.let {
                    // Same null rule as data-url: the existing broadcastAction is kept.
                    value?.let { brAction ->
                        it.broadcastAction = brAction
                    }
                }
            }
        })

        addAttributeProcessor(attributeBackgroundWithContend, object : DrawableResourceProcessor<T>() {
            // Receives an already resolved Drawable, not the raw attribute string.
            override fun setDrawable(view: T, drawable: Drawable) {
                view.backgroundWithContent = drawable
            }
        })

        // Called last, so subclass processors are registered after the built-in ones.
        addAddingAttributeProcessors()
    }

    /**
     * Empty by default; override it to register extra attributes.
     */
    open fun addAddingAttributeProcessors() {

    }
}
