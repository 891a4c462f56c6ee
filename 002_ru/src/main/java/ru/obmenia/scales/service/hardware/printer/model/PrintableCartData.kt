/*
 * Wraps a list of cart items so they can be passed on for printing.
 */
package ru.obmenia.scales.service.hardware.printer.model

import ru.obmenia.scales.service.main.packing.Cart

data class PrintableCartData(
    val cartItems: List<Cart.CartItem>,
)
