/*
 * Shows a short save-confirmation toast directly, without switching dispatcher, so callers need to
 * be on the main thread.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.scales.driver.gravitationalAcceleration

import android.content.Context
import android.widget.Toast

import ru.obmenia.scales.service.R

internal class SaveOkToastAlt(private val context: Context) {

    fun show() {
        Toast.makeText(context, R.string.save_ok, Toast.LENGTH_SHORT).show()
    }
}
