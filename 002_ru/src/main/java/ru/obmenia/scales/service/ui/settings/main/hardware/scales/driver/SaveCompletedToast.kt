/*
 * Shows a short toast with the save_ok string using the given context.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.scales.driver

import android.content.Context
import android.widget.Toast
import ru.obmenia.scales.service.R

internal suspend fun showSaveCompletedToast(context: Context) {
    Toast.makeText(context, R.string.save_ok, Toast.LENGTH_SHORT).show()
}
