/*
 * Zeroes the scales if they are working and confirms with a toast; otherwise it only reports that
 * the scales are off.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.scales

import android.view.View

import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.hardware.scales.base.IScalesHolder
import ru.obmenia.scales.service.util.extensions.toast

/**
 * Предназначен для обработки нажатия на кнопку Ноль.
 */
internal class ZeroScalesCoroutine(
    private val scalesIsWorking: suspend () -> Boolean,
    private val scalesHolder: IScalesHolder,
    private val view: View
) {
    suspend fun run() {
        if (!scalesIsWorking()) {
            view.context.toast(R.string.scales_is_off)
            return
        }
        // This runs only after the working check passes, so a zero request is never sent to scales
        // reported as off.
        scalesHolder.setZero()
        view.context.toast(R.string.set_zero_is_ok)
    }

}
