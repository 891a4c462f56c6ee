/*
 * Maps the layout attributes shared by card list views onto view properties. The strings
 * "data-url" and "broadcast-action" are copied as text, and "backgroundWithContent" is resolved to
 * a Drawable. A hook then lets subclasses register more attributes, and it always runs after these
 * three. Attributes not registered here fall back to the "ViewGroup" parent type. Subclasses
 * supply only getType and createView, because attribute registration and the parent type are
 * final.
 */
package ru.obmenia.scales.proteus.parsers.cards

import android.graphics.drawable.Drawable

import com.flipkart.android.proteus.ViewTypeParser
import com.flipkart.android.proteus.processor.DrawableResourceProcessor
import com.flipkart.android.proteus.processor.StringAttributeProcessor

import ru.obmenia.scales.views.cards.CardListViewConstraintLayout

abstract class BaseCardListViewConstraintLayout<T : CardListViewConstraintLayout> : ViewTypeParser<T>() {

    private val attributeDataUrl = "data-url"
    private val attributeBroadcastAction = "broadcast-action"
    private val attributeBackgroundWithContent = "backgroundWithContent"
    /**
     * Final, so every subclass keeps the three shared attributes and can only extend them through
     * addAdditionalAttributeProcessors.
     */
    final override fun addAttributeProcessors() {
        addAttributeProcessor(
            attributeDataUrl,
            object : StringAttributeProcessor<CardListViewConstraintLayout>() {
                override fun setString(view: CardListViewConstraintLayout?, value: String?) {
                    // A null view or value skips the assignment and leaves the previous dataUrl in
                    // place rather than clearing it.
                    if (view != null && value != null) {
                        view.dataUrl = value
                    }
                }
            })
        addAttributeProcessor(
            attributeBroadcastAction,
            object : StringAttributeProcessor<CardListViewConstraintLayout>() {
                override fun setString(view: CardListViewConstraintLayout?, value: String?) {
                    if (view != null && value != null) {
                        view.broadcastAction = value
                    }
                }
            })
        addAttributeProcessor(
            attributeBackgroundWithContent,
            object : DrawableResourceProcessor<CardListViewConstraintLayout>() {
                // The processor has already resolved the attribute to a Drawable by the time this
                // runs, so this step only assigns it.
                override fun setDrawable(view: CardListViewConstraintLayout, drawable: Drawable) {
                    view.backgroundWithContent = drawable
                }
            })
        addAdditionalAttributeProcessors()
    }

    /**
     * Empty by default. Overrides register their own processors, which are added after the shared
     * ones.
     */
    protected open fun addAdditionalAttributeProcessors() {

    }

    final override fun getParentType(): String {
        return "ViewGroup"
    }
}
