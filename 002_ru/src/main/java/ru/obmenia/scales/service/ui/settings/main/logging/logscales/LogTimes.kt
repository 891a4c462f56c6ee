/*
 * Lists the log auto-removal periods, each with a label resource, a string key and a length in
 * days.
 */
package ru.obmenia.scales.service.ui.settings.main.logging.logscales

import ru.obmenia.scales.service.R

enum class LogTimes(val resID: Int, val str: String, val days: Int) {
    DAY(R.string.day, "DAY", 1),
    WEEK(R.string.week, "WEEK", 7),
    MONTH(R.string.month, "MONTH", 30),
    MONTH_3(R.string.month3, "MONTH_3", 90),
    MONTH_6(R.string.month6, "MONTH_6", 180),
    YEAR(R.string.year, "YEAR", 365);

    companion object {
        /**
         * Matches the key exactly, so a case mismatch also throws IllegalArgumentException.
         */
        fun getLogTimes(str: String): LogTimes {
            return values().find { it.str == str }
                ?: throw IllegalArgumentException("enum ${LogTimes::class.simpleName} not found with str $str")
        }
    }
}
