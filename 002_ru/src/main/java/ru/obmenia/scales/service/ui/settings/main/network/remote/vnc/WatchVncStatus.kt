package ru.obmenia.scales.service.ui.settings.main.network.remote.vnc

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.ui.settings.items.impl.ItemTextView

/** Polls the vnc server every 500 ms and updates [stateView]. Stops work when [scope] is not active **/
internal suspend fun VncServerSettingsViewModel.watchVncStatus(
    scope: CoroutineScope,
    context: Context,
    stateView: ItemTextView
) {
    // Checks the passed scope, not the calling coroutine, and rewrites the label every tick even
    // when the state is unchanged.
    while (scope.isActive) {
        stateView.currentValue =
            if (checkProcess(context)) context.getString(
                R.string.running
            ) else context.getString(R.string.not_running)
        delay(500)
    }
}
