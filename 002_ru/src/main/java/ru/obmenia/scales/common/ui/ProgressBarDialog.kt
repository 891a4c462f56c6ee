/*
 * Shows a plain Dialog with a tintable, optionally rotating image and an optional title, then
 * later switches it to a done state and closes it after a delay. All state lives in the Builder:
 * build stores the shown Dialog in dialogRef, clear uses it to swap the image and title, and a
 * delayed main-thread callback dismisses it and drops the reference. clear does nothing until
 * build has run.
 */
package ru.obmenia.scales.common.ui

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.Window
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.DrawableCompat
import ru.obmenia.scales.common.R

/**
 * Original loading dialog (спиннер для показа процесса
 * загрузки данных на экране)
 */

class ProgressBarDialog private constructor(builder: Builder) {

    /**
     * This value is copied from the builder once, when build runs.
     */
    private val cancelable = builder.cancelable

    /**
     * Holds both the configuration and the live dialog, so one Builder tracks one dialog at a
     * time; calling build again overwrites dialogRef.
     */
    class Builder {
        /**
         * Zero means no custom image, and setupImageView then falls back to R.drawable.loading.
         */
        private var loadingGifID = 0
        internal var titleLoading: String? = null
        internal var cancelable: Boolean = true
        private var dialogRef: Dialog? = null
        private var currentAnimation: Animation? = null
        private var isImageRotation = true
        private var imageColor: Int? = null
        private var doneImageDrawable: Drawable? = null
        private var doneImage: Int? = null
        private var doneTitle: String? = null
        /**
         * Delay in milliseconds between clear switching to the done state and the dialog being
         * dismissed.
         */
        private var doneTimeout: Long = 2700L
        /**
         * A color resource id, not a color value; zero keeps the layout's own text color.
         */
        internal var titleColor: Int = 0

        fun setLoadingTitle(titleLoading: String?): Builder {
            this.titleLoading = titleLoading
            return this
        }

        fun setDoneImage(@DrawableRes doneImage: Int?): Builder {
            this.doneImage = doneImage
            return this
        }

        fun setDoneImageDrawable(doneImageDrawable: Drawable?): Builder {
            this.doneImageDrawable = doneImageDrawable
            return this
        }

        fun setImageRotation(rotation: Boolean): Builder {
            this.isImageRotation = rotation
            return this
        }

        fun setLoadingImage(@DrawableRes imageResource: Int): Builder {
            this.loadingGifID = imageResource
            return this
        }

        fun setImageColor(@ColorInt color: Int): Builder {
            this.imageColor = color
            return this
        }

        val isShown: Boolean
            get() = dialogRef?.isShowing == true

        fun setTitleColor(@ColorRes titleColor: Int): Builder {
            this.titleColor = titleColor
            return this
        }

        fun setCancelable(cancelable: Boolean): Builder {
            this.cancelable = cancelable
            return this
        }

        fun setDoneTitle(text: String?): Builder {
            this.doneTitle = text
            return this
        }

        fun setDoneTimeout(milliseconds: Long): Builder {
            this.doneTimeout = milliseconds
            return this
        }

        fun clear() {
            val dialog = dialogRef ?: return
            val imageView = dialog.findViewById<ImageView>(R.id.gifImageView)!!
            val title = dialog.findViewById<TextView>(R.id.title)!!

            // Both the stored animation and the view's animation are cleared, so the image stops
            // spinning before the done image appears.
            currentAnimation?.cancel()
            imageView.clearAnimation()

            // A drawable from setDoneImageDrawable wins over a resource id from setDoneImage; with
            // neither set, the default loading image is shown again, now standing still.
            val customDrawable = doneImageDrawable
            val customImage = doneImage
            if (customDrawable != null) {
                imageView.setImageDrawable(customDrawable)
            } else if (customImage != null) {
                imageView.setImageResource(customImage)
            } else {
                imageView.setImageResource(R.drawable.loading)
            }

            // As in setupTitle, a null or empty doneTitle hides the title with INVISIBLE.
            title.text = doneTitle
            title.visibility = if (doneTitle.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE

            // Runs on the main thread after doneTimeout, 2700 ms by default. dismiss is skipped if
            // the dialog has already closed, and cleanupResources then resets the animation and
            // the dialog reference, unless build has since stored a newer dialog.
            Handler(Looper.getMainLooper()).postDelayed({
                if (dialog.isShowing) {
                    dialog.dismiss()
                }
                if (dialogRef === dialog) {
                    cleanupResources()
                }
            }, doneTimeout)
        }

        fun build(activity: Activity): ProgressBarDialog? {
            // Nothing is shown for a finishing or destroyed activity, and the caller gets null.
            if (activity.isFinishing || activity.isDestroyed) {
                return null
            }

            val dialog = Dialog(activity).apply {
                requestWindowFeature(Window.FEATURE_NO_TITLE)
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                setCancelable(cancelable)
                setContentView(R.layout.loading_dialog_layout)

                val tvTitle = findViewById<TextView>(R.id.title)!!
                val imageView = findViewById<ImageView>(R.id.gifImageView)!!

                setupImageView(imageView)
                setupTitle(tvTitle)
            }

            // The dialog is stored before show so that isShown and clear can reach it.
            dialogRef = dialog
            dialog.show()

            return ProgressBarDialog(this)
        }

        private fun setupImageView(imageView: ImageView) {
            val context = imageView.context
            // mutate gives this view its own drawable state, so tinting it leaves other users of
            // the same resource untouched.
            val imageRes = if (loadingGifID == 0) R.drawable.loading else loadingGifID

            val originalDrawable = AppCompatResources.getDrawable(context, imageRes)
            val mutableDrawable = originalDrawable?.mutate()

            mutableDrawable?.let { drawable ->
                imageColor?.let { color ->
                    DrawableCompat.setTint(drawable, color)
                    DrawableCompat.setTintMode(drawable, PorterDuff.Mode.SRC_IN)
                }
                imageView.setImageDrawable(drawable)
            }

            // The animation is kept in currentAnimation so that clear and cleanupResources can
            // cancel it later.
            if (isImageRotation) {
                val rotate = RotateAnimation(
                    0f, 360f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                ).apply {
                    interpolator = LinearInterpolator()
                    duration = 5000
                    repeatCount = Animation.INFINITE
                }
                imageView.startAnimation(rotate)
                currentAnimation = rotate
            }
        }

        private fun setupTitle(tvTitle: TextView) {
            // The title is visible only when its text is non-empty; a null or empty text hides it
            // with INVISIBLE, which keeps its space in the layout.
            titleLoading?.let { title ->
                if (title.isNotEmpty()) {
                    tvTitle.visibility = View.VISIBLE
                    tvTitle.text = title

                    if (titleColor != 0) {
                        val colorStateList = AppCompatResources.getColorStateList(
                            tvTitle.context, titleColor
                        )
                        tvTitle.setTextColor(colorStateList)
                    }
                } else {
                    tvTitle.visibility = View.INVISIBLE
                }
            } ?: run {
                tvTitle.visibility = View.INVISIBLE
            }
        }

        /**
         * Any exception from dismiss is swallowed, so dialogRef is reset to null either way.
         */
        private fun cleanupResources() {
            currentAnimation?.cancel()
            currentAnimation = null

            try {
                dialogRef?.dismiss()
            } catch (_: Exception) {
            }

            dialogRef = null
        }
    }


    companion object {
        /**
         * Dismisses the given dialog only while it is showing; a null dialog is ignored.
         */
        fun cleanup(dialog: Dialog?) {
            dialog?.takeIf { it.isShowing }?.dismiss()
        }
    }
}
