/*
 * Suspending get and set of the LogTimes value used as the log removal time.
 */
package ru.obmenia.scales.service.main.settings.base

import ru.obmenia.scales.service.ui.settings.main.logging.logscales.LogTimes

interface ILogScalesSettingsManager {

    suspend fun getLogRemoveTime(): LogTimes

    suspend fun setLogRemoveTime(log: LogTimes)

}
