package ru.obmenia.scales.common.extensions

import java.util.Date

// The same bounds in the form that the statistics repositories call them: setMinTime(date).

fun setMinTime(date: Date): Date = date.setMinTime()

fun setMaxTime(date: Date): Date = date.setMaxTime()

fun setMinDayOfMonth(date: Date): Date = date.setMinDayOfMonth()

fun setMaxDayOfMonth(date: Date): Date = date.setMaxDayOfMonth()

fun setMinDayOfWeek(date: Date): Date = date.setMinDayOfWeek()

fun setMaxDayOfWeek(date: Date): Date = date.setMaxDayOfWeek()

fun setMinMonth(date: Date): Date = date.setMinMonth()

fun setMaxMonth(date: Date): Date = date.setMaxMonth()
