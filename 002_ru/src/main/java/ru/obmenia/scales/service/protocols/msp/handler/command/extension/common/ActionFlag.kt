/*
 * Enumerates product-related actions, each carrying a distinct integer flag from 0 to 2.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension.common

enum class ActionFlag(val flag: Int) {
    DISCARD_PRODUCT_CATEGORY(0x0),
    DELETE_PRODUCT(0x1),
    REBIND_PRODUCT_CATEGORY(0x2)
}
