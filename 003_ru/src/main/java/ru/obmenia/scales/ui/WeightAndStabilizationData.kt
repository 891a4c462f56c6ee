/*
 * Immutable data class holding one weight reading with its stability, over/under flags, tare and
 * display flag.
 */
package ru.obmenia.scales.ui

data class WeightAndStabilizationData(
    val weight: Double,
    val stable: Boolean,
    val overweight: Boolean,
    val underweight: Boolean,
    val tare: Double,
    val showWeight: Boolean
)
