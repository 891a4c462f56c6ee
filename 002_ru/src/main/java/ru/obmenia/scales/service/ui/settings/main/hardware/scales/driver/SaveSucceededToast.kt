/*
 * Shows the same short save_ok toast; Toast needs a thread with a Looper, usually main.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.scales.driver

import android.content.Context
import android.widget.Toast
import ru.obmenia.scales.service.R

internal suspend fun showSaveSucceededToast(context: Context) {
    Toast.makeText(context, R.string.save_ok, Toast.LENGTH_SHORT).show()
}
