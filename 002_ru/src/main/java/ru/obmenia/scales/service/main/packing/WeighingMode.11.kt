package ru.obmenia.scales.service.main.packing

import android.content.Context
import android.util.Log
import androidx.lifecycle.LifecycleOwner
import java.util.UUID
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import ru.obmenia.scales.common.locale.AppLocaleManager
import ru.obmenia.scales.database.model.LotOfProduct
import ru.obmenia.scales.database.model.enums.ProductType
import ru.obmenia.scales.service.dto.MarkingDto
import ru.obmenia.scales.service.dto.PackerDto
import ru.obmenia.scales.service.hardware.printer.model.printable.PrintableData
import ru.obmenia.scales.service.main.base.IWeighingMode
import ru.obmenia.scales.service.main.packing.model.WeighingModeData
import ru.obmenia.scales.service.repository.base.IMarkingRepository
import ru.obmenia.scales.service.repository.base.IPackerRepository

class WeighingMode(
    private val packerRepository: IPackerRepository?,
    internal val markingRepository: IMarkingRepository,
    private val context: Context,
    private val cart: Cart,
    private val weighingLock: Mutex,
) : IWeighingMode, LifecycleOwner {

    internal var currentProduct: WeighingModeData? = null

    private var currentPacker: PackerDto? = null

    private var autoprint = false

    private var locale: String? = null

    internal var mFieldChanged = false

    internal var printMarkingCodes = false

    private var recalculateDatesOrShelfLife = false

    private var shelfLifeNotLimited = false

    override suspend fun getSelectedPacker(): PackerDto? {
        // With no packer repository there is no selected packer.
        return packerRepository?.getSelected()
    }

    override suspend fun updatePacker() {
        // The cached packer becomes null when nothing is selected.
        currentPacker = getSelectedPacker()
    }

    override suspend fun setLotOfProduct(lotOfProduct: LotOfProduct) {
        // Every step on currentProduct is skipped when no product is selected.
        currentProduct?.updateLotOfProduct(lotOfProduct)
        val sellByDate = currentProduct?.purchase?.product?.getStringByDateTime(lotOfProduct.shelfLifeDateTime)
        val manufactureDate = currentProduct?.purchase?.product?.getStringByDateTime(lotOfProduct.manufactureDate)
        currentProduct?.purchase?.product?.manufactureDate = manufactureDate
        currentProduct?.purchase?.product?.sellByDate = sellByDate

        val shelfLifeDateTime = lotOfProduct.shelfLifeDateTime
        // Shelf life is recalculated and the unlimited flag cleared only when the lot has a
        // shelf-life date; otherwise the flag keeps its previous value.
        if (shelfLifeDateTime != null) {
            currentProduct?.purchase?.product?.recalculateShelfLife(
                lotOfProduct.manufactureDate,
                shelfLifeDateTime,
            )
            shelfLifeNotLimited = false
        }

        // Set even when no product is selected.
        mFieldChanged = true
    }
    public override suspend fun setRecalculateDatesOrShelfLifeValue(checkBoxResult: Boolean) {
        this.recalculateDatesOrShelfLife = checkBoxResult
    }

    override suspend fun updateQuantity(value: Int, currentWeight: Double) {
        // The quantity never drops below zero.
        if (currentProduct?.purchase?.quantity?.plus(value)!! < 0) {
            // Clamps instead of subtracting: with quantity 2 and value -5 the result is 0, not -3.
            currentProduct?.purchase?.quantity = 0
        } else {
            // A positive or in-range change is applied only when a purchase exists.
            if (currentProduct?.purchase != null) {
                currentProduct?.purchase?.quantity = currentProduct?.purchase?.quantity?.plus(value)!!
            }
        }
    }

    override suspend fun isSelected(value: Int, valueType: String): Boolean {
        weighingLock.withLock {
            // Matching ignores case, so "PLU" and "plu" both work; an unknown type or no current
            // product gives false. The read runs under weighingLock.
            return when (valueType.lowercase()) {
                "buttonnumber" -> currentProduct?.purchase?.product?.buttonNumber == value
                "code" -> currentProduct?.purchase?.product?.code == value
                "plu" -> currentProduct?.purchase?.product?.plu == value
                "id" -> currentProduct?.purchase?.product?.id == value
                else -> false
            }
        }
    }

    override suspend fun resetAutoPrint() {
        autoprint = false
    }

    override suspend fun useCart(use: Boolean) {
        cart.useCart = use
    }

    public override suspend fun useCart(): Boolean {
        return cart.useCart
    }

    override suspend fun getCartItemCount(): Int {
        return cart.getItemsCount()
    }

    override suspend fun getCartProducts(): List<Cart.CartItem> {
        return cart.getItems()
    }

    override suspend fun deleteFromCart(uuid: UUID) {
        cart.deleteProduct(uuid)
    }

    override suspend fun clearCart() {
        cart.clearAll()
    }

    /**
     * Метод следит за тем, включен ли функционал картзаказа.
     * в зависимости от этого, добавляет данные в карзаказ(включено) или не делает ничего(выключено).
     *
     * @param productInCart товар для добавления в виртуальный кассовый чек
     */
    public override suspend fun addProductToCard(productInCart: PrintableData.PrintableProductInCart) {
        // With the cart disabled nothing is looked up or added.
        if (!cart.useCart) return
        var markingDto: MarkingDto? = null
        if (printMarkingCodes) {
            val productCode = currentProduct?.purchase?.product?.code ?: 0
            markingDto = markingRepository.getOne(productCode)
        }
        val isPiece = currentProduct?.purchase?.product?.getType() == ProductType.PIECE.code
        if (!isPiece) {
            markingDto?.weight = currentProduct?.purchase?.weight ?: 0.0
        }
        cart.addProduct(productInCart)
    }

    public override fun getUiLocale(): String {
        // With no override this returns the same tag as getSystemLocale.
        return locale ?: AppLocaleManager.appLocaleTag(context)
    }

    public override fun getSystemLocale(): String {
        return AppLocaleManager.appLocaleTag(context)
    }

    public override suspend fun setUiLocale(locale: String?) {
        // An empty string counts as no override, so getUiLocale falls back to the app locale tag.
        this.locale = if (locale.isNullOrEmpty()) {
            null
        } else {
            locale
        }
        Log.w("WeighingMode", "setLocale: $locale")
        // The new locale is stored before both refresh calls run.
        updateLocaleData()
        updateCurrentProductLocale()
    }
}
