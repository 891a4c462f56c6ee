package ru.obmenia.scales.service.ui.settings.main.hardware.scales.driver.gravitationalAcceleration

import android.content.Context
import android.widget.Toast

import ru.obmenia.scales.service.R

/**
 * Handles actions when scales initialization fails.
 *
 * Executes clean-up action (e.g., reset UI state) and shows user-facing message.
 *
 * @param context context used to show the toast
 * @param noGoodAction clean-up action to reset UI or state
 */
suspend fun handleInitializationFailure(
    context: Context,
    noGoodAction: suspend () -> Unit,
) {
    // Clean-up runs first. If it throws, no message is shown, and the toast call below also needs
    // the main thread.
    noGoodAction()
    Toast.makeText(
        context,
        R.string.error_initialization_scales_it_is_off_auto,
        Toast.LENGTH_SHORT,
    ).show()
}
