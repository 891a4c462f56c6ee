package ru.obmenia.scales.service.main.packing

import android.util.Log
import androidx.lifecycle.LifecycleOwner
import kotlin.math.roundToInt
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.database.model.enums.ProductType
import ru.obmenia.scales.database.model.enums.ShelfLifeType
import ru.obmenia.scales.service.dto.ProductDto
import ru.obmenia.scales.service.hardware.scales.base.IScalesHolder
import ru.obmenia.scales.service.main.base.IWeighingMode
import ru.obmenia.scales.service.main.packing.model.WeighingModeData
import ru.obmenia.scales.service.repository.base.IProductRepository

internal class WeighingMode(
    private val productRepository: IProductRepository,
    // Класс управления весами
    private val scalesHolderImpl: IScalesHolder?
) : IWeighingMode,
    LifecycleOwner {

    private var printMarkingCodes = false

    // текущий редактируемый товар
    private var currentProduct: WeighingModeData? = null
    // текущий товар в БД
    private var currentProductOriginal: ProductDto? = null

    // были ли изменения полей или нажатия которые спровоцировали бы сохранение в БД
    private var mFieldChanged = false
    // была ли выполнена тара
    private var mTareInstalled = false

    override suspend fun saveCurrentProduct(): Boolean {
        try {
            // Having nothing to save counts as success.
            if (currentProduct == null || currentProductOriginal == null) return true
            var tare = currentProduct?.scaleTare?.toDoubleOrNull()
            // A tare that is missing, unparseable, zero or negative is saved as null, so the
            // product keeps no tare.
            if (tare != null && tare <= 0.0) tare = null
            val resultProduct = currentProductOriginal!!.copy(
                name = currentProduct!!.purchase.product.name,
                weightOne = currentProduct!!.purchase.product.weightOne.toDoubleOrNull() ?: 0.0,
                shelfLife = currentProduct!!.purchase.product.shelfLife,
                sellByDate = currentProduct!!.purchase.product.sellByDate_2,
                manufactureDate = currentProduct!!.purchase.product.manufactureDate_2,
                price = currentProduct!!.purchase.product.price.toDoubleOrNull() ?: 0.0,
                type = ProductType.getByCode(currentProduct!!.purchase.product.type),
                tare = tare,
                ean13 = currentProduct!!.purchase.product.type,
                shelfLifeType = ShelfLifeType.getByCode(currentProduct!!.purchase.product.shelfLifeType),
                minWeight = currentProduct!!.purchase.product.minWeight?.toDoubleOrNull(),
                maxWeight = currentProduct!!.purchase.product.maxWeight?.toDoubleOrNull(),
                buttonNumber = currentProduct!!.purchase.product.buttonNumber
            )
            productRepository.save(resultProduct)
            // The change flag is cleared only after the repository save returns. If it throws, the
            // flag stays set and false is returned.
            mFieldChanged = false
            return true
        } catch (ex: Exception) {
            LoggerApp.error(TAG, "Error saving the product from the weighing mode")
            Log.e(TAG, ex.stackTraceToString())
            return false
        }
    }

    private fun calculateCost(currentWeight: Double, price: Double): Double {
        val product = currentProduct?.purchase?.product
        return if (currentProduct != null && product != null && product.type == ProductType.PIECE.code) {
            val purchase = currentProduct?.purchase
            // при печати кодов маркировки стоимость считается за одну штуку, если есть вес
            val quantity =
                if (printMarkingCodes) {
                    // When marking codes are printed, a piece product costs one unit price
                    // whenever there is weight. For example, weight 0.4 and price 120 give 120,
                    // and zero weight gives 0.
                    if (purchase != null && currentWeight > 0.0) 1 else 0
                } else purchase?.quantity ?: 0
            // Otherwise the purchase quantity is used: 3 × 50 = 150. With no purchase the cost is
            // 0.
            quantity * price
        } else {
            // Weighed products are weight times price: 0.75 × 200 = 150.
            currentWeight * price
        }
    }

    private fun calculateQuantity(currentWeight: Double, weightOne: Double): Int {
        // Rounds to the nearest whole piece: 1.3 / 0.25 = 5.2 gives 5. A zero or negative unit
        // weight gives 0 instead of dividing by it.
        return if (weightOne > 0.0) (currentWeight / weightOne).roundToInt() else 0
    }

    /**
     * Обновление тары на весах
     */
    override suspend fun setTare(tare: Double): Boolean {
        if (scalesHolderImpl == null) return false
        val oldTare = scalesHolderImpl!!.getTare()
        scalesHolderImpl!!.setTare(tare)
        mTareInstalled = true
        return true
    }

    /**
     * Установка текущей тары на весах
     */
    override suspend fun setTare(): Boolean {
        if (scalesHolderImpl == null) return false
        val weightAndTare = scalesHolderImpl!!.getWeightAndTare()
        // A change is recorded only when the weight differs from the current tare. If no reading
        // is returned, both sides are null and nothing is recorded.
        if (weightAndTare?.weight != weightAndTare?.tare) {
            mFieldChanged = true
        }
        scalesHolderImpl!!.setTareCurrentWeight()
        return true
    }

    /**
     * Установке ноля на весах
     */
    override suspend fun setZero(): Boolean {
        if (scalesHolderImpl == null) return false
        return try {
            val tare = scalesHolderImpl!!.getTare()
            // Zeroing while a tare is set counts as a change to save.
            if (tare != 0.0) {
                mFieldChanged = true
            }
            scalesHolderImpl!!.setZero()
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    companion object {
        private const val TAG = "WeighingMode"
    }
}
