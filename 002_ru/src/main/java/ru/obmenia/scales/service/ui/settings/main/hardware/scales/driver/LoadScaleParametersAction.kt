/*
 * On a click, reads the total parameters from the current balance scales and copies them into the
 * balance settings. It then rebuilds the settings list and shows a success toast. The work runs in
 * the view model's coroutine scope, and any failure is shown as an error toast.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.scales.driver

import android.view.View
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.hardware.scales.impl.balance.BalanceScales
import ru.obmenia.scales.service.main.settings.hardware.scales.base.BaseSettingsScales
import ru.obmenia.scales.service.main.settings.hardware.scales.impl.BalanceSettings
import ru.obmenia.scales.service.util.extensions.toast

internal class LoadScaleParametersAction(
    private val viewModel: DriverScalesViewModel,
    private val scaleSettings: BaseSettingsScales
) : (View) -> Unit {

    override fun invoke(view: View) {
        viewModel.viewModelScope.launch {
            try {
                val holder = viewModel.scalesHolder
                // Only balance scales can report their parameters
                val service = holder.getCurrentService() as? BalanceScales ?: return@launch

                // The division value keeps only its low 8 bits before lookup, so -1 becomes code
                // 255.
                val parameters = service.getTotalParameters()

                (scaleSettings as BalanceSettings).division =
                    BalanceScales.TypeDivision.getByCode(parameters.division.toInt() and 0xFF)
                scaleSettings.gravitational = parameters.gravitational
                // Minimum weighing and capacity are divided by 1000, so a capacity of 15000 is
                // stored as 15.0.
                scaleSettings.minWeight = parameters.minimum_weighing / 1000.0
                scaleSettings.maxWeight = parameters.capacity / 1000.0
                (scaleSettings as BalanceSettings).unit =
                    BalanceScales.TypeUnit.getByCode(parameters.unit)

                // Rebuilt only after every field is assigned, so the list shows the loaded values.
                viewModel.generateNewListSettings()

                Toast.makeText(
                    viewModel.context,
                    R.string.load_ok,
                    Toast.LENGTH_SHORT
                ).show()
            } catch (e: Throwable) {
                // Catches failures from the device read, the casts and the code lookups.
                view.context.toast(R.string.error_has_occurred)
            }
        }
    }
}
