/*
 * Gives callers a single object that releases the scales by forwarding to the holder's suspending
 * close.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.scales.driver.gravitationalAcceleration

import ru.obmenia.scales.service.hardware.scales.base.IScalesHolder

internal class ScalesCloser(private val scalesHolder: IScalesHolder) {

    suspend fun close() {
        scalesHolder.close()
    }
}
