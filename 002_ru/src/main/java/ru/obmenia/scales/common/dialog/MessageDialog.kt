/*
 * Prefills an AlertDialog builder with an optional title, a message and an OK button; the caller
 * still has to show it.
 */
package ru.obmenia.scales.common.dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog
import ru.obmenia.scales.common.R

class MessageDialog(context: Context, title: String, message: String,
                    private val okAction: (()->Unit)? = null
)
: AlertDialog.Builder(context) {

    init {
        // A blank or empty title is skipped.
        if(title.isNotBlank()){
            this.setTitle(title)
        }
        this.setMessage(message)

        this.setPositiveButton(R.string.ok) { _, _ ->
            if(okAction != null) okAction.invoke()
        }
    }
}
