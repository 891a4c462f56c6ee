/*
 * Holds one count of printed labels for a product code and name, per label type.
 */
package ru.obmenia.scales.libLabelPrintingDatabase.dto

import ru.obmenia.scales.libLabelPrintingDatabase.db.model.emum.LabelType

data class AggregatedPrintedLabelsStatisticDto(
    val productCode: Int?,
    val productName: String?,
    val labelType: LabelType,
    val count: Int
)
