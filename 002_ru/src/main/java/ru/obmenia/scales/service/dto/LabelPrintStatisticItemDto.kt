/*
 * Flat record of one printed label for statistics, built from a PrintedLabelsDto by the from
 * factory.
 */
package ru.obmenia.scales.service.dto

import java.util.Date
import ru.obmenia.scales.libLabelPrintingDatabase.dto.PrintedLabelsDto

data class LabelPrintStatisticItemDto(
    val productCode: Int?,
    val printDate: Date?,
    val productType: Int?,
    val weightOrQuantity: Double?,
    val markingCode: String?,
    val labelType: Int?
){

    companion object {
        /**
         * Copies the fields one to one, renaming code and date, and turns labelType into its
         * numeric code. Every target field is nullable.
         */
        fun from(dto: PrintedLabelsDto): LabelPrintStatisticItemDto {
            return LabelPrintStatisticItemDto(
                productCode = dto.code,
                printDate = dto.date,
                productType = dto.productType,
                weightOrQuantity = dto.weightOrQuantity,
                markingCode = dto.markingCode,
                labelType = dto.labelType.code
            )
        }
    }
}
