/*
 * Keeps an in-memory list of products added to a cart, pairing each one with a random UUID and a
 * barcode built in the layout given by a settings value. Every add, delete or clear sends a
 * broadcast carrying the new item count, so listeners can update without reading the list.
 */
package ru.obmenia.scales.service.main.packing

import android.content.Context
import android.content.Intent
import java.util.UUID
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.hardware.printer.labelItemDrawer.BarcodeDataCreator
import ru.obmenia.scales.service.hardware.printer.model.BarcodeData
import ru.obmenia.scales.service.hardware.printer.model.printable.PrintableData.PrintableProductInCart
import ru.obmenia.scales.service.main.settings.base.ISettingsManager

class Cart(
    private val settings: ISettingsManager,
    private val barcodeDataCreator: BarcodeDataCreator,
    private val context: Context
) {

    var useCart = false

    /**
     * The UUID is the handle deleteProduct uses to remove one entry, even when two items hold
     * identical product data.
     */
    data class CartItem(val uuid: UUID, val printableData: PrintableProductInCart, val barcode: BarcodeData)

    private val mCart = mutableListOf<CartItem>()

    val itemsCount: Int get() = mCart.size

    suspend fun addProduct(printableData: PrintableProductInCart) {
        // The structure number read from settings decides the barcode layout; the barcode is built
        // at add time, so later setting changes do not touch items already in the cart.
        val structNumber = settings[SettingType.CART_ITEM_BARCODE_STRUCTURE_NUMBER].toInt()
        val printableBarcode = barcodeDataCreator.getBarcodeDataAtStructureNumber(structNumber, printableData)

        // Store a copy that keeps only the fields needed for the cart; the rest fall back to defaults
        mCart.add(
            CartItem(
                UUID.randomUUID(),
                PrintableProductInCart(
                    number = printableData.number,
                    scaleWeight = printableData.scaleWeight,
                    scaleTare = printableData.scaleTare,
                    packerName = printableData.packerName,
                    productData = printableData.productData,
                    currencySign = printableData.currencySign,
                    productPredictionData = printableData.productPredictionData,
                    locale = printableData.locale
                ),
                printableBarcode
            )
        )

        sendCartUpdateBroadcast(itemsCount)
    }

    fun deleteProduct(uuid: UUID) {
        // Removes every item with that UUID; an unknown UUID removes nothing but still broadcasts
        // the unchanged count.
        mCart.removeAll { it.uuid == uuid }

        sendCartUpdateBroadcast(itemsCount)
    }

    fun getItems(): List<CartItem> {
        // Returns the live backing list rather than a snapshot, so callers see later additions and
        // deletions.
        return mCart
    }

    fun clearAll() {
        mCart.clear()

        sendCartUpdateBroadcast(itemsCount)
    }

    private fun sendCartUpdateBroadcast(cartItemCount: Int) {
        // Receivers match this action and read the count from the item_count extra; for example,
        // after two adds and one delete it carries 1.
        val intent = Intent();
        intent.action = "ru.obmenia.UPDATE_CART_ITEMS";
        intent.putExtra("item_count", cartItemCount)

        context.sendBroadcast(intent)
    }
}
