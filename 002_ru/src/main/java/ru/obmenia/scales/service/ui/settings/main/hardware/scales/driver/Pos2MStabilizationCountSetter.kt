/*
 * Stores a typed stabilization count on Pos2M scale settings when the text is an integer.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.scales.driver

import ru.obmenia.scales.service.main.settings.hardware.scales.base.BaseSettingsScales
import ru.obmenia.scales.service.main.settings.hardware.scales.impl.Pos2MScalesSettings

internal class Pos2MStabilizationCountSetter(
    private val scaleSettings: BaseSettingsScales
) : (String) -> Unit {

    override fun invoke(newValue: String) {
        // Text like "abc" is ignored. Settings of any other type make the cast throw.
        if (newValue.toIntOrNull() != null) {
            (scaleSettings as Pos2MScalesSettings).countOfConsecutiveWeighingsForStabilization =
                newValue.toInt()
        }
    }
}
