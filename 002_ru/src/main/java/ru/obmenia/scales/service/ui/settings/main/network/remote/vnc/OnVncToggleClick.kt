/*
 * Starts or stops the VNC app on a click, in a coroutine that is cancelled when the ViewModel is
 * cleared.
 */
package ru.obmenia.scales.service.ui.settings.main.network.remote.vnc

import android.view.View
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal fun VncServerSettingsViewModel.onVncToggleClick(it: View) {
    viewModelScope.launch {
        toggleVncApp()
    }
}
