package ru.obmenia.scales.service.aidl

import ru.obmenia.scales.aidl.model.IApiService
import ru.obmenia.scales.aidl.model.ProductAidl
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.common.Currency
import ru.obmenia.scales.service.main.predict.visionAI.model.RecognitionItemImage
import ru.obmenia.scales.service.main.settings.base.ISettingsManager

// Currency lookup and the private data holders that the API service uses
// to pass purchase, currency and image information around.
class ApiServiceImpl : IApiService {

    companion object

    // Falls back to RUB when the setting holds no known currency.
    private suspend fun getCurrency(commonSettingsManager: ISettingsManager): Currency {
        val value = commonSettingsManager.get(SettingType.LABEL_CURRENCY_DESIGNATION)
        return Currency.getByValueOrNull(value) ?: Currency.RUB
    }

    /**
     * Currency defaults to null, so a purchase can be sent without currency data.
     */
    private data class ContainerPurchaseApi(
        val purchase: PurchaseApi,
        val currency: CurrencyDataApi? = null,
    )

    /**
     * Price and weight are carried both as numbers and as integer and fractional string parts.
     * Cost has no numeric field, only its text and its parts.
     */
    private data class PurchaseApi(
        val price: Double,
        val weight: Double,
        val cost: String,
        val product: ProductAidl,
        val intPartPrice: String,
        val fractPartPrice: String,
        val intPartCost: String,
        val fractPartCost: String,
        val intPartWeight: String,
        val fractPartWeight: String,
    )

    /**
     * Carries currency data alone, without a purchase.
     */
    private data class ContainerCurrencyDataApi(
        val currency: CurrencyDataApi,
    )

    private data class CurrencyDataApi(
        val currencySign: String,
        val currencyText: String,
        val availabilityMinUnitOfCurrency: Boolean,
    )

    private data class ImagesContainerApi(
        val images: List<RecognitionItemImage>,
    )

    private data class CategoryApi(
        val id: Int,
        val name: String,
    )
}
