/*
 * Builds PredictionsCardListViewConstraintLayout views for Proteus layouts and maps six string
 * attributes from a layout onto the view's progress-bar settings. createView constructs a bare
 * view that carries the injected ServiceManager. addAdditionalAttributeProcessors registers one
 * StringAttributeProcessor per attribute key. When Proteus applies a layout, each processor
 * converts its raw string and writes one view property. Most converters substitute a fixed default
 * for missing or unparseable text.
 */
package ru.obmenia.scales.proteus.parsers.cards

import android.graphics.Color
import android.view.ViewGroup

import com.flipkart.android.proteus.ProteusContext
import com.flipkart.android.proteus.ProteusView
import com.flipkart.android.proteus.processor.StringAttributeProcessor
import com.flipkart.android.proteus.value.Layout
import com.flipkart.android.proteus.value.ObjectValue

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.ui.ServiceManager
import ru.obmenia.scales.views.cards.PredictionsCardListViewConstraintLayout

/**
 * Keeps the ServiceManager only to pass it into every view that createView builds.
 */
class PredictionsCardListViewConstraintLayoutParser
    (private val serviceManager: ServiceManager) : BaseCardListViewConstraintLayout<PredictionsCardListViewConstraintLayout>() {

    // Attribute keys matched against the layout's attributes, each paired with exactly one
    // processor in addAdditionalAttributeProcessors.
    private val attributeSquareColor = "pb_color"
    private val attributePBFadeInFadeOut = "pb_use_fade_in_fade_out"
    private val attributePBFadeInFadeOutDuration = "pb_fade_in_fade_out_duration"
    private val attributeNumberOfSquaresOnMinSide = "pb_min_side_squares"
    private val attributeUseProgressBar = "use_progress_bar"
    private val attributeProgressBarType = "pb_type"

    companion object {
        /**
         * Log tag passed to LoggerApp.
         */
        private const val TAG = "PredictionsCardListViewConstraintLayoutParser"
    }

    // Ignores layout, data, parent and dataIndex. It builds the view with no AttributeSet and zero
    // style values, so every configurable setting arrives later through the registered processors.
    override fun createView(
        context: ProteusContext,
        layout: Layout,
        data: ObjectValue,
        parent: ViewGroup?,
        dataIndex: Int
    ): ProteusView {
        LoggerApp.debug(TAG, "creating PredictionsCardListViewConstraintLayout")
        return PredictionsCardListViewConstraintLayout(context, null, 0, 0, serviceManager)
    }

    override fun addAdditionalAttributeProcessors() {
        addAttributeProcessor(
            attributeSquareColor,
            object : StringAttributeProcessor<PredictionsCardListViewConstraintLayout>() {
                override fun setString(
                    view: PredictionsCardListViewConstraintLayout?,
                    value: String?
                ) {
                    // This processor has no default. Color.parseColor accepts forms such as
                    // "#RRGGBB" or a named color, and throws IllegalArgumentException for other
                    // text, which is not caught here.
                    view?.pbColor = Color.parseColor(value)
                }
            })
        addAttributeProcessor(
            attributePBFadeInFadeOut,
            object : StringAttributeProcessor<PredictionsCardListViewConstraintLayout>() {
                override fun setString(
                    view: PredictionsCardListViewConstraintLayout?,
                    value: String?
                ) {
                    // Kotlin's String?.toBoolean is true only for "true" in any case, so "TRUE"
                    // gives true, while "yes" or null gives false.
                    view?.useFadeInFadeOutAnimation = value.toBoolean()
                }
            })
        addAttributeProcessor(
            attributePBFadeInFadeOutDuration,
            object : StringAttributeProcessor<PredictionsCardListViewConstraintLayout>() {
                override fun setString(
                    view: PredictionsCardListViewConstraintLayout?,
                    value: String?
                ) {
                    // "350" gives 350, while null, "abc" or "1.5" falls back to 200. No range
                    // check is made, so "-5" passes through as -5.
                    val duration = value?.toLongOrNull() ?: 200L
                    view?.fadeInFadeOutDuration = duration
                }
            })
        addAttributeProcessor(
            attributeNumberOfSquaresOnMinSide,
            object : StringAttributeProcessor<PredictionsCardListViewConstraintLayout>() {
                override fun setString(
                    view: PredictionsCardListViewConstraintLayout?,
                    value: String?
                ) {
                    // toIntOrNull rejects decimals, so "8" gives 8 but "8.0" or null gives 12.
                    // Zero and negative numbers are passed on unchanged.
                    val num = value?.toIntOrNull() ?: 12
                    view?.numberOfSquaresOnMinSide = num
                }
            })
        addAttributeProcessor(
            attributeUseProgressBar,
            object : StringAttributeProcessor<PredictionsCardListViewConstraintLayout>() {
                override fun setString(
                    view: PredictionsCardListViewConstraintLayout?,
                    value: String?
                ) {
                    // The null fallback here is true, unlike pb_use_fade_in_fade_out, where null
                    // becomes false. Any non-null text other than "true" still yields false.
                    view?.useProgressBar = value?.toBoolean() ?: true
                }
            })
        addAttributeProcessor(
            attributeProgressBarType,
            object : StringAttributeProcessor<PredictionsCardListViewConstraintLayout>() {
                override fun setString(
                    view: PredictionsCardListViewConstraintLayout?,
                    value: String?
                ) {
                    // valueOf needs an exact, case-sensitive constant name. Null is mapped to the
                    // CURVES name first, and any failed lookup, such as "curves" in lower case, is
                    // caught and also yields CURVES.
                    val type = try {
                        PredictionsCardListViewConstraintLayout.Companion.ProgressBarType.valueOf(
                            value
                                ?: PredictionsCardListViewConstraintLayout.Companion.ProgressBarType.CURVES.toString()
                        )
                    } catch (e: Exception) {
                        PredictionsCardListViewConstraintLayout.Companion.ProgressBarType.CURVES
                    }
                    view?.progressBarType = type
                }
            })
    }

    // Type name that a layout's type field must carry for Proteus to choose this parser.
    override fun getType(): String {
        return "PredictionsCardListViewConstraintLayout"
    }
}
