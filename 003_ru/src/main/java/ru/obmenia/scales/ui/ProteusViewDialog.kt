package ru.obmenia.scales.ui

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

import ru.obmenia.scales.app.TimerManager

/**
 * Shows an already built view. timer is a delay in milliseconds; null never closes it
 * automatically. A dialog that the fragment manager re-creates has no view to show and only
 * closes.
 */
class ProteusViewDialog(private val proteusView: View?, private val timer: Long? = null) :
    DialogFragment() {

    lateinit var parentView: ProteusLinearLayout

    /** For the fragment manager's re-creation; the view is not kept then. */
    constructor() : this(null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (proteusView == null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val parentView = ProteusLinearLayout(context)
        val mLayoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        parentView.layoutParams = mLayoutParams

        val shape = GradientDrawable()
        shape.shape = GradientDrawable.RECTANGLE
        shape.cornerRadius = 20f
        parentView.background = shape

        // The field must be set before setView, which adds children to it.
        this.parentView = parentView

        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.decorView?.systemUiVisibility = 5638

        setView(proteusView!!)
        return this.parentView
    }

    private fun setView(view: View) {
        parentView.removeAllViews()
        parentView.addView(view)
        // Closes the dialog automatically once the given time has passed
        timer?.let {
            // A new TimerManager is made on each setView. A timer of 0 stops it before start, so 0
            // acts like null.
            TimerManager().also {timerManager ->
                timerManager.time = timer
                timerManager.action = {
                    dismiss()
                }
            } .start()
        }
    }
}
