/*
 * Turns a city picked from a list into a gravitational acceleration value for the manual text
 * field. The picked item's position in itemsForChoosing selects that city's latitude and altitude
 * from itemsCities. The result is scaled to an integer and checked against the same bounds that
 * ManualTextFieldValidator uses.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.scales.driver.gravitationalAcceleration

import android.content.Context
import android.widget.Toast

import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.ui.settings.items.base.ChooseItem

internal class CityItemChooser(
    private val viewModel: GravitationalAccelerationViewModel,
    private val context: Context,
) {

    operator fun invoke(item: ChooseItem, newValue: ChooseItem) {
        // Picking the empty choice clears the index, and the next line then returns, so the city
        // name and the text field keep their old values.
        viewModel.currentCityIndex =
            if (newValue == ChooseItem.CREATOR_2.EMPTY_CHOOSE) null
            else viewModel.itemsForChoosing.indexOf(newValue)

        val currentCityIndex = viewModel.currentCityIndex ?: return
        val latitude = viewModel.itemsCities[currentCityIndex].latitude.toString()
        val altitude = viewModel.itemsCities[currentCityIndex].altitude.toString()
        viewModel.currentCityName = newValue.viewValue

        if (latitude.isNotEmpty() && altitude.isNotEmpty()) {
            // Scaling by a million gives the integer form the field holds; for example, 9.81
            // becomes 9,810,000, which is inside the accepted range.
            val valueToSet = GravitationalAccelerationViewModel
                .calculateGravitationalAcceleration(latitude.toDouble(), altitude.toDouble())
                .times(1_000_000)
            // An out-of-range value is still applied; the user only gets a warning.
            if (valueToSet < 9_740_001 || valueToSet > 9_859_999) {
                viewModel.viewModelScope.launch {
                    withContext(Dispatchers.Main) {
                        Toast.makeText(
                            context,
                            R.string.validation_error,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
            // toInt drops any fraction left after scaling.
            viewModel.changeManualTextField.currentValue = valueToSet.toInt().toString()
        }
    }
}
