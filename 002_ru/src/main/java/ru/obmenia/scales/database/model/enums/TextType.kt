/*
 * Enumerates the kinds of text fields on a label. Each entry has a numeric code and a static flag,
 * and getByCode turns a stored code back into an entry by scanning values() linearly, throwing
 * IllegalArgumentException when nothing matches.
 */
package ru.obmenia.scales.database.model.enums

/**
 * static is true only for NAME_SHOP, NUMBER_SCALES, SHOP_ADDRESS and some TEXT_ entries.
 * TEXT_WEIGHT, TEXT_PRICE, TEXT_TARE, TEXT_TOTAL_VALUE and the TEXT_DISCOUNT_ entries are false.
 */
enum class TextType(val code: Int, val static: Boolean) {
    NAME_PRODUCT(1, false),
    NAME_SHOP(2, true),
    DATE(3, false),
    TIME(4, false),
    DATE_SHELF_LIFE(5, false),
    DATE_SHELF_LIFE_IN_DAYS(6, false),
    DATE_MANUFACTURING(7, false),
    WEIGHT(8, false),
    GROSS_WEIGHT(9, false),
    CALCULATED_NET_WEIGHT(10, false),
    TARE(11, false),
    PRICE_PRODUCT(12, false),
    NUMBER_LABEL(13, false),
    NUMBER_SCALES(14, true),
    GROUP_CODE(15, false),
    MESSAGES(16, false),
    COST(17, false),
    CURRENCY_EQUIVALENT_COST(18, false),
    /**
     * Codes 19 and 20 are unused, so getByCode(19) or getByCode(20) throws.
     */
    NUMBER_PLU(21, false),
    CODE_PRODUCT(22, false),
    QUANTITY_OPERATIONS_SUM(23, false),
    TEXT_WEIGHT(24, false),
    TEXT_EXPIRATION_DATE(25, true),
    TEXT_PRICE(26, false),
    TEXT_PACKED(27, true),
    TEXT_DATE_SHELF_LIFE(28, true),
    TEXT_LABEL_NUMBER(29, true),
    TEXT_SCALES_NUMBER(30, true),
    TEXT_DATE_CREATE(31, true),
    TEXT_COST(32, true),
    TEXT_GROSS_WEIGHT(33, true),
    PACKER_NAME(34, false),
    SHOP_ADDRESS(35, true),
    TEXT_TARE(36, false),
    TEXT_DISCOUNT_PRICE(37, false),
    DISCOUNT_PRICE(38, false),
    TEXT_DISCOUNT_COST(39, false),
    DISCOUNT_COST(40, false),
    TEXT_PACKAGES_COUNT(41, true),
    TEXT_TOTAL_VALUE(42, false),
    PACKAGES_COUNT(43, false),
    TOTAL_VALUE(44, false),
    SHELF_LIFE_TYPE(45, false),
    TIME_MANUFACTURING(46, false),
    TIME_SHELF_LIFE(47, false),
    PRODUCT_MESSAGE(48, false),
    IP(49, false);

    companion object {
        fun getByCode(code: Int) = TextType.values().firstOrNull { it.code == code }
                ?: throw IllegalArgumentException("Text type with code $code not found")
    }
}
