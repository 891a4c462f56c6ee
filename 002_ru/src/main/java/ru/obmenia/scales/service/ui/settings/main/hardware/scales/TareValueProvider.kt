/*
 * Reads the tare from the scales holder and converts it to a Double, then to text such as "5.0".
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.scales

import ru.obmenia.scales.service.hardware.scales.base.IScalesHolder

internal class TareValueProvider(
    private val scalesHolder: IScalesHolder,
) {

    internal suspend fun run(): String = scalesHolder.getTare().toDouble().toString()
}
