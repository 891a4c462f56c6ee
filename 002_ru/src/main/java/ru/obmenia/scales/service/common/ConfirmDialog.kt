/*
 * Shows a modal yes/no confirmation on an Activity, runs the matching callback, and restyles the
 * buttons after the dialog is shown. Every failure, including a non-Activity context, is logged
 * rather than passed to the caller.
 */
package ru.obmenia.scales.service.common

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.util.Log
import android.widget.Button
import android.widget.LinearLayout

import ru.obmenia.scales.service.R

class ConfirmDialog {

    /**
     * Carries the same title, text and callbacks that createDialog takes, plus a showDialog flag.
     */
    data class ConfirmDialogLiveDataClass(
        var title: String = "",
        var text: String = "",
        var positiveAnswer: (context: Context) -> Unit = {},
        var negativeAnswer: ((context: Context) -> Unit)? = null,
        var showDialog: Boolean = false
    )

    fun createDialog(
        context: Context,
        title: String = "",
        text: String,
        positiveAnswer: (context: Context) -> Unit,
        negativeAnswer: ((context: Context) -> Unit)? = null,
    ) {
        try {
            // AlertDialog needs an Activity context here; any other context reaches the throw
            // below, which the catch logs.
            if (context is Activity) {
                val dialog = AlertDialog.Builder(context)
                    .setTitle(title)
                    .setMessage(text)
                    .setPositiveButton(R.string.confirm_yes) { _, _ ->
                        positiveAnswer(context)
                    }
                    .apply {
                        // The No button appears only when a negative callback is given, so a null
                        // callback leaves a single Yes button.
                        if (negativeAnswer != null) {
                            setNegativeButton(R.string.confirm_no) { _, _ ->
                                negativeAnswer(context)
                            }
                        }
                    }
                    .show()

                // Outside taps and the back key cannot close the dialog, so it is dismissed only
                // through its buttons.
                dialog.setCanceledOnTouchOutside(false)
                dialog.setCancelable(false)

                // getButton is called after show(), because the buttons exist only once the dialog
                // has been built.
                val positiveButton: Button? = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                // The type check guards the cast; when it fails, the button keeps its default
                // styling.
                if (positiveButton != null && positiveButton.layoutParams is LinearLayout.LayoutParams) {
                    val layoutParams = positiveButton.layoutParams as LinearLayout.LayoutParams
                    layoutParams.leftMargin = 10
                    positiveButton.layoutParams = layoutParams
                    positiveButton.setBackgroundColor(Color.RED);
                    positiveButton.setTextColor(Color.WHITE);
                }

                val negativeButton: Button? = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                if (negativeButton != null && negativeButton.layoutParams is LinearLayout.LayoutParams) {
                    val layoutParams = negativeButton.layoutParams as LinearLayout.LayoutParams
                    negativeButton.layoutParams = layoutParams
                    negativeButton.setBackgroundColor(Color.RED);
                    negativeButton.setTextColor(Color.WHITE);
                }
            } else {
                throw IllegalArgumentException("Context must be an Activity!")
            }
        } catch (e: Exception) {
            // Falls back to the stack trace when the exception has no message.
            Log.e(this::class.java.simpleName, e.message ?: e.stackTraceToString())
        }
    }
}
