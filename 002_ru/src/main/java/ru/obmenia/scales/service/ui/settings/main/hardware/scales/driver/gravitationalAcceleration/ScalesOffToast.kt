/*
 * Reports that the scales are off: it runs the supplied noGoodAction first and waits for it to
 * finish, then shows a short toast on the caller's current thread.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.scales.driver.gravitationalAcceleration

import android.content.Context
import android.widget.Toast

import ru.obmenia.scales.service.R

internal class ScalesOffToast(
    private val context: Context,
    private val noGoodAction: suspend () -> Unit,
) {

    suspend fun show() {
        noGoodAction()
        Toast.makeText(
            context,
            R.string.error_initialization_scales_it_is_off_auto,
            Toast.LENGTH_SHORT
        ).show()
    }
}
