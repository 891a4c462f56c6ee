/*
 * When clicked, reads the parameters held by the connected balance scale, copies them into the
 * settings object and rebuilds the settings list. The read runs in a coroutine on the view model
 * scope. Only a BalanceScales driver is queried. Any exception, including a failed cast to
 * BalanceSettings, ends in an error toast. Fields assigned before the failure stay set, but the
 * list is not regenerated.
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

@Suppress("SpellCheckingInspection")
// метод чтения настроек с весов
internal class LoadScaleSettingsClick(
    private val model: DriverScalesViewModel,
    private val scaleSettings: BaseSettingsScales,
) : (View) -> Unit {
    override fun invoke(view: View) {
        model.viewModelScope.launch {
            try {
                // The when has no else branch, so any other or null current service does nothing
                // and shows no toast.
                when (val scaleDriver = model.scalesHolder.currentService) {
                    is BalanceScales -> {

                        // Получим настройки с весов и запишем их в сами настройки
                        val result = scaleDriver.getTotalParameters()

                        (scaleSettings as BalanceSettings).division =
                            BalanceScales.TypeDivision.getByCode(result.division.toInt() and 0xFF)
                        scaleSettings.gravitational = result.gravitational
                        // Both weights are divided by 1000.0, so a minimum_weighing of 40 is
                        // stored as 0.04.
                        scaleSettings.minWeight = result.minimum_weighing/1000.0
                        scaleSettings.maxWeight = result.capacity/1000.0
                        scaleSettings.unit = BalanceScales.TypeUnit.getByCode(result.unit)
                        // сгенерируем свежий список настроек
                        model.generateNewListSettings()

                        // Success uses the view model's context, while the error path uses the
                        // clicked view's context.
                        Toast.makeText(model.context, R.string.load_ok, Toast.LENGTH_SHORT).show()
                    }
                }
            } catch (e: Throwable) {
                view.context.toast(R.string.error_has_occurred)
            }
        }
    }
}
