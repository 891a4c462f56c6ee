/*
 * Asks checkProcess in a loop whether the VNC process is running and puts the localized running or
 * not-running text into the given ItemTextView.
 */
package ru.obmenia.scales.service.ui.settings.main.network.remote.vnc

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.ui.settings.items.impl.ItemTextView

// Refreshes the VNC process state every 500 ms while the scope is active
suspend fun VncServerSettingsViewModel.pollVncStatus(scope: CoroutineScope, context: Context, state: ItemTextView) {
    while (scope.isActive) {
        val isRunning = checkProcess(context)
        val stateText = if (isRunning) context.getString(R.string.running) else context.getString(R.string.not_running)
        state.currentValue = stateText
        // delay is also a cancellation point, so cancelling the scope ends the loop during the
        // pause as well as at the isActive check.
        delay(500)
    }
}
