/*
 * Maps one parsed CSV row of product columns onto a ProductDto for the scales. Column values land
 * in the constructor properties, and convertToProductDto then fills in defaults, joins the names,
 * resolves enum codes and parses the date columns through parseDateOrNull. The date formatter and
 * the placeholder set are declared in the body, so they are shared by both date columns and are
 * left out of equals, hashCode and copy.
 */
package ru.obmenia.scales.service.util.csvParser.entity

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date

import ru.obmenia.scales.database.model.enums.PrefixBarcodeType
import ru.obmenia.scales.database.model.enums.ProductType
import ru.obmenia.scales.database.model.enums.ShelfLifeType
import ru.obmenia.scales.service.common.Barcode
import ru.obmenia.scales.service.dto.ProductDto
import ru.obmenia.scales.service.util.csvParser.CsvEnabled

/**
 * Строка CSV-файла с товаром; номер колонки задаётся [CsvEnabled].
 * - 1 - Номер ПЛУ (может отсутствовать)
 * - 2 - Наименование1
 * - 3 - Наименование2 (если не пусто, добавляется к наименованию с новой строки)
 * - 4 - Цена
 * - 5 - Срок хранения (целое число, 0 - не лимитирован)
 * - 6 - Тара
 * - 7 - Номер группы (если отсутствует - 65535)
 * - 8 - Код
 * - 9 - Номер сообщения
 * - 10 - Номер картинки
 * - 11 - Код Ростеста
 * - 12 - Дата «годен до» (формат dd.MM.yy)
 * - 13 - Тип товара (если отсутствует или 0 - 1)
 * - 14 - Код структуры штрих-кода
 * - 15 - Образец печати этикетки
 * - 16 - Префикс штрих-кода (код или имя)
 * - 17 - Дата производства (формат dd.MM.yy)
 */
data class ProductCsv(
    @CsvEnabled(number = 1)
    var pluNumber: Int? = null,

    @CsvEnabled(number = 2)
    var name1: String = "",

    @CsvEnabled(number = 3)
    var name2: String = "",

    @CsvEnabled(number = 4)
    var price: Double = 0.0,

    @CsvEnabled(number = 5)
    var shelfLife: Int = 0,

    @CsvEnabled(number = 6)
    var tare: Double? = null,

    @CsvEnabled(number = 7)
    var category: Int? = null,

    @CsvEnabled(number = 8)
    var code: Int = 0,

    @CsvEnabled(number = 9)
    var message: Int? = null,

    @CsvEnabled(number = 10)
    var image: Int? = null,

    @CsvEnabled(number = 11)
    var rostestCode: String? = null,

    @CsvEnabled(number = 12)
    var sellByDate: String? = null,

    @CsvEnabled(number = 13)
    var type: Int? = null,

    @CsvEnabled(number = 14)
    var barcodeStructure: String? = null,

    @CsvEnabled(number = 15)
    var labelTemplate: Int? = null,

    @CsvEnabled(number = 16)
    var barcodePrefixType: String? = null,

    @CsvEnabled(number = 17)
    var manufactureDate: String? = null,
) {
    /**
     * Non-lenient parsing makes impossible dates such as 32.13.24 fail instead of rolling over
     * into the next month or year.
     */
    private val formatter = SimpleDateFormat("dd.MM.yy").apply { isLenient = false }
    /**
     * Placeholder values that mean no date, which parseDateOrNull turns into null.
     */
    private val NULL_DATES = setOf("01.01.01", "1.1.1", "01.01.2001", "")

    private fun parseDateOrNull(raw: String?): Date? {
        if (raw == null) return null
        // Surrounding whitespace is trimmed first and quotes second, so ` "15.03.24" ` becomes
        // 15.03.24, while spaces inside the quotes stay.
        val trimmed = raw.trim().trim('"')
        if (trimmed in NULL_DATES) return null
        // A parse failure yields null instead of throwing. DateFormat.parse needs only a leading
        // match, so "15.03.24xyz" still gives 15 March.
        return runCatching { formatter.parse(trimmed) }.getOrNull()
    }

    /**
     * Builds the DTO without changing this row.
     */
    fun convertToProductDto(): ProductDto {
        val dtf: DateFormat = SimpleDateFormat("dd.MM.yy")
        val date = parseDateOrNull(this.sellByDate)
        // Отсутствующий или нулевой тип товара считается типом 1
        val productTypeCode = this.type?.takeIf { it != 0 } ?: 1

        // The type code is used for both type and productType. A missing group becomes 0xFFFF
        // (65535). A shelf life of 0 gives NOT_LIMITED and 5 gives DAYS. A non-empty, non-numeric
        // barcode structure throws from toInt. A prefix of "3" is looked up by code first, then
        // compared exactly with enum names.
        return ProductDto(
            code = this.code,
            pluNumber = this.pluNumber,
            name = this.name1.let { if (this.name2.isNotEmpty()) "$it\n${this.name2}" else it },
            price = this.price,
            labelTemplate = this.labelTemplate,
            imageNumbers = this.image,
            barcodeStructure = this.barcodeStructure?.takeIf { it.isNotEmpty() }
                ?.toInt()
                ?.let { Barcode.getBarcodeStructureByObmeniaBarcodeCode(it) },
            shelfLife = this.shelfLife,
            shelfLifeType = if (this.shelfLife == 0) ShelfLifeType.NOT_LIMITED else ShelfLifeType.DAYS,
            tare = this.tare,
            sellByDate = date,
            type = productTypeCode,
            // Префикс задаётся кодом, а если код не найден - именем значения
            barcodePrefixType = this.barcodePrefixType
                ?.takeIf { it.isNotBlank() }
                ?.let { raw ->
                    raw.toIntOrNull()?.let { PrefixBarcodeType.getByCode(it) }
                        ?: PrefixBarcodeType.values().firstOrNull { it.name == raw }
                },
            manufactureDate = parseDateOrNull(this.manufactureDate),
            rostestCode = this.rostestCode,
            category = this.category ?: 0xFFFF,
            productType = ProductType.getByCode(productTypeCode),
            message = this.message,
        )
    }
}
