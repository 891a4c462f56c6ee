/*
 * On a view click, stops the external app of the view model's type if it is started, and starts it
 * otherwise.
 */
package ru.obmenia.scales.service.ui.settings.main.network.remote.vnc

import android.view.View
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class VncAppToggleClick(
    private val viewModel: VncServerSettingsViewModel, 
): (View) -> Unit {
    override fun invoke(view: View) {
        // The check and the start or stop run in the view model's scope, so the click returns at
        // once and the work is cancelled with the view model.
        viewModel.viewModelScope.launch {
            if (viewModel.externalAppManager.isStarted(viewModel.type)) {
                viewModel.externalAppManager.stop(viewModel.type)
            } else {
                viewModel.externalAppManager.start(viewModel.type)
            }
        }
    }
}
