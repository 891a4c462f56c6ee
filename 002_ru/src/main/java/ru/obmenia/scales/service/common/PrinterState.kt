/*
 * Lists the printer states: normal, setup error, or off.
 */
package ru.obmenia.scales.service.common

enum class PrinterState {
    NORMAL, // Нормальное состояние
    ERROR_SETUP,
    OFF
}
