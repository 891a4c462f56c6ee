/*
 * Two-way data binding for a ViewFrame's four percentage values. The setter pushes all four values
 * together and the getters read them back. Each *AttrChanged adapter registers a view listener
 * that tells binding to re-read the matching attribute. Writes are skipped when all four values
 * already match, so a value that binding has just read back from the view causes no further
 * setPercentParams call.
 */
package ru.obmenia.scales.service.ui.common.binding

import androidx.databinding.BindingAdapter
import androidx.databinding.InverseBindingAdapter
import androidx.databinding.InverseBindingListener
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.ui.view.ViewFrame

object ViewFrameBindings {

    private const val TAG = "ViewFrameBindings"

    /**
     * These names are shared by the setter, the getters and the listener attribute names, so they
     * must stay identical across all three.
     */
    private const val ATTR_LEFT_PERCENT   = "frameLeftPercent"
    private const val ATTR_TOP_PERCENT    = "frameTopPercent"
    private const val ATTR_WIDTH_PERCENT  = "frameWidthPercent"
    private const val ATTR_HEIGHT_PERCENT = "frameHeightPercent"

    /**
     * With requireAll, this setter runs only when a layout sets all four attributes.
     */
    @JvmStatic
    @BindingAdapter(
        value  = [ATTR_LEFT_PERCENT, ATTR_TOP_PERCENT, ATTR_WIDTH_PERCENT, ATTR_HEIGHT_PERCENT],
        requireAll = true
    )
    fun setViewFrameParams(
        view: ViewFrame,
        left: Double,
        top: Double,
        width: Double,
        height: Double
    ) {
        try {
            // Читаем текущие значения
            val curLeft = view.leftPercent
            val curTop = view.topPercent
            val curWidth = view.widthPercent
            val curHeight = view.heightPercent

            // Doubles are compared exactly, so any difference, for example 0.5 against 0.5000001,
            // triggers a write of all four values.
            if (
                curLeft != left ||
                curTop != top ||
                curWidth != width ||
                curHeight != height
            ) {
                view.setPercentParams(
                    leftPercent = left,
                    topPercent = top,
                    widthPercent = width,
                    heightPercent = height
                )
            }
        } catch (t: Throwable) {
            // Any Throwable from reading or setting is only logged with a fixed message, and the
            // view keeps whatever frame it had.
            LoggerApp.error(TAG, "error set bindings")
        }
    }

    // ────────────────────── InverseBindingAdapter getters ──────────────────────
    @JvmStatic
    @InverseBindingAdapter(attribute = ATTR_LEFT_PERCENT)
    fun getLeft(view: ViewFrame): Double = view.leftPercent

    @JvmStatic
    @InverseBindingAdapter(attribute = ATTR_TOP_PERCENT)
    fun getTop(view: ViewFrame): Double = view.topPercent

    @JvmStatic
    @InverseBindingAdapter(attribute = ATTR_WIDTH_PERCENT)
    fun getWidth(view: ViewFrame): Double = view.widthPercent

    @JvmStatic
    @InverseBindingAdapter(attribute = ATTR_HEIGHT_PERCENT)
    fun getHeight(view: ViewFrame): Double = view.heightPercent

    // ────────────────────── ChangedAttr listeners ──────────────────────
    // *AttrChanged  если что вот так name предачи листенера...
    @JvmStatic @BindingAdapter("${ATTR_LEFT_PERCENT}AttrChanged")
    fun setLeftListener(view: ViewFrame, listener: InverseBindingListener) =
        view.addListener { listener.onChange() }

    /**
     * Each adapter calls addListener with its own callback, and every callback just calls onChange
     * so that binding re-reads its value through the matching getter.
     */
    @JvmStatic @BindingAdapter("${ATTR_TOP_PERCENT}AttrChanged")
    fun setTopListener(view: ViewFrame, listener: InverseBindingListener) =
        view.addListener { listener.onChange() }

    @JvmStatic
    @BindingAdapter("${ATTR_WIDTH_PERCENT}AttrChanged")
    fun setWidthListener(view: ViewFrame, listener: InverseBindingListener) =
        view.addListener { listener.onChange() }

    @JvmStatic @BindingAdapter("${ATTR_HEIGHT_PERCENT}AttrChanged")
    fun setHeightListener(view: ViewFrame, listener: InverseBindingListener) =
    view.addListener { listener.onChange() }
}
