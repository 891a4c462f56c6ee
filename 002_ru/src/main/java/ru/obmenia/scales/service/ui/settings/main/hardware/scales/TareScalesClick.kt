/*
 * Turns a tare button tap into a coroutine: the handler launches a TareScalesCoroutine in the view
 * model's scope and passes it the tapped view, whose context the coroutine uses for its toasts.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.scales

import android.view.View

import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.launch

import ru.obmenia.scales.service.hardware.scales.base.IScalesHolder
import ru.obmenia.scales.service.ui.settings.items.impl.ItemTextFieldBase

/**
 * Предназначен для обработки нажатия на кнопку ТАРА.
 */
internal class TareScalesClick(
    private val viewModel: HardwareScalesViewModel,
    private val scalesIsWorking: suspend () -> Boolean,
    private val scalesHolder: IScalesHolder,
    private val textSetTare: ItemTextFieldBase
) : (View) -> Unit {
    override fun invoke(view: View) {
        // Launching here keeps the click handler from blocking, and the job is cancelled when the
        // view model is cleared.
        viewModel.viewModelScope.launch {
            TareScalesCoroutine(
                scalesIsWorking = scalesIsWorking,
                scalesHolder = scalesHolder,
                textSetTare = textSetTare,
                view = view
            ).run()
        }
    }

}
