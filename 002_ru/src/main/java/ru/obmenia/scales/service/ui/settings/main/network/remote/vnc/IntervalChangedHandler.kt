/*
 * Stores typed interval text on the view model as a normalized number string, inside the view
 * model's coroutine scope.
 */
package ru.obmenia.scales.service.ui.settings.main.network.remote.vnc

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class IntervalChangedHandler(private val viewModel: VncServerSettingsViewModel): (String) -> Unit {
    override fun invoke(interval: String) {
        viewModel.viewModelScope.launch {
            // Going through Long normalizes the text, so "007" is stored as "7".
            viewModel.intervalForVnc = interval.toLong().toString()
        }
    }
}
