/*
 * Registers a Proteus view type that builds a predictions card list view and maps six string
 * layout attributes onto its progress-bar properties. Proteus calls createView to get the view,
 * then each registered StringAttributeProcessor turns the attribute text into the property's type.
 * Number and enum attributes fall back to fixed defaults when the text is missing or doesn't
 * parse. Boolean attributes differ in what a missing value means.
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
import ru.obmenia.scales.proteus.views.ProteusPredictionsCardListViewRelativeLayout
import ru.obmenia.scales.ui.ServiceManager
import ru.obmenia.scales.views.cards.PredictionsCardListViewRelativeLayout
import ru.obmenia.scales.views.cards.PredictionsCardListViewRelativeLayout.Companion.ProgressBarType

/**
 * serviceManager is held only to hand to each view that createView builds.
 */
class PredictionsCardListViewRelativeLayoutParser(
    private val serviceManager: ServiceManager
) : CardListViewParser<PredictionsCardListViewRelativeLayout>() {

    /**
     * Attribute names as they appear in layout definitions; each is bound to exactly one processor
     * in addAddingAttributeProcessors.
     */
    private val attributeSquareColor = "pb_color"
    private val attributePBFadeInFadeOut = "pb_use_fade_in_fade_out"
    private val attributePBFadeInFadeOutDuration = "pb_fade_in_fade_out_duration"
    private val attributeNumberOfSquaresOnMinSide = "pb_min_side_squares"
    private val attributeUseProgressBar = "use_progress_bar"
    private val attributeProgressBarType = "pb_type"

    /**
     * Ignores layout, data, parent and dataIndex; every call returns a new view built only from
     * the context and the stored serviceManager.
     */
    override fun createView(
        context: ProteusContext,
        layout: Layout,
        data: ObjectValue,
        parent: ViewGroup?,
        dataIndex: Int
    ): ProteusView {
        LoggerApp.debug(TAG, "creating PredictionsCardListViewRelativeLayout")
        return ProteusPredictionsCardListViewRelativeLayout(context, serviceManager)
    }

    override fun addAddingAttributeProcessors() {

        addAttributeProcessor(attributeSquareColor, object : StringAttributeProcessor<PredictionsCardListViewRelativeLayout>() {
            override fun setString(view: PredictionsCardListViewRelativeLayout?, value: String?) {
                // Color.parseColor accepts forms such as "#RRGGBB", "#AARRGGBB" or a named color,
                // and yields a packed ARGB int.
                view?.pbColor = Color.parseColor(value)
            }

        })

        addAttributeProcessor(attributePBFadeInFadeOut, object : StringAttributeProcessor<PredictionsCardListViewRelativeLayout>() {
            override fun setString(view: PredictionsCardListViewRelativeLayout?, value: String?) {
                // String?.toBoolean is true only for "true" in any letter case, so "yes", "1" or a
                // null value all turn the fade animation off.
                view?.useFadeInFadeOutAnimation = value.toBoolean()
            }

        })

        addAttributeProcessor(attributePBFadeInFadeOutDuration, object : StringAttributeProcessor<PredictionsCardListViewRelativeLayout>() {
            override fun setString(view: PredictionsCardListViewRelativeLayout?, value: String?) {
                // "350" gives 350, while null or non-numeric text such as "fast" gives the default
                // 200.
                view?.fadeInFadeOutDuration = (value?.toLongOrNull() ?: 200L)
            }

        })

        addAttributeProcessor(attributeNumberOfSquaresOnMinSide, object : StringAttributeProcessor<PredictionsCardListViewRelativeLayout>() {
            override fun setString(view: PredictionsCardListViewRelativeLayout?, value: String?) {
                // "8" gives 8, while "8.5", an empty string or null all give the default 12.
                view?.numberOfSquaresOnMinSide = value?.toIntOrNull() ?: 12
            }

        })

        addAttributeProcessor(attributeUseProgressBar, object : StringAttributeProcessor<PredictionsCardListViewRelativeLayout>() {
            override fun setString(view: PredictionsCardListViewRelativeLayout?, value: String?) {
                // Unlike the fade flag, a missing value here means true; a present value other
                // than "true" (in any case) still gives false.
                view?.useProgressBar = value?.toBoolean() ?: true
            }

        })

        addAttributeProcessor(attributeProgressBarType, object : StringAttributeProcessor<PredictionsCardListViewRelativeLayout>() {
            override fun setString(view: PredictionsCardListViewRelativeLayout?, value: String?) {
                // Unknown type names fall back to CURVES
                view?.progressBarType = try {
                    // valueOf matches the exact constant name, so "curves" in lower case throws
                    // and lands in the fallback below.
                    ProgressBarType.valueOf(value ?: ProgressBarType.CURVES.toString())
                } catch (e : Exception) {
                    ProgressBarType.CURVES
                }
            }

        })
    }

    /**
     * Type name that layouts use to select this parser.
     */
    override fun getType() = "PredictionsCardListViewRelativeLayout"

    companion object {
        private const val TAG = "PredictionsCardListViewRelativeLayoutParser"
    }
}
