/*
 * Display that takes a format string and a weight-with-tare value, which may be null.
 */
package ru.obmenia.scales.ui

import ru.obmenia.scales.common.models.WeightAndTare

interface IWeightComponent {
    fun setFormat(format: String)
    fun setWeight(weightAndTare: WeightAndTare?)
}
