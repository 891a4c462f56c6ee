/*
 * Shows a title-less, non-cancelable spinner dialog with a transparent style whose view rotates
 * endlessly, and keeps its window in sticky immersive full-screen mode. The style is set in
 * onCreate, the view and animation in onCreateView, and the system UI flags in onStart, once the
 * dialog window exists.
 */
package ru.obmenia.scales.common.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import androidx.fragment.app.DialogFragment
import ru.obmenia.scales.common.R

/**
 * Original loading dialog (спиннер для показа процесса
 * загрузки данных на экране)
 *
 */
class LoadingDialogFragment : DialogFragment() {

    /**
     * The style is set here because the dialog is created after onCreate, so the title-less
     * transparent style is already in place when it is built.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setStyle(STYLE_NO_TITLE, R.style.TransparentDialog)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Stops a back press or an outside touch from dismissing the spinner.
        isCancelable = false
        val view = inflater.inflate(R.layout.dialog_loading, container, true)
        // The pivot is 0.5 of the view's own width and height, so it spins around its centre; one
        // turn takes 5000 ms at constant speed and restarts forever.
        val rotate =
            RotateAnimation(
                0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
            )
        val interpolator = LinearInterpolator()
        rotate.interpolator = interpolator
        rotate.duration = 5000
        rotate.fillAfter = false
        rotate.repeatMode = Animation.RESTART
        rotate.repeatCount = Animation.INFINITE
        view.animation = rotate
        return view
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.decorView?.systemUiVisibility =
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_FULLSCREEN
        // Whenever the system bars change visibility, the listener re-applies the same flags, so
        // the bars are hidden again after they appear.
        dialog?.window?.decorView?.setOnSystemUiVisibilityChangeListener {
            dialog?.window?.decorView?.systemUiVisibility =
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_FULLSCREEN
        }
        dialog?.window?.decorView?.systemUiVisibility =
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_FULLSCREEN
    }
}
