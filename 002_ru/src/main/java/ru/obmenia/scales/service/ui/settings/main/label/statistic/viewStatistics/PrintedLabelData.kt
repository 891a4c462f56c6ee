/*
 * Turns printed-label database records into display strings for the statistics list and lets them
 * travel between Android components as a Parcelable. Two companion mappers fill it. One handles
 * per-product totals over an interval and sets only name, code, type and count. The other handles
 * single printed labels and sets date, amount, source and number but leaves count null. All
 * user-facing text is resolved here through the given Context.
 */
package ru.obmenia.scales.service.ui.settings.main.label.statistic.viewStatistics

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import java.text.SimpleDateFormat
import java.util.Locale
import ru.obmenia.scales.common.models.ConfirmationSource
import ru.obmenia.scales.libLabelPrintingDatabase.dto.AggregatedPrintedLabelsStatisticDto
import ru.obmenia.scales.libLabelPrintingDatabase.dto.PrintedLabelsDto
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.hardware.printer.model.printable.PrintableData
import ru.obmenia.scales.service.util.extensions.roundTo

data class PrintedLabelData(
    val name: String,
    val code: String?,
    val labelType: String,
    val count: String? = null,
    val date: String? = null,
    val weightOrQuantity: String? = null,
    val printingSource: String? = null,
    val number: Int? = null,
) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them, so changing one side alone
     * shifts every later field. Each string goes through orEmpty, so a null code, count or date
     * comes back as an empty string, while number keeps null through readValue and writeValue.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty(),
        parcel.readValue(Int::class.java.classLoader) as? Int
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(code)
        parcel.writeString(labelType)
        parcel.writeString(count)
        parcel.writeString(date)
        parcel.writeString(weightOrQuantity)
        parcel.writeString(printingSource)
        parcel.writeValue(number)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PrintedLabelData> {
        override fun createFromParcel(parcel: Parcel): PrintedLabelData {
            return PrintedLabelData(parcel)
        }

        override fun newArray(size: Int): Array<PrintedLabelData?> {
            return arrayOfNulls(size)
        }

        /**
         * Builds an interval-total row: a missing name or code becomes an empty string, count is
         * the dto count as text, and date, amount, source and number stay null.
         */
        fun aggregatedPrintedLabelDtoToPrintedLabelData(
            context: Context,
            dto: AggregatedPrintedLabelsStatisticDto
        ) = PrintedLabelData(
            name = dto.productName ?: "",
            code = dto.productCode?.toString() ?: "",
            labelType = PrintableData.Type.getResourceIdByCode(dto.labelType.code)
                ?.let { context.getString(it) }
                ?: context.getString(R.string.product),
            count = dto.count.toString()
        )

        fun printedLabelsDtoToPrintedLabelData(
            context: Context,
            dto: PrintedLabelsDto
        ): PrintedLabelData {
            val kilogramSign = context.getString(R.string.unitKG)
            val pieceSign = context.getString(R.string.piece_abr)

            val name = dto.name ?: ""
            val code = dto.code?.toString() ?: ""
            // Formats as day.month.year hours:minutes in the device locale, and stays null when
            // the record has no date.
            val date =
                dto.date?.let { SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault()).format(it) }

            // When the type code maps to no string resource, the row is labelled with the generic
            // product string.
            val labelType = PrintableData.Type.getResourceIdByCode(dto.labelType.code)
                ?.let { context.getString(it) }
                ?: context.getString(R.string.product)

            // 1 - weighted product (kg), 2 - piece product
            val weightOrQuantity = when (dto.productType) {
                // A weighted amount goes through roundTo(3), then a space, then the kilogram sign;
                // a null amount leaves only the sign.
                1 -> "${dto.weightOrQuantity?.let { "${it.roundTo(3)} " } ?: ""}$kilogramSign"
                // For example, 3.0 becomes "3 " plus the piece sign, since toInt drops any
                // fraction; any other product type yields an empty string.
                2 -> "${dto.weightOrQuantity?.let { "${it.toInt()} " } ?: ""}$pieceSign"
                else -> ""
            }

            // A null source is treated as UNKNOWN, and the text stays null if the code finds no
            // entry or that entry has no resource id.
            val printingSource = dto.printingSource ?: ConfirmationSource.UNKNOWN
            val printingSourceStr =
                ConfirmationSource.getByCodeOrNull(printingSource.code)?.resourceId?.let {
                    context.getString(it)
                }
            val number = dto.number

            // count is not set here, so single-label rows keep it null.
            return PrintedLabelData(
                name,
                code,
                labelType,
                date = date,
                weightOrQuantity = weightOrQuantity,
                printingSource = printingSourceStr,
                number = number,
            )
        }
    }
}
