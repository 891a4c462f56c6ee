package ru.obmenia.scales.service.ui.settings.main.hardware.scales.driver.gravitationalAcceleration

import android.content.Context
import android.widget.Toast

import ru.obmenia.scales.service.R

/**
 * Shows a toast message indicating successful save operation.
 *
 * @param context context used to show the toast
 */
fun showSaveOkToast(context: Context) {
    // There is no dispatcher switch here, so callers must already be on the main thread.
    Toast.makeText(
        /* context = */ context,
        /* resId = */ R.string.save_ok,
        /* duration = */ Toast.LENGTH_SHORT,
    ).show()
}
