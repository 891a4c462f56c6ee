/*
 * Handles each change of the tare text by launching a coroutine in the view model's scope that
 * saves it.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.scales

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class TareTextChanged(
    private val model: HardwareScalesViewModel
) : (String) -> Unit {

    override fun invoke(tare: String) {
        model.viewModelScope.launch { TareSaveCoroutine(model, tare).run() }
    }
}
