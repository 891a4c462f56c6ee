package ru.obmenia.scales.service.hardware.printer.model

import java.util.Date
import ru.obmenia.scales.bitmapprinter.SupportedBarcodeType
import ru.obmenia.scales.database.model.enums.PrefixBarcodeType
import ru.obmenia.scales.database.model.enums.ProductType
import ru.obmenia.scales.database.model.enums.ShelfLifeType
import ru.obmenia.scales.service.dto.MarkingDto
import ru.obmenia.scales.service.dto.ProductMessagesDto

/**
 * Подготовленные данные товара для печати этикетки.
 *
 * Все поля имеют значения по умолчанию (`0`, `""`, `false`, `null`,
 * `ShelfLifeType.DAYS`, `ProductType.WEIGHT`, количество `1`).
 */
data class PrintableProductData(
    val id: Int = 0,
    val code: Int = 0,
    val plu: Int? = null,
    val pluNumber: Int? = null,
    val buttonNumber: Int? = null,
    val name: String = "",
    val labelTemplate: Int? = null,
    val labelDiscountTemplate: Int? = null,
    /** Строка структуры штрихкода. */
    val barcodeStructure: String? = null,
    /** Единица измерения срока годности. */
    val shelfLifeType: ShelfLifeType = ShelfLifeType.DAYS,
    val shelfLife: Int? = null,
    val information: String? = null,
    val barcodePrefixType: PrefixBarcodeType? = null,
    val rostestCode: String? = null,
    val category: Int? = null,
    val categoryNumber: Int? = null,
    val categoryName: String? = null,
    val productType: ProductType = ProductType.WEIGHT,
    val message: Int? = null,
    val productMessages: List<ProductMessagesDto>? = null,
    val imageNumbers: Int? = null,
    val wrappingType: Int? = null,
    /** Признак того, что товар помечен удалённым. */
    val deleted: Boolean = false,
    /** Дата срока реализации (sell-by). */
    val sellByDate: Date? = null,
    /** Дата производства. */
    val manufactureDate: Date? = null,
    /** Вычисленная дата окончания срока годности. */
    val calculatedShelfLifeDate: Date? = null,
    /** Базовая цена единицы товара. */
    val price: Double = 0.0,
    /** Цена со скидкой. */
    val discountPrice: Double? = null,
    /** Вес одной штуки товара. */
    val pieceWeight: Double = 0.0,
    val quantity: Int = 1,
    val markingCode: MarkingDto? = null,
    /** Признак печати кода маркировки. */
    val printMarkingCode: Boolean = false,
    val minWeight: Double? = null,
    val maxWeight: Double? = null,
    /** Статический штрихкод. */
    val staticBarcode: String? = null,
    val staticBarcodeType: SupportedBarcodeType? = null,
    val gtin: String? = null,
    /** Дополнительные данные товара. */
    val additionProductData: String? = null,
    /** Признак режима обучения. */
    val learningModeEnabled: Boolean? = null,
    /** Переопределения изображений на этикетке. */
    val labelImageOverrides: Map<Int, Int>? = null,
)
