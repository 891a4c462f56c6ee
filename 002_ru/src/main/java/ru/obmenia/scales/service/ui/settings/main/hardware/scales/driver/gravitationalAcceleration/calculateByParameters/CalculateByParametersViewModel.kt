/*
 * Holds two numeric inputs, elevation above sea level and angular distance from the equator, and
 * turns them into a scaled gravitational acceleration. generateNewListSettings builds two
 * text-field items from the current values and passes them to setItems. Each item's change
 * listener writes its parsed number back into its current field, and
 * calculateGravitationalAcceleration later reads those fields. Text that does not parse as a
 * number leaves the field null, so the calculation then shows an error toast and returns null.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.scales.driver.gravitationalAcceleration.calculateByParameters

import android.content.Context
import android.text.InputType
import android.widget.Toast

import androidx.lifecycle.viewModelScope

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.main.UserScales
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.settings.base.IValidatorSettings
import ru.obmenia.scales.service.ui.settings.base.ViewModelBaseSimpleSettings
import ru.obmenia.scales.service.ui.settings.items.base.HandlerItemUI
import ru.obmenia.scales.service.ui.settings.items.base.ValidationResult
import ru.obmenia.scales.service.ui.settings.items.impl.ItemTextFieldBase
import ru.obmenia.scales.service.ui.settings.main.hardware.scales.driver.gravitationalAcceleration.GravitationalAccelerationViewModel

class CalculateByParametersViewModel @Inject constructor(
    settingsManager: ISettingsManager,
    userScales: UserScales,
    validatorSettings: IValidatorSettings
) : ViewModelBaseSimpleSettings(settingsManager, validatorSettings, userScales) {

    companion object {
        const val TAG = "CalculateByParametersViewModel"
    }

    /**
     * Set by the items' change listeners. They are null until a number is typed and become null
     * again after unparsable input. They also supply the initial text when the items are rebuilt.
     */
    var currentElevationAboveTheSea: Double? = null
    var currentAngularDistanceFromTheEquator: Double? = null

    /**
     * Compared with the current values inside each item's HandlerItemUI lambda.
     */
    var firstElevationAboveTheSea: Double? = null
    var firstAngularDistanceFromTheEquator: Double? = null

    /**
     * Builds the item list when the view model is created; the items are set from a coroutine on
     * viewModelScope.
     */
    init {
        generateNewListSettings()
    }

    fun generateNewListSettings() {
        viewModelScope.launch {
            // The validator accepts elevations from -100 to 5000 inclusive: "5000" passes, while
            // "5000.1" and "abc" fail.
            val elevationAboveTheSeaItem = ItemTextFieldBase(
                name = R.string.elevation_above_sea_level,
                definition = R.string.elevation_above_sea_level_definition,
                inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_NUMBER_FLAG_SIGNED,
                validator = { value: String ->
                    val doubleValue = value.toDoubleOrNull()
                    if (doubleValue == null || doubleValue < -100 || doubleValue > 5000) {
                        ValidationResult.error(R.string.validation_error)
                    } else {
                        ValidationResult.success()
                    }
                },
                ruleSetting = RuleSetting.Service,
                currentValue = currentElevationAboveTheSea?.toString() ?: "",
                onChangeListener = { currentElevationAboveTheSea = it.toDoubleOrNull() },
                handlerItemUI = HandlerItemUI({
                    // True when the current elevation differs from the first one; two nulls count
                    // as equal.
                    firstElevationAboveTheSea != currentElevationAboveTheSea
                })
            )

            // The validator accepts -90 to 90 inclusive: "-90" passes and "90.5" fails.
            val angularDistanceFromTheEquatorItem = ItemTextFieldBase(
                name = R.string.angular_distance_from_the_equator,
                definition = R.string.angular_distance_from_the_equator_definition,
                inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_NUMBER_FLAG_SIGNED,
                validator = { value: String ->
                    val doubleValue = value.toDoubleOrNull()
                    if (doubleValue == null || doubleValue < -90 || doubleValue > 90) {
                        ValidationResult.error(R.string.validation_error)
                    } else {
                        ValidationResult.success()
                    }
                },
                ruleSetting = RuleSetting.Service,
                currentValue = currentAngularDistanceFromTheEquator?.toString() ?: "",
                onChangeListener = { currentAngularDistanceFromTheEquator = it.toDoubleOrNull() },
                handlerItemUI = HandlerItemUI({
                    firstAngularDistanceFromTheEquator != currentAngularDistanceFromTheEquator
                })
            )

            // Items are shown in this order: elevation first, then angular distance.
            setItems(arrayOf(elevationAboveTheSeaItem, angularDistanceFromTheEquatorItem))
        }
    }

    fun calculateGravitationalAcceleration(context: Context): Double? {
        // The log is queued on the main dispatcher, so it may run after this method has returned.
        viewModelScope.launch(Dispatchers.Main) {
            LoggerApp.debug(
                TAG,
                "currentElevationAboveTheSea: $currentElevationAboveTheSea, " +
                        "currentAngularDistanceFromTheEquator: $currentAngularDistanceFromTheEquator"
            )
        }
        // Only checks that both values are non-null; the validators' ranges are not checked again
        // here.
        return if (currentElevationAboveTheSea != null && currentAngularDistanceFromTheEquator != null) {
            // Angular distance is passed first and elevation second. The result is multiplied by
            // 1,000,000, so 9.81 becomes 9,810,000.0.
            GravitationalAccelerationViewModel.calculateGravitationalAcceleration(
                currentAngularDistanceFromTheEquator!!,
                currentElevationAboveTheSea!!
            ) * 1_000_000
        } else {
            // The caller receives null, and the fragment then stays on this screen.
            Toast.makeText(context, R.string.validation_error, Toast.LENGTH_SHORT).show()
            null
        }
    }

}
