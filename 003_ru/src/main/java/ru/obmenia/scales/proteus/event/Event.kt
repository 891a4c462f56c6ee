/*
 * Enumerates the named event kinds as constants; their declaration order sets each ordinal.
 */
package ru.obmenia.scales.proteus.event

enum class Event {
    CONDITION_CHANGED,
    CLICK,
    WEIGHT_FIXED,
    ZERO,
    TARE,
    OVERWEIGHT,
    UNDERWEIGHT
}
