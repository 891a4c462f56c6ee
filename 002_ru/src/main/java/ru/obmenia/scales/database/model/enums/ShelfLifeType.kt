/*
 * Lists shelf-life units with their stored codes. getByCode throws IllegalArgumentException for an
 * unknown code, while getByCodeOrNull returns null; both scan values() linearly.
 */
package ru.obmenia.scales.database.model.enums

enum class ShelfLifeType(val code: Int) {
    HOURS(1),
    DAYS(2),
    WEEKS(3),
    MONTHS(4),
    YEARS(5),
    NOT_LIMITED(6);

    companion object {
        fun getByCode(code: Int) = ShelfLifeType.values().firstOrNull { it.code == code }
                ?: throw IllegalArgumentException("Product shelf life type with code $code not found")

        fun getByCodeOrNull(code: Int) = ShelfLifeType.values().firstOrNull { it.code == code }
    }
}
