/*
 * Feeds the prediction service only for confirmed or forced labels, through a map keyed by
 * PredictionParameter. The map carries the confirmation type derived from both flags, the photo
 * timing only when a photo exists, and always the confirmation source.
 */
package ru.obmenia.scales.service.aidl

import android.util.Log
import kotlinx.coroutines.delay
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.dto.ProductDto
import ru.obmenia.scales.service.main.predict.ConfirmationSource
import ru.obmenia.scales.service.main.predict.ConfirmationType
import ru.obmenia.scales.service.main.predict.IPredictionServiceHolder
import ru.obmenia.scales.service.main.predict.MakePhotoType
import ru.obmenia.scales.service.main.predict.PredictionParameter
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.repository.base.IProductRateRepository

// Waits briefly, updates the product rate if enabled, then confirms the prediction and logs the printing duration
internal suspend fun printLabelDuration(
    commonSettingsManager: ISettingsManager,
    productRateRepository: IProductRateRepository,
    predictionServiceHolder: IPredictionServiceHolder,
    product: ProductDto,
    isConfirmed: Boolean,
    isForcedConfirmation: Boolean?,
    existMakePhoto: Boolean,
    typeOfConfirmation: ConfirmationSource,
    dateStart: Long
) {
    delay(100)

    // The setting is stored as text; only "true" in any letter case turns rate updating on.
    val isDefinitelyCalculatingRate =
        (commonSettingsManager.get(SettingType.CALCULATING_PRODUCT_RATE) as String).toBoolean()
    if (isDefinitelyCalculatingRate) {
        productRateRepository.updateRate(product.code)
    }

    // Elvis binds tighter than ==, so a null forced flag counts as false here.
    if (isConfirmed || (isForcedConfirmation ?: false == true)) {
        val optionalMakePhoto = if (existMakePhoto) {
            PredictionParameter.MAKE_PHOTO_TYPE to MakePhotoType.WHEN_CONFIRMED
        } else null

        val optionalConfirm = when {
            // Example: isConfirmed false with forced true gives FORCED_CONFIRMATION; isConfirmed
            // true with forced false gives CONFIRMATION_WITH_DEFAULT_SETTINGS; a null forced flag
            // falls to the isConfirmed branch.
            isForcedConfirmation != null -> PredictionParameter.MAKE_CONFIRMATION_TYPE to when {
                isForcedConfirmation -> ConfirmationType.FORCED_CONFIRMATION
                isConfirmed -> ConfirmationType.CONFIRMATION_WITH_DEFAULT_SETTINGS
                else -> ConfirmationType.NO_CONFIRMATION
            }

            isConfirmed -> PredictionParameter.MAKE_CONFIRMATION_TYPE to ConfirmationType.CONFIRMATION_WITH_DEFAULT_SETTINGS
            else -> null
        } ?: (PredictionParameter.MAKE_CONFIRMATION_TYPE to when {
            isConfirmed -> ConfirmationType.CONFIRMATION_WITH_DEFAULT_SETTINGS
            else -> ConfirmationType.NO_CONFIRMATION
        })
        // The map starts with the confirmation entry, and the photo type and source are added
        // after under their own keys, so no entry overwrites another.
        val parameters = hashMapOf(optionalConfirm) as HashMap<PredictionParameter, Any>

        optionalMakePhoto?.let { parameters[it.first] = it.second }
        parameters[PredictionParameter.CONFIRMATION_SOURCE] = typeOfConfirmation

        predictionServiceHolder.confirm(product, parameters)
    }
    // The 100 ms pause from the start is subtracted, so a dateStart taken 350 ms earlier logs 250
    // ms.
    Log.i(
        "ApiService",
        "Duration of full label printing: ${System.currentTimeMillis() - dateStart - 100} ms"
    )
}
