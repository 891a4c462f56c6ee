/*
 * Enumerates the six kinds of hardware device the code distinguishes.
 */
package ru.obmenia.scales.service.hardware.base

enum class HardwareType {
    WeightPlatform,
    Printer,
    CustomerDisplay,
    Camera,
    Lights,
    Hid
}
