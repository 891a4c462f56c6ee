/*
 * Mirrors the printer paper state on the scale lights: CORRECT switches the light to LightType.NO
 * and INCORRECT to RED. Other states and all parameters are ignored.
 */
package ru.obmenia.scales.service.watcher.actions

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import ru.obmenia.scales.service.hardware.lights.ILightsHolder
import ru.obmenia.scales.service.hardware.lights.LightType
import ru.obmenia.scales.service.watcher.watchers.WatchedItemState

class LightStateNoPaperOfPrinterSenderWatcherAction(
    val lightsHolder: ILightsHolder
) : IWatcherAction {

    override fun doAction(state: WatchedItemState, parameters: Map<String, Any?>?) {
        // The light is set in a new IO coroutine, so the watcher does not wait for the hardware
        // call.
        CoroutineScope(Dispatchers.IO).launch {
            when (state) {
                WatchedItemState.CORRECT -> {
                    lightsHolder.setLight(LightType.NO)
                }
                WatchedItemState.INCORRECT -> {
                    lightsHolder.setLight(LightType.RED)
                }
                else -> {}
            }
        }
    }
}
