/*
 * Checks the manager for a latest message every 500 ms while the scope is active, posting each
 * non-null one to its observable holder.
 */
package ru.obmenia.scales.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

import ru.obmenia.scales.common.LoggerApp

private suspend fun CoroutineScope.pollLastMessage(manager: ServiceManager) {
    try {
        while (isActive) {
            manager.getLastMessage()?.let {
                manager.mLastMessage.postValue(it)
            }
            delay(500L)
        }
    } catch (e: Throwable) {
        LoggerApp.error("ServiceManager", "error with getting last message", e)
    }
}
