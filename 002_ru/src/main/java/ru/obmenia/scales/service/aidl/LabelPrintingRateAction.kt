/*
 * Runs the follow-up steps after a label is printed. After a 100 ms pause it updates the product's
 * rate when CALCULATING_PRODUCT_RATE is on. When confirmation is requested or forced, it builds a
 * parameter map and passes it with the product to the prediction service's confirm. It then logs
 * the time elapsed since dateStart.
 */
package ru.obmenia.scales.service.aidl

import android.util.Log

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

import ru.obmenia.scales.common.models.ConfirmationSource
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.dto.ProductDto
import ru.obmenia.scales.service.main.predict.ConfirmationType
import ru.obmenia.scales.service.main.predict.MakePhotoType
import ru.obmenia.scales.service.main.predict.PredictionParameter
import ru.obmenia.scales.service.main.settings.base.ISettingsManager

class LabelPrintingRateAction(
    private val manager: ISettingsManager,
    private val service: ApiServiceImpl,
    private val productDto: ProductDto,
    private val confirm: Boolean,
    private val forcedConfirmation: Boolean?,
    private val makePhoto: Boolean,
    private val confirmationSource: ConfirmationSource,
    private val dateStart: Long
) {

    suspend fun invoke(scope: CoroutineScope) {
        // The duration log below subtracts this same 100 ms, so change both values together.
        delay(100)

        // toBoolean gives true only for the text "true", ignoring case, so any other stored value
        // skips the rate update.
        val shouldCheckRate = manager.get(SettingType.CALCULATING_PRODUCT_RATE).toBoolean()
        if (shouldCheckRate) {
            service.productRateRepository.updateRate(productDto.code)
        }

        if (confirm || forcedConfirmation == true) {
            val makePhotoTypeParam =
                if (makePhoto) MakePhotoType.WHEN_CONFIRMED else null

            val parameters: HashMap<PredictionParameter, Any> = HashMap()
            // When no photo is wanted, MAKE_PHOTO_TYPE is left out of the map entirely rather than
            // stored as null.
            if (makePhotoTypeParam != null) {
                parameters[PredictionParameter.MAKE_PHOTO_TYPE] =
                    makePhotoTypeParam
            }
            // Forced confirmation comes first: with forcedConfirmation true the type is
            // FORCED_CONFIRMATION, even when confirm is also true.
            parameters[PredictionParameter.MAKE_CONFIRMATION_TYPE] = when {
                forcedConfirmation == true -> ConfirmationType.FORCED_CONFIRMATION
                confirm -> ConfirmationType.CONFIRMATION_WITH_DEFAULT_SETTINGS
                else -> ConfirmationType.NO_CONFIRMATION
            }
            parameters[PredictionParameter.CONFIRMATION_SOURCE] =
                confirmationSource

            service.predictionServiceHolder.confirm(productDto, parameters)
        }
        // The initial delay is excluded from the reported duration
        Log.i("ApiService", "Duration of full label printing: ${System.currentTimeMillis() - dateStart - 100} ms")
    }
}
