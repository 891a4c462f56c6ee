/*
 * Zeroes the scale only when the tare is 0.0; otherwise it just logs a warning.
 */
package ru.obmenia.scales.service.hardware.scales

import ru.obmenia.scales.common.LoggerApp

internal suspend fun setZeroIfTareEmpty(scalesHolder: ScalesHolderImpl) =
    if (scalesHolder.mTare == 0.0) {
        scalesHolder.setZero()
    } else {
        LoggerApp.warn("ScalesHolder", "The tare may need to be re-installed")
    }
