package ru.obmenia.scales.service.hardware.printer.barcodeParser

import ru.obmenia.scales.database.model.enums.BarcodeChars
import ru.obmenia.scales.service.R

/**
 * descriptionId is a string resource id, or null for types with no description text:
 * CUSTOM_SYMBOL, ORGANIZATION and CHECKSUM_CODE.
 */
enum class BarcodeItemType(val descriptionId: Int?) {
    CUSTOM_SYMBOL(null),
    PREFIX(R.string.prefix), // Префикс товара
    CODE(R.string.code), // Код товара
    PLU(R.string.plu), // PLU код/
    QUANTITY(R.string.quantity_or_weight), // Количество/Вес
    PRICE(R.string.price_per_unit_of_measurement), // Цена за единицу измерения
    COST(R.string.label_text_cost), // Стоимость
    MANUFDATE(R.string.manufacture_date), // Дата производства
    SHLDATE(R.string.shelf_life_date), // Дата окончания срока годности
    SHLTIME(R.string.shelf_life_time), // Время окончания срока годности
    DATE(R.string.current_date), // Текущая дата
    TARE(R.string.tare), // Тара/упаковка
    ORGANIZATION(null),
    WRAPTYPE(R.string.wrap_type), // Тип фасовки
    AI(R.string.ai_use_description), // Расширяемый код (AI) расшифровка
    GTIN(R.string.gtin), // GTIN
    CHECKSUM(
        R.string.checksum
    ), // Контрольная цифра/Проверочные данные
    CHECKSUM_CODE(null),
    TEXT(R.string.custim_text), // Текст
    TOTAL_WEIGHT_OR_QUANTITY(R.string.total_weight_or_quantity), // Общий вес или Количество
    TOTAL_WEIGHT(R.string.label_text_total_weight), // Общий вес
    TOTAL_PACKAGES(R.string.total_packages), // Всего упаковок

    IN_RECOGNITION_TOP_FLAG(R.string.in_recognition_top),
    TOP_1(R.string.top1),
    TOP_2(R.string.top2),
    TOP_3(R.string.top3),
    TOP_4(R.string.top4),
    TOP_5(R.string.top5),
    TOP_N(R.string.topN),


    CART_PRODUCTS(R.string.all_cart_products), // Все продукты в корзине
    CATEGORY_NUMBER(R.string.category_number), // Категория товара
    LABEL_NUMBER(R.string.label_num), // Номер товара по списку
    ADDITION_PRODUCT_DATA(R.string.addition_product_data), // Дополнительные данные по продукту
    ;

    companion object {
        /**
         * Exhaustive over BarcodeChars with no else, so a new BarcodeChars value won't compile
         * until mapped here. NUMBER maps to CODE, VALUE to COST, and CHECKSUM_EAN13 to CHECKSUM
         * rather than CHECKSUM_CODE.
         */
        fun getByBarcodeChars(barcodeChar: BarcodeChars): BarcodeItemType =
            when (barcodeChar) {
                BarcodeChars.PREFIX -> PREFIX
                BarcodeChars.NUMBER -> CODE
                BarcodeChars.VALUE -> COST
                BarcodeChars.QUANTITY -> QUANTITY
                BarcodeChars.ORGANIZATION -> ORGANIZATION
                BarcodeChars.CHECKSUM_EAN13 -> CHECKSUM
                BarcodeChars.CHECKSUM_CODE -> CHECKSUM_CODE
            }

        /**
         * Inverse of getByBarcodeChars for its seven types, so a round trip returns the same
         * value. Any other type throws IllegalStateException through error().
         */
        fun convertToBarcodeChar(item: BarcodeItemType): BarcodeChars =
            when (item) {
                PREFIX -> BarcodeChars.PREFIX
                CODE -> BarcodeChars.NUMBER
                QUANTITY -> BarcodeChars.QUANTITY
                COST -> BarcodeChars.VALUE
                ORGANIZATION -> BarcodeChars.ORGANIZATION
                CHECKSUM -> BarcodeChars.CHECKSUM_EAN13
                CHECKSUM_CODE -> BarcodeChars.CHECKSUM_CODE
                else -> error("${item.name} is not supported for conversion to EAN13 structure")
            }
    }
}
