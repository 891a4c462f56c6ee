/*
 * Closes the given scales holder through its own close call, adding nothing else.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.scales.driver

import ru.obmenia.scales.service.hardware.scales.base.IScalesHolder

internal suspend fun closeScalesHolder(holder: IScalesHolder) {
    holder.close()
}
