/*
 * Declares what a weighing mode exposes: locales, zero and tare, the current product and its
 * fields, the packer and lot, quantity, label printing with timeouts, and a cart of products. All
 * methods except the two locale getters suspend, so callers must run them inside a coroutine.
 */
package ru.obmenia.scales.service.main.base

import java.util.UUID
import ru.obmenia.scales.database.model.LotOfProduct
import ru.obmenia.scales.service.dto.PackerDto
import ru.obmenia.scales.service.hardware.printer.model.printable.PrintableData
import ru.obmenia.scales.service.main.packing.Cart
import ru.obmenia.scales.service.main.packing.model.WeighingModeData

interface IWeighingMode {

    fun getSystemLocale(): String

    fun getUiLocale(): String

    suspend fun setUiLocale(locale: String?)

    suspend fun setZero(): Boolean

    suspend fun setTare(): Boolean

    /**
     * Overload of setTare that takes an explicit tare value; the no-argument form above takes
     * none.
     */
    suspend fun setTare(tare: Double): Boolean

    suspend fun setProductField(
            fieldName: String,
            fieldValue: String,
            currentWeight: Double,
            scaleTare: Double
    )

    @Throws(InterruptedException::class)
    suspend fun clearCurrentProduct()

    @Throws(InterruptedException::class)
    suspend fun setProduct(value: Int, valueType: String, recognized: Boolean): Boolean

    suspend fun isSelected(value: Int, valueType: String): Boolean

    /**
     * Weight and tare are nullable here, unlike in setProductField, and the result may be null.
     */
    suspend fun getCurrentProduct(currentWeight: Double?, scaleTare: Double?): WeighingModeData?

    suspend fun updatePacker()

    suspend fun getSelectedPacker(): PackerDto?

    suspend fun setLotOfProduct(lotOfProduct: LotOfProduct)

    suspend fun updateQuantity(
            value: Int,
            currentWeight: Double
    )

    suspend fun setRecalculateDatesOrShelfLifeValue(checkBoxResult: Boolean)

    suspend fun printLabelWithTimeout(weight: Double, scaleTare: Double, timeout: Long): Boolean

    suspend fun printTotalLabelWithTimeout(timeout: Long): Boolean

    /**
     * This overload differs from the Boolean-returning useCart() below only by its parameter.
     */
    suspend fun useCart(use: Boolean)

    suspend fun clearCart()

    suspend fun getLabelNumber(): Int

    suspend fun useCart(): Boolean

    suspend fun deleteFromCart(uuid: UUID)

    suspend fun saveCurrentProduct(): Boolean

    suspend fun addProductToCard(productInCart: PrintableData.PrintableProductInCart)

    suspend fun getCartProducts(): List<Cart.CartItem>

    suspend fun getCartItemCount(): Int

    suspend fun resetAutoPrint()

    suspend fun printCart(timeout: Long): Boolean
}
