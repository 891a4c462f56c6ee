package ru.obmenia.scales.common.extensions

import java.util.Calendar
import java.util.Date

/**
 * Bounds of a day, week, month or year for the statistics queries. Each returns a new Date and leaves
 * the receiver as it is.
 */
private inline fun Date.edit(block: Calendar.() -> Unit): Date =
    Calendar.getInstance().apply { time = this@edit; block() }.time

/** 00:00:00.000 of the same day. */
fun Date.setMinTime(): Date = edit {
    set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
}

/** 23:59:59.999 of the same day. */
fun Date.setMaxTime(): Date = edit {
    set(Calendar.HOUR_OF_DAY, 23); set(Calendar.MINUTE, 59); set(Calendar.SECOND, 59); set(Calendar.MILLISECOND, 999)
}

fun Date.addMonth(months: Int): Date = edit { add(Calendar.MONTH, months) }

/** First day of the month, time kept. */
fun Date.setMinDayOfMonth(): Date = edit { set(Calendar.DAY_OF_MONTH, 1) }

/** Last day of the month, time kept. */
fun Date.setMaxDayOfMonth(): Date = edit { set(Calendar.DAY_OF_MONTH, getActualMaximum(Calendar.DAY_OF_MONTH)) }

/** First day of the week (the calendar's first weekday), time kept. */
fun Date.setMinDayOfWeek(): Date = edit { add(Calendar.DATE, -((get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + 7) % 7)) }

/** Last day of the week, time kept. */
fun Date.setMaxDayOfWeek(): Date = setMinDayOfWeek().edit { add(Calendar.DATE, 6) }

/** January, day kept within the month's length. */
fun Date.setMinMonth(): Date = edit { set(Calendar.MONTH, Calendar.JANUARY) }

/** December, day kept within the month's length. */
fun Date.setMaxMonth(): Date = edit { set(Calendar.MONTH, Calendar.DECEMBER) }
