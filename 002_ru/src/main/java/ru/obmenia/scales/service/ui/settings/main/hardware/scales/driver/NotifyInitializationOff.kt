/*
 * Runs the given suspend callback and then shows a short toast with the
 * error_initialization_scales_it_is_off_auto message.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.scales.driver

import android.content.Context
import android.widget.Toast
import ru.obmenia.scales.service.R

private suspend fun notifyInitializationOff(noGoodAction: suspend () -> Unit, context: Context) {
    // The toast appears only after noGoodAction returns, so if the callback throws, no toast is
    // shown.
    noGoodAction()
    Toast.makeText(
        context,
        R.string.error_initialization_scales_it_is_off_auto,
        Toast.LENGTH_SHORT
    ).show()
}
