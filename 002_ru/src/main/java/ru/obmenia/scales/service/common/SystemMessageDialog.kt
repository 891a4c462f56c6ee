/*
 * Builds, without showing, a system-level message dialog whose OK and Close buttons exist only for
 * the callbacks that are supplied. Its window type allows it to appear without an Activity.
 */
package ru.obmenia.scales.service.common

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.view.Gravity
import android.view.WindowManager

import ru.obmenia.scales.service.R

object SystemMessageDialog {

    fun createDialog(
        context: Context,
        title: String?,
        message: String,
        positiveClick: ((context: Context) -> Unit)?,
        negativeClick: ((context: Context) -> Unit)?
    ): AlertDialog {
        // One shared listener routes each click by the button id to the matching callback.
        val onCloseBtnClick = DialogInterface.OnClickListener { _, which ->
            if (which == DialogInterface.BUTTON_NEGATIVE) {
                negativeClick?.invoke(context)
            } else if (which == DialogInterface.BUTTON_POSITIVE) {
                positiveClick?.invoke(context)
            }
        }

        val dialogBuilder = AlertDialog.Builder(context, R.style.AppTheme_Dialog)
        // If both callbacks are null, the dialog has no buttons at all.
        if (positiveClick != null) {
            dialogBuilder.setPositiveButton(R.string.ok, onCloseBtnClick)
        }
        if (negativeClick != null) {
            dialogBuilder.setNegativeButton(R.string.close, onCloseBtnClick)
        }
        // create() is used rather than show(), so the caller must call show() on the returned
        // dialog.
        val systemMessageDialog = dialogBuilder.create()
        // A null or blank title is skipped, leaving the dialog with no title.
        if (!title.isNullOrBlank()) {
            systemMessageDialog.setTitle(title)
        }
        systemMessageDialog.setMessage(message)
        // From Android O on, TYPE_TOAST is no longer accepted for app windows, so
        // TYPE_APPLICATION_OVERLAY is used there; that type needs the overlay permission to be
        // shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            systemMessageDialog.window!!.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY)
        } else {
            systemMessageDialog.window!!.setType(WindowManager.LayoutParams.TYPE_TOAST)
        }
        systemMessageDialog.window?.setGravity(Gravity.CENTER)
        return systemMessageDialog
    }
}
