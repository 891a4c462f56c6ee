/*
 * Shows a non-cancelable progress dialog over the hosting activity while the show flag is true.
 * Setting show builds or clears the dialog at once. onAttachedToWindow re-applies the flag, so a
 * value set before attachment still takes effect, and detaching always clears the dialog. At most
 * one dialog builder is held in mProgressDialog, and each hide drops it.
 */
package ru.obmenia.scales.views

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.widget.RelativeLayout
import com.flipkart.android.proteus.value.ObjectValue
import ru.obmenia.scales.app.ScalesLayoutHandler
import ru.obmenia.scales.common.ui.ProgressBarDialog
import ru.obmenia.scales.eventbus.IEventBus
import ru.obmenia.scales.extensions.getActivity
import ru.obmenia.scales.front.R

open class BlockingDialogView @JvmOverloads constructor(
    context: Context,
    open val data: ObjectValue,
    private var layoutHandler: ScalesLayoutHandler,
    private val eventBus: IEventBus,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr, defStyleRes) {

    companion object {
        const val TAG = "BlockingDialogView"
    }

    /**
     * Null whenever no dialog is held; showProgressDialog replaces it and hideProgressDialog
     * clears it.
     */
    private var mProgressDialog: ProgressBarDialog.Builder? = null

    var show = false
        set(value) {
            Log.d(TAG, "set show: $value")
            field = value
            if (value) {
                showProgressDialog(context)
            } else {
                hideProgressDialog()
            }
        }
    /**
     * Read only when a dialog is built, so changing it while a dialog is shown leaves the title
     * unchanged until the next show.
     */
    var message: String = context.resources.getString(R.string.please_wait)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (show) {
            showProgressDialog(context)
        } else {
            hideProgressDialog()
        }
    }

    override fun onDetachedFromWindow() {
        hideProgressDialog()
        super.onDetachedFromWindow()
    }

    private fun showProgressDialog(context: Context) {
        // Skips rebuilding when a dialog is already on screen, so repeated show = true calls do
        // not stack dialogs.
        if (mProgressDialog?.isShown == true) return
        Log.d(TAG, "showProgressDialog")
        // Clears a builder that exists but is not shown before a new one replaces it.
        mProgressDialog?.clear()

        val builder = ProgressBarDialog.Builder()
        mProgressDialog = builder
        builder
            .setCancelable(false)
            .setDoneTimeout(0)
            .setTitleColor(R.color.black)
            .setLoadingImage(R.drawable.ic_launcher_foreground)
            .setImageRotation(false)
            .setImageColor(R.color.colorAccent)
            .setDoneImage(R.drawable.ic_launcher_foreground)
            .setDoneTitle("Завершено")
            .setLoadingTitle(message)
            .build(getActivity() as Activity)
    }

    private fun hideProgressDialog() {
        mProgressDialog?.clear()
        mProgressDialog = null
    }
}
