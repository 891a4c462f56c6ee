/*
 * Polls the service manager for its latest message and publishes each non-null message to the
 * manager's mLastMessage live data, which postValue makes safe to call off the main thread.
 */
package ru.obmenia.scales.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import ru.obmenia.scales.common.LoggerApp

internal class LastMessagePoller(
    private val manager: ServiceManager
) {
    // Polls every second while messages arrive, every three seconds otherwise.
    suspend fun CoroutineScope.poll() {
        // Any throwable raised in the loop, cancellation included, ends polling and is logged, and
        // polling does not restart.
        try {
            while (isActive) {
                val data = manager.getLastMessage()

                if (data != null) {
                    manager.mLastMessage.postValue(data)
                    delay(1000)
                } else {
                    delay(3000)
                }
            }
        } catch (e: Throwable) {
            LoggerApp.error("ServiceManager", "error with getting last message", e)
        }
    }

}
