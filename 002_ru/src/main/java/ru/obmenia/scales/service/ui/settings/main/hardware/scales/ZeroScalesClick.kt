/*
 * Handles a zero button tap by launching a ZeroScalesCoroutine in the view model's scope and
 * handing it the tapped view for toast context.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.scales

import android.view.View

import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.launch

import ru.obmenia.scales.service.hardware.scales.base.IScalesHolder

/**
 * Предназначен для обработки нажатия на кнопку Ноль.
 */
internal class ZeroScalesClick(
    private val viewModel: HardwareScalesViewModel,
    private val scalesIsWorking: suspend () -> Boolean,
    private val scalesHolder: IScalesHolder,
) : (View) -> Unit {
    override fun invoke(view: View) {
        // The coroutine is tied to the view model and is cancelled when the view model is cleared.
        viewModel.viewModelScope.launch {
            ZeroScalesCoroutine(
                scalesIsWorking = scalesIsWorking,
                scalesHolder = scalesHolder,
                view = view
            ).run()
        }
    }

}
