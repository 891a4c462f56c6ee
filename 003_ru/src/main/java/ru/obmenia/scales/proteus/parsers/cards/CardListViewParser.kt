/*
 * Shared base for parsers of CardListViewRelativeLayout subtypes, all nested under the "ViewGroup"
 * parent type. It fixes three attributes (a data URL, a broadcast action and a background
 * drawable) and then lets subclasses add more through the hook. As a result, subclasses supply
 * only getType and createView.
 */
package ru.obmenia.scales.proteus.parsers.cards

import android.graphics.drawable.Drawable

import com.flipkart.android.proteus.ViewTypeParser
import com.flipkart.android.proteus.processor.DrawableResourceProcessor
import com.flipkart.android.proteus.processor.StringAttributeProcessor

import ru.obmenia.scales.views.cards.CardListViewRelativeLayout

abstract class CardListViewParser<T : CardListViewRelativeLayout> : ViewTypeParser<T>() {
    private val attributeDataUrl = "data-url"
    private val attributeBroadcastAction = "broadcast-action"
    private val attributeBackgroundWithContend = "backgroundWithContent"

    /**
     * These methods are final, so subclasses cannot change the parent type or skip the shared
     * processors; extra attributes must go through the hook.
     */
    final override fun getParentType(): String = "ViewGroup"

    final override fun addAttributeProcessors() {
        addAttributeProcessor(attributeDataUrl, object : StringAttributeProcessor<T>(){
            override fun setString(view: T?, value: String?) {
                // Null values are skipped, so layout data never clears a view's existing dataUrl
                // or broadcastAction.
                if (value == null || view == null)
                    return

                view.dataUrl = value
            }
        })

        addAttributeProcessor(attributeBroadcastAction, object : StringAttributeProcessor<T>(){
            override fun setString(view: T?, value: String?) {
                if (value == null || view == null)
                    return

                view.broadcastAction = value
            }
        })

        // DrawableResourceProcessor resolves the attribute into a Drawable before calling
        // setDrawable, so the view receives a ready drawable rather than a resource reference.
        addAttributeProcessor(attributeBackgroundWithContend, object : DrawableResourceProcessor<T>(){
            override fun setDrawable(view: T, drawable: Drawable){
                view.backgroundWithContent = drawable
            }
        })

        // The hook is called last, so subclass processors are registered after the three shared
        // ones.
        addAddingAttributeProcessors()
    }

    // Hook for subclasses to register extra attribute processors
    open fun addAddingAttributeProcessors(){}
}
