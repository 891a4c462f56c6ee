package ru.obmenia.scales.service.main.packing

import androidx.lifecycle.LifecycleOwner
import java.util.Date
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.dto.CategoryDto
import ru.obmenia.scales.service.dto.MessageDto
import ru.obmenia.scales.service.dto.ProductDto
import ru.obmenia.scales.service.hardware.scales.base.IScalesHolder
import ru.obmenia.scales.service.main.base.IWeighingMode
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.main.settings.base.getDateFormat
import ru.obmenia.scales.service.repository.base.ICategoryRepository
import ru.obmenia.scales.service.repository.base.IMessageRepository
import ru.obmenia.scales.service.util.extensions.toBooleanOrNull

class WeighingMode(
    private val commonSettingsManager: ISettingsManager,
    private val messageRepository: IMessageRepository,
    private val categoryRepository: ICategoryRepository,
    private val scalesHolderImpl: IScalesHolder?,
    private val weighingLock: Mutex
) : IWeighingMode, LifecycleOwner {

    // Applies the selected product under the weighing lock: loads its message and category,
    // syncs the tare and reads the cost-rounding settings before updating the packer.
    private suspend fun setProduct(product: ProductDto?){
        weighingLock.withLock {
            LoggerApp.info("WeighingMode", "Selected product: PLU=${product?.pluNumber}; CODE=${product?.code}; BUTTON_NUMBER=${product?.buttonNumber}; NAME=${product?.name}")

            packingDate = Date()
            mFieldChanged = false

            val newMessage = product?.message?.let{
                messageRepository.getById(it)
            }?.let {
                MessageDto(
                    it.id,
                    dropTags(it.value),
                    it.deleted
                )
            }
            val newCategory = product?.category?.let{ categoryRepository.getById(it) }
            // Tare is pushed only for a positive product tare that differs from the scale's
            // current one. With no scales holder the comparison is null against the tare, so
            // setTare is still called.
            if(product?.tare != null && product.tare!! > 0 &&
                scalesHolderImpl?.getWeightAndTare()?.tare != product.tare!!){
                setTare(product.tare!!)
            }
            dateFormat = commonSettingsManager.getDateFormat()
            currentProductMessage = newMessage
            currentProductCategory = newCategory
            currentProductOriginal = product

            // A missing or unparsable setting counts as rounding off.
            costRounding = this.commonSettingsManager.get(SettingType.COST_ROUNDING).toBooleanOrNull() ?: false
            if(costRounding) {
                // Refreshed only while rounding is on; otherwise the previous threshold is kept. A
                // missing or non-numeric value falls back to 50.
                costRoundingUpThreshold = this.commonSettingsManager.get(SettingType.COST_ROUNDING_UP_THRESHOLD).toIntOrNull() ?: 50
            }

            // Runs inside the lock after every field is assigned, so the packer sees the whole new
            // product state at once.
            updatePacker()
        }
    }

    private var dateFormat: String? = null
    private var currentProductMessage: MessageDto? = null
    private var currentProductCategory: CategoryDto? = null

    private var packingDate: Date? = null
    /**
     * Same default as the fallback in setProduct.
     */
    private var costRoundingUpThreshold: Int = 50
    private var costRounding: Boolean = false

    private var mFieldChanged = false
}
