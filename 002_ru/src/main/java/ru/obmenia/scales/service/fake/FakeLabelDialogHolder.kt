/*
 * Shows a label bitmap in a borderless overlay dialog drawn above other apps, and keeps at most
 * one such dialog in a shared singleton field. showDialog first checks the overlay permission.
 * Without it, it only opens the system permission screen and shows nothing, so the caller must
 * call again once the user grants it. A private DialogFragment builds the same picture from a
 * layout resource instead of a plain ImageView.
 */
package ru.obmenia.scales.service.fake

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment

import ru.obmenia.scales.common.extensions.setFullScreen
import ru.obmenia.scales.service.R

object FakeLabelDialogHolder {

    /**
     * The dialog currently on screen, kept so the next showDialog call can dismiss it before
     * replacing it.
     */
    private var dialog: Dialog? = null

    fun showDialog(context: Context, labelBitmap: Bitmap) {
        if (!Settings.canDrawOverlays(context)) {
            val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
            // This flag is required because the context passed in may not be an activity, for
            // example a service.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            ContextCompat.startActivity(context, intent, null)
        } else {
            dialog?.dismiss()
            dialog = Dialog(context)
            dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // From Android O onward, windows over other apps must use TYPE_APPLICATION_OVERLAY,
            // and TYPE_SYSTEM_ALERT covers older versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                dialog?.window?.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY)
            } else {
                dialog?.window?.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT)
            }
            dialog?.setOnDismissListener { }
            val imageView = ImageView(context)
            imageView?.setImageBitmap(labelBitmap)
            dialog?.addContentView(imageView, RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
            ))
            dialog?.show()
        }
    }

    private class FakeLabelDialog(private val labelBitmap: Bitmap) : DialogFragment() {

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View {
            return inflater.inflate(R.layout.layout_dialog_fake_label, null, false)
        }
        /**
         * Makes the fragment's window transparent and full screen, then puts the constructor's
         * bitmap into the layout's action_image view.
         */
        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog?.window?.setFullScreen()
            val imageView = view.findViewById<ImageView>(R.id.action_image)
            imageView?.setImageBitmap(labelBitmap)
        }
    }

}
