/*
 * Two barcode data kinds, with ordinals 0 and 1 in declaration order.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.label.common

enum class BarcodeDataType {
    POSSITIION_AND_HEIGHT,

    PRINT_CHECK_LINE,
}
