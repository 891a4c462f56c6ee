/*
 * Immutable, Serializable value holder for a slider setting, which keeps its maximum and current
 * value as Ints.
 */
package ru.obmenia.scales.service.ui.settings.items.details.data

import java.io.Serializable

data class SeekBarData(
    val name: Int,
    val definition: Int?,
    val inputType: Int,
    val hideValue: Boolean,
    val maxValue: Int,
    val currentValue: Int
) : Serializable
