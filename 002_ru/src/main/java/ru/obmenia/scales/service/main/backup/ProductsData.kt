/*
 * Holds the lists that make up a product backup, together with the Gson adapters used to write and
 * read dates and barcode types in it. Every list may be null. The @Since values let a Gson
 * instance built with setVersion skip fields newer than that version. Each adapter getter builds a
 * new adapter object on every access instead of caching one.
 */
package ru.obmenia.scales.service.main.backup

import com.google.gson.JsonDeserializer
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializer
import com.google.gson.annotations.Since
import java.text.DateFormat
import java.text.SimpleDateFormat
import ru.obmenia.scales.bitmapprinter.SupportedBarcodeType
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.dto.CategoryDto
import ru.obmenia.scales.service.dto.LabelTemplateShortDto
import ru.obmenia.scales.service.dto.LotOfProductDto
import ru.obmenia.scales.service.dto.MessageDto
import ru.obmenia.scales.service.dto.ProductDto
import ru.obmenia.scales.service.dto.ProductRateDto

data class ProductsData(
    val products: List<ProductDto>?,

    @Since(0.1)
    val categories: List<CategoryDto>?,


    @Since(0.1)
    val productRates: List<ProductRateDto>?,

    @Since(0.1)
    val messages: List<MessageDto>?,

    @Since(0.1)
    val labelTemplates: List<LabelTemplateShortDto>?,

    @Since(0.7)
    val lotsOfProduct: List<LotOfProductDto>?
) {
    companion object {

        val dateSerializer: JsonSerializer<java.util.Date>
            get() {
                return JsonSerializer<java.util.Date> { date, _, _ ->
                    var pattern = "dd-MM-yy HH-mm-ss"
                    // A time of exactly midnight in the default time zone is written date-only.
                    // For example, 5 March 2021 00:00:00 gives "05-03-21", while 14:07:09 on that
                    // day gives "05-03-21 14-07-09".
                    if (date.hours == 0 && date.minutes == 0 && date.seconds == 0)
                        pattern = "dd-MM-yy"
                    val df: DateFormat = SimpleDateFormat(pattern)
                    return@JsonSerializer JsonPrimitive(df.format(date))
                }
            }

        val dateDeserializer: JsonDeserializer<java.util.Date>
            get() {
                return JsonDeserializer<java.util.Date> { json, _, _ ->
                    try {
                        // A string with no space is parsed as date-only, and anything else as date
                        // and time, which matches the two forms the serializer writes.
                        return@JsonDeserializer SimpleDateFormat((if (json.asString.split(" ").size == 1) "dd-MM-yy" else "dd-MM-yy HH-mm-ss")).parse(
                            json.asString
                        )
                    } catch (e: Exception) {
                        // If the chosen pattern fails, a 12-hour form with an AM/PM marker is
                        // tried as a last resort, and a failure there propagates out of the
                        // deserializer.
                        LoggerApp.warn("JsonDate", "attempt to parse the date: " + json.asString)
                        return@JsonDeserializer SimpleDateFormat("MMM dd, yy hh:mm:ss a").parse(
                            json.asString
                        )
                    }
                }
            }

        val supportedBarcodeFormatSerializer: JsonSerializer<SupportedBarcodeType>
            get() {
                // Barcode types are stored as their integer code and read back through getByCode
                // with the same integer.
                return JsonSerializer<SupportedBarcodeType> { typeValue, _, _ ->
                    return@JsonSerializer JsonPrimitive(
                        typeValue.code
                    )
                }
            }

        val supportedBarcodeFormatDeserializer: JsonDeserializer<SupportedBarcodeType>
            get() {
                return JsonDeserializer<SupportedBarcodeType> { json, _, _ ->
                    return@JsonDeserializer SupportedBarcodeType.getByCode(
                        json.asInt
                    )
                }
            }
    }
}
