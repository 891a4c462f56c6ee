/*
 * Runs the background service logic through the shared implementation's loader, passing its
 * application context.
 */
package ru.obmenia.scales.service.aidl

import kotlinx.coroutines.CoroutineScope

class ApiServiceBackgroundLoader(private val impl: ApiServiceImpl) {
    suspend operator fun invoke(scope: CoroutineScope) {
        with(impl) { serviceLoader.loadBackgroundServiceLogic(appContext) }
    }
}
