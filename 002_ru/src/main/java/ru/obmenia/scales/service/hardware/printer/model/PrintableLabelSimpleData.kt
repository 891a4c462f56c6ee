/*
 * Carries the fields for printing a simple label. Only the label type must be given, and every
 * other field defaults to null, so callers set just what that label needs.
 */
package ru.obmenia.scales.service.hardware.printer.model

import ru.obmenia.scales.common.models.ConfirmationSource
import ru.obmenia.scales.database.model.enums.ProductType
import ru.obmenia.scales.libLabelPrintingDatabase.db.model.emum.LabelType

data class PrintableLabelSimpleData(
    val productCode: Int? = null,
    val labelType: LabelType,
    val productName: String? = null,
    val weightOrQuantity: Double? = null,
    val printingSource: ConfirmationSource? = null,
    val productType: ProductType? = null,
    val markingCode: String? = null,
)
