/*
 * Shows a long toast with the scale initialization error text, using the holder's application
 * context.
 */
package ru.obmenia.scales.service.hardware.scales

import android.widget.Toast
import ru.obmenia.scales.service.R

internal fun showInitializationError(scalesHolder: ScalesHolderImpl) =
    Toast.makeText(
        scalesHolder.appContext,
        R.string.error_initialization_scales,
        Toast.LENGTH_LONG
    ).show()
