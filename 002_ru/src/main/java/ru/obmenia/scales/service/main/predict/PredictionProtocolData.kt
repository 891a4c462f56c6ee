/*
 * Holds one recognition result (session, time, error, scored candidates, weight and tare) and
 * converts it into a confirmation record. The conversion copies the shared fields, cuts each
 * candidate down to a simpler form, and adds the product code, confirmation source and timestamp
 * that the caller supplies.
 */
package ru.obmenia.scales.service.main.predict

import ru.obmenia.scales.common.models.ConfirmationSource
import ru.obmenia.scales.service.dto.ProductDto

data class PredictionProtocolData(
    val sessionId: String? = null,
    val recognitionTime: Int,
    val error: String? = null,
    val items: List<PredictionProtocolItemData> = emptyList(),

    val weight: Double?,
    val tare: Double?
) {
    /**
     * productCode is stored as given and is not checked against the candidates in items.
     */
    fun toSimpleConfirmedProductData(
        productCode: Int,
        confirmationSource: ConfirmationSource,
        timestamp: String
    ): PredictionConfirmedSimpleData {
        return PredictionConfirmedSimpleData(
            sessionId = sessionId,
            recognitionTime = recognitionTime,
            error = error,
            items = items.map {
                // Each candidate keeps its code and accuracy, but its category is dropped. A null
                // product stays null instead of removing the candidate.
                PredictionSimpleItemData(
                    itemCode = it.itemCode,
                    accuracyPercent = it.accuracyPercent,
                    product = it.product?.let { product ->
                        SimpleProduct(
                            product.code,
                            product.pluNumber,
                            product.name,
                            product.gtin
                        )
                    }
                )
            },
            weight = weight,
            tare = tare,
            confirmationSource = confirmationSource,
            code = productCode,
            timestamp = timestamp
        )
    }
}
