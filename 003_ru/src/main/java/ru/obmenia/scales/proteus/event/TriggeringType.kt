/*
 * Enumerates two triggering kinds, SHOW and RUN, as plain enum constants.
 */
package ru.obmenia.scales.proteus.event

enum class TriggeringType {
    SHOW,
    RUN
}
