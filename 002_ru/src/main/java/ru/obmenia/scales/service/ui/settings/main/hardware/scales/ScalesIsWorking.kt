/*
 * Reports the scales as working only when settings mark them switched on and the holder is opened.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.scales

import ru.obmenia.scales.service.hardware.scales.base.IScalesHolder
import ru.obmenia.scales.service.main.settings.base.IScalesSettingsManager

internal suspend fun scalesIsWorking(scalesSettingsManager: IScalesSettingsManager, scalesHolder: IScalesHolder): Boolean = (scalesSettingsManager.getScalesIsOn()) && (scalesHolder.isOpened)
