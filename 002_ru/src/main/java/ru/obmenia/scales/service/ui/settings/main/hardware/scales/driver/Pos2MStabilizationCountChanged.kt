/*
 * Saves typed text as the Pos2M stabilization count when it parses as an Int; other text leaves
 * the count unchanged.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.scales.driver

import ru.obmenia.scales.service.main.settings.hardware.scales.base.BaseSettingsScales
import ru.obmenia.scales.service.main.settings.hardware.scales.impl.Pos2MScalesSettings

internal class Pos2MStabilizationCountChanged(private val scaleSettings: BaseSettingsScales) : (String) -> Unit {
    override fun invoke(value: String) {
        // "7" stores 7. Empty or non-numeric text is skipped. The cast throws unless the settings
        // object is a Pos2MScalesSettings.
        if (value.toIntOrNull() != null) {
            (scaleSettings as Pos2MScalesSettings).countOfConsecutiveWeighingsForStabilization = value.toInt()
        }
    }
}
