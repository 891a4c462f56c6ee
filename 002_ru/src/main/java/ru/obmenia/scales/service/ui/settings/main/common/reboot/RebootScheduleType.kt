/*
 * Lists the two reboot schedule kinds with their numeric codes and label resources. getByCode
 * converts a stored code back to a kind and throws IllegalArgumentException for any unknown code.
 */
package ru.obmenia.scales.service.ui.settings.main.common.reboot

import ru.obmenia.scales.common.base.IEnum
import ru.obmenia.scales.service.R

enum class RebootScheduleType(override val code: Int, val resourceId: Int) : IEnum {

    DAILY(1, R.string.daily),
    BY_INTERVAL(2, R.string.by_interval);

    companion object {
        fun getByCode(code: Int): RebootScheduleType {
            return RebootScheduleType.values().find { it.code == code }
                ?: throw IllegalArgumentException("RebootScheduleType with code $code not found")
        }
    }

}
