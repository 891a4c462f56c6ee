/*
 * Performs a tare: it checks that the scales are working, stores the current weight as the tare,
 * copies the resulting tare into the settings text field and confirms with a toast.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.scales

import android.view.View

import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.hardware.scales.base.IScalesHolder
import ru.obmenia.scales.service.ui.settings.items.impl.ItemTextFieldBase
import ru.obmenia.scales.service.util.extensions.toast

/**
 * Предназначен для обработки нажатия на кнопку ТАРА.
 */
internal class TareScalesCoroutine(
    private val scalesIsWorking: suspend () -> Boolean,
    private val scalesHolder: IScalesHolder,
    private val textSetTare: ItemTextFieldBase,
    private val view: View
) {

    suspend fun run() {
        // If the scales are not working, only the off toast is shown, and neither the tare nor the
        // field changes.
        if (!scalesIsWorking()) {
            view.context.toast(R.string.scales_is_off)
            return
        }
        scalesHolder.setTareCurrentWeight()

        // The tare is read back after setting, so the field shows what the holder stored; for
        // example, a tare of 1 is shown as "1.0".
        val tare = scalesHolder.getTare()
        textSetTare.currentValue = (
            tare.toDouble().toString()
        )
        view.context.toast(R.string.set_tare_is_ok)
    }

}
