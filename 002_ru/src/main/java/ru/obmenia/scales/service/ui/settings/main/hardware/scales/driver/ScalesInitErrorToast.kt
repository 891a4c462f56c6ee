package ru.obmenia.scales.service.ui.settings.main.hardware.scales.driver

import android.content.Context
import android.widget.Toast
import ru.obmenia.scales.service.R

// Runs the fallback action first, then reports that the scales were switched off
internal suspend fun showScalesInitError(context: Context, noGoodAction: NoGoodAction) {
    // Suspends until the action completes; if it throws, the toast is never shown.
    noGoodAction()
    Toast.makeText(context, R.string.error_initialization_scales_it_is_off_auto, Toast.LENGTH_SHORT).show()
}
