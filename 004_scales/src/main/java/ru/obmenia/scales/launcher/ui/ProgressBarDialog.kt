/*
 * Shows a modal loading dialog, later switches it to a done state and then closes it. All state
 * lives in Builder: the setters collect options, build() inflates and shows the dialog and keeps
 * the binding and dialog, and clear() reuses them. The returned ProgressBarDialog has no members,
 * so callers must keep the Builder to call clear(). clear() does nothing before build() or after
 * an earlier clear().
 */
package ru.obmenia.scales.launcher.ui

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.Window
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import ru.obmenia.scales.launcher.databinding.LoadingDialogLayoutBinding

/**
 * Loading dialog of the launcher: shows the loading image and title, then clear() switches it to
 * the done image and title and closes it after a short delay.
 */
class ProgressBarDialog private constructor() {

    class Builder(private val activity: Activity) {
        private var cancelable = true
        /**
         * Zero means unset for both resource ids, so build() skips setTextColor or
         * setImageResource and keeps the layout defaults.
         */
        @ColorRes private var titleColor = 0
        @DrawableRes private var loadingImage = 0
        private var doneImage: Drawable? = null
        private var doneTitle: String? = null
        private var loadingTitle: String? = null
        private var binding: LoadingDialogLayoutBinding? = null
        private var dialog: Dialog? = null

        fun setCancelable(cancelable: Boolean) = apply { this.cancelable = cancelable }
        fun setTitleColor(@ColorRes color: Int) = apply { titleColor = color }
        fun setLoadingImage(@DrawableRes image: Int) = apply { loadingImage = image }
        fun setDoneImage(image: Drawable?) = apply { doneImage = image }
        fun setDoneTitle(title: String?) = apply { doneTitle = title }
        fun setLoadingTitle(title: String?) = apply { loadingTitle = title }

        /** Shows the dialog; null for a finishing activity. */
        fun build(): ProgressBarDialog? {
            // Nothing is shown for a dying activity, and binding and dialog stay null, so a later
            // clear() returns at once.
            if (activity.isFinishing || activity.isDestroyed) return null
            val b = LoadingDialogLayoutBinding.inflate(activity.layoutInflater)
            if (loadingImage != 0) b.gifImageView.setImageResource(loadingImage)
            b.title.text = loadingTitle
            // INVISIBLE rather than GONE keeps the title's space, so the layout does not shift
            // when a done title appears later.
            b.title.visibility = if (loadingTitle.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
            if (titleColor != 0) b.title.setTextColor(ContextCompat.getColor(activity, titleColor))
            val d = Dialog(activity).apply {
                requestWindowFeature(Window.FEATURE_NO_TITLE)
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                setCancelable(cancelable)
                setContentView(b.root)
                show()
            }
            binding = b
            dialog = d
            return ProgressBarDialog()
        }

        /** Shows the done image and title, then dismisses the dialog after [DONE_TIMEOUT] ms. */
        fun clear() {
            val d = dialog ?: return
            binding?.let { b ->
                doneImage?.let { b.gifImageView.setImageDrawable(it) }
                b.title.text = doneTitle
                b.title.visibility = if (doneTitle.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
            }
            // The done state stays visible for 2700 ms; the isShowing check skips dismiss if the
            // user already cancelled the dialog.
            Handler(Looper.getMainLooper()).postDelayed({ if (d.isShowing) d.dismiss() }, DONE_TIMEOUT)
            // Dropping the references makes a second clear() return early instead of posting
            // another dismiss.
            dialog = null
            binding = null
        }
    }

    companion object {
        const val DONE_TIMEOUT = 2700L
    }
}
