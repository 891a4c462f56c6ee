/*
 * Decides where a calibration request goes. If the scales report that they are not working, it
 * shows a toast and stops. Otherwise it reads the scale settings and maps the scale type to a
 * navigation action. When no action exists, it shows a toast saying calibration is not available.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.scales

import android.view.View
import androidx.navigation.findNavController
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.main.settings.base.IScalesSettingsManager
import ru.obmenia.scales.service.main.settings.hardware.scales.ScalesType
import ru.obmenia.scales.service.util.extensions.toast

internal class ScalesCalibrationCoroutine(
    private val scalesIsWorking: suspend () -> Boolean,
    private val scalesSettingsManager: IScalesSettingsManager,
    private val view: View,
) {

    internal suspend fun run() {
        if (!scalesIsWorking.invoke()) {
            view.context.toast(R.string.scales_is_off)
            return
        }
        val scalesSettings = scalesSettingsManager.getScalesSettings()
        // Only some scale types have a calibration screen
        val actionId = when (scalesSettings.scalesSettings.type) {
            ScalesType.M_ER -> R.id.action_SettingsScalesFragment_to_CalibrationScalesFragment
            ScalesType.POS2_M -> R.id.action_SettingsScalesFragment_to_CalibrationPos2ScalesFragment
            ScalesType.FAKE_ESCALE -> null
        }
        // navigate returns Unit, so the elvis branch runs only when actionId is null, as for
        // FAKE_ESCALE.
        actionId?.let { view.findNavController().navigate(actionId) } ?: run {
            view.context.toast(R.string.calibration_for_connected_scales_not_implemented)
        }
    }
}
