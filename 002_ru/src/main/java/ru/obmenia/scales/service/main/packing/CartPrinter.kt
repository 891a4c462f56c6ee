package ru.obmenia.scales.service.main.packing

import kotlinx.coroutines.delay
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.hardware.printer.model.PrintableCartData
import ru.obmenia.scales.service.hardware.printer.model.printable.PrintableData

internal class CartPrinter(private val mode: WeighingMode) {
    /**
     * Returns true only when the printer reports success. Returns false if the cart is off, empty,
     * or there is no printer holder.
     */
    suspend fun printCart(): Boolean {
        var isEndOfPrinting = false
        var printingResult = false
        if (!mode.useCart()) {
            LoggerApp.warn("WeighingMode", "The use of the shopping cart is not active")
            return false
        }
        if (mode.cart.items.isEmpty()) {
            LoggerApp.warn("WeighingMode", "The shopping cart is empty")
            return false
        }
        val cart = PrintableData.PrintableCart(
            user = mode.currentPacker?.name,
            cart = PrintableCartData(
                data = mode.cart.items
            )
        )
        val holder = mode.printerHolder ?: return printingResult
        holder.printLabel(cart) callback@{
            printingResult = it
            if (it) {
                // Totals are cleared only after a successful print.
                mode.currentProduct?.clearTotalResults()
            }
            isEndOfPrinting = true
        }
        // Suspends, polling every 50 ms, until the callback sets isEndOfPrinting.
        while (!isEndOfPrinting) {
            delay(50)
        }

        return printingResult
    }

}
