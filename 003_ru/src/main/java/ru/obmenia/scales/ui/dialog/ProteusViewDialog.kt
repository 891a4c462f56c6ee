/*
 * Hosts a given view in a rounded container inside a full-screen immersive dialog. onCreateView
 * builds the container, applies the cancel flags, inserts the view, starts the optional timer and
 * then calls onShowDialog. Every dismissal, whether by timer or by the user, goes through
 * onDismiss and so reaches onDismissDialog.
 */
package ru.obmenia.scales.ui.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.fragment.app.DialogFragment

import com.flipkart.android.proteus.view.ProteusLinearLayout

import ru.obmenia.scales.common.util.TimerManager

/**
 * Shows proteusView inside a rounded wrapper. When timer is set, the dialog dismisses itself once
 * it elapses. A dialog that the fragment manager re-creates has no view to show and only closes.
 */
class ProteusViewDialog(
    private val proteusView: View?,
    private val timer: Long? = null,
    private val cancelable: Boolean = true,
    private val onShowDialog: () -> Unit,
    private val onDismissDialog: () -> Unit
) : DialogFragment() {
    /**
     * Assigned only in onCreateView, before setView is called, because setView reads it and a
     * lateinit property throws if read before assignment.
     */
    lateinit var parentView: ProteusLinearLayout
    var firstImportance = false

    /** For the fragment manager's re-creation; the view and the callbacks are not kept then. */
    constructor() : this(null, null, true, {}, {})

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (proteusView == null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        parentView = ProteusLinearLayout(context).also { layout ->
            layout.layoutParams =
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            // GradientDrawable takes cornerRadius in pixels, so the visible rounding depends on
            // screen density.
            layout.background = GradientDrawable().also { drawable ->
                drawable.shape = GradientDrawable.RECTANGLE
                drawable.cornerRadius = 20f
            }
        }
        // A transparent window background lets the rounded corners of parentView show instead of
        // the default dialog frame.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
            View.SYSTEM_UI_FLAG_FULLSCREEN
        // The fragment flag governs cancelling with the back key; the two dialog calls apply the
        // same value to the Dialog itself, including touches outside it.
        isCancelable = cancelable
        dialog?.setCanceledOnTouchOutside(cancelable)
        dialog?.setCancelable(cancelable)
        setView(proteusView!!)
        onShowDialog()
        return parentView
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissDialog()
    }

    private fun setView(view: View) {
        // Clearing first leaves proteusView as the only child; addView throws if the view still
        // has another parent.
        parentView.removeAllViews()
        parentView.addView(view)
        // Dismiss the dialog automatically once the timer elapses
        timer?.let {
            // Each setView call with a timer starts its own TimerManager.
            val manager = TimerManager()
            manager.time = it
            manager.action = {
                if (isAdded) dismiss()
            }
            manager.start()
        }
    }
}
