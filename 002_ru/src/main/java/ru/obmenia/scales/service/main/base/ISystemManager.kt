/*
 * Declares device-level settings (date, time, automatic time, time zone and language) plus a
 * suspending step that applies the date settings.
 */
package ru.obmenia.scales.service.main.base

import java.util.Calendar
import ru.obmenia.scales.service.common.ScalesLanguage

interface ISystemManager {
    fun initDeviceSettings()
    fun setDateTime(calendar: Calendar)
    fun setAutoTimeEnabled(enabled: Boolean)
    fun setTimeZone(tzId: String)
    fun setLanguage(language: ScalesLanguage)

    suspend fun applySystemDateSettings()
}
