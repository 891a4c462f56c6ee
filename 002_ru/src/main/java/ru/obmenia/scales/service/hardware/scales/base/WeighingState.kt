/*
 * Defines two weighing states, EMPTY and WEIGHTED, with no attached data.
 */
package ru.obmenia.scales.service.hardware.scales.base

enum class WeighingState {
    EMPTY, WEIGHTED
}
