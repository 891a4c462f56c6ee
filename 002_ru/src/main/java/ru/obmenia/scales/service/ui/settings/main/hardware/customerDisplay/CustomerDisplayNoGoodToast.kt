/*
 * Runs the supplied noGoodAction, then shows a short device initialization error toast. If the
 * action throws, no toast is shown.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.customerDisplay

import android.content.Context
import android.widget.Toast
import ru.obmenia.scales.service.R

internal class CustomerDisplayNoGoodToast(
    private val context: Context,
    private val noGoodAction: suspend () -> Unit
) {
    suspend fun run() {
        noGoodAction()
        Toast.makeText(context, R.string.error_initialization_device_it_is_off_auto, Toast.LENGTH_SHORT).show()
    }
}
