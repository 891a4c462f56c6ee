/*
 * Reads the weight and passes it to the manager's update every 50 ms, about twenty times a second.
 */
package ru.obmenia.scales.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

import ru.obmenia.scales.common.LoggerApp

private suspend fun CoroutineScope.pollWeight(manager: ServiceManager) {
    try {
        while (isActive) {
            manager.updateWeightByApi(manager.getWeight())
            delay(50L)
        }
    } catch (e: Throwable) {
        LoggerApp.error("ServiceManager", "error with getting weight", e)
    }
}
