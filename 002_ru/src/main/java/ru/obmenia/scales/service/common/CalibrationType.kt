/*
 * Enumerates calibration kinds; any `when` over it must cover all three values.
 */
package ru.obmenia.scales.service.common

enum class CalibrationType {
    NONE,

    BALANCE,

    POS2
}
