/*
 * Shows a short toast with the save_ok string resource to report that saving succeeded.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.scales.driver

import android.content.Context
import android.widget.Toast
import ru.obmenia.scales.service.R

private suspend fun notifySaveOk(context: Context) {
    Toast.makeText(context, R.string.save_ok, Toast.LENGTH_SHORT).show()
}
