/*
 * Turns a view click into a calibration attempt by launching the calibration coroutine in the view
 * model's scope.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.scales

import android.view.View
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.obmenia.scales.service.main.settings.base.IScalesSettingsManager

internal class ScalesCalibrationClick(
    private val model: HardwareScalesViewModel,
    private val scalesIsWorking: suspend () -> Boolean,
    private val scalesSettingsManager: IScalesSettingsManager,
) : (View) -> Unit {

    override fun invoke(view: View) {
        // The main dispatcher is used because the coroutine shows toasts and navigates through the
        // view.
        model.viewModelScope.launch(Dispatchers.Main) {
            ScalesCalibrationCoroutine(scalesIsWorking, scalesSettingsManager, view).run()
        }
    }
}
