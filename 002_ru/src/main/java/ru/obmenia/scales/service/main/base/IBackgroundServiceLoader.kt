/*
 * Declares suspending start and stop of background service logic, plus working-state tracking
 * inherited from WorkingStateHolder.
 */
package ru.obmenia.scales.service.main.base

import android.content.Context
import ru.obmenia.scales.service.hardware.WorkingStateHolder

interface IBackgroundServiceLoader: WorkingStateHolder {
    suspend fun loadBackgroundServiceLogic(applicationContext: Context)
    suspend fun stop()
}
