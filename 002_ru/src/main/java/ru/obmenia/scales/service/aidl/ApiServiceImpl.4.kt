package ru.obmenia.scales.service.aidl

import ru.obmenia.scales.aidl.model.IApiService
import ru.obmenia.scales.aidl.model.LotOfProductDataContainer
import ru.obmenia.scales.aidl.model.ProductAidl
import ru.obmenia.scales.service.dto.PackerDto
import ru.obmenia.scales.service.main.packing.Cart
import ru.obmenia.scales.service.main.predict.learning.LearningModeState

class ApiServiceImpl : IApiService {
    companion object

    private data class ContainerCategoriesApi(
        val categories: List<CategoryApi>,
    )

    private data class PredictionsBackupListApi(
        val name: String,
        val id: Int,
    )

    private data class ContainerListOfPredictionBackups(
        val backups: List<PredictionsBackupListApi>,
    )

    private data class LearningItemTemplateApi(
        val itemId: String,
        val imageId: String,
        val imageCount: Int,
    )

    private data class ContainerListOfLearningItemTemplates(
        val templates: List<LearningItemTemplateApi>,
    )

    /**
     * Unlike the other containers, this one is not private, so code outside this class can build
     * or read it.
     */
    data class ContainerLearningModeStateApi(
        val learningModeState: LearningModeState,
    )

    private data class ContainerPackersApi(
        val packers: List<PackerDto>,
    )

    private data class ContainerLotOfProductApi(
        val lotOfProduct: List<LotOfProductDataContainer>,
    )

    private data class ContainerProductsApi(
        val products: List<ProductAidl>,
    )

    /**
     * The useCart flag travels with the items, so the two are always sent together.
     */
    private data class ContainerCartItemsApi(
        val useCart: Boolean,
        val items: List<Cart.CartItem>,
    )

    /**
     * This carries only a count of cart items, not the items themselves.
     */
    private data class ContainerCartItemsInfoApi(
        val useCart: Boolean,
        val itemsCount: Int,
    )

    private data class ContainerCountDownTimerApi(
        val timerValue: Int,
    )
}
