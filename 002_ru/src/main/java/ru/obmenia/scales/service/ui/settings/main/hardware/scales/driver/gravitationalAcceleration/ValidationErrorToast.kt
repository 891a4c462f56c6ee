package ru.obmenia.scales.service.ui.settings.main.hardware.scales.driver.gravitationalAcceleration

import android.content.Context
import android.widget.Toast

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import ru.obmenia.scales.service.R

/**
 * Shows a toast message indicating a validation error occurred.
 *
 * @param context context used to show the toast
 */
suspend fun showValidationErrorToast(context: Context) {
    // Toasts must be shown on the main thread, so this can be called from any dispatcher.
    withContext(Dispatchers.Main) {
        Toast.makeText(
            /* context = */ context,
            /* resId = */ R.string.validation_error,
            /* duration = */ Toast.LENGTH_SHORT,
        ).show()
    }
}
