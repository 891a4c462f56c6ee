package ru.obmenia.scales.libLabelPrintingDatabase.db.model.emum

enum class LabelType(val code: Int) {
    ProductLabel(1),

    /**
     * Наклейка цены за итого
     * */
    TotalLabel(2),

    /**
     * Наклейка цены за отдельный товар в карте
     * */
    CartItemLabel(3),

    /**
     * Наклейка цены итого за все товары в карте
     * */
    TotalCartLabel(4);


    companion object {
        /**
         * Throws IllegalArgumentException for any code outside 1 to 4. Codes must stay unique,
         * since the first match wins.
         */
        fun getByCode(code: Int): LabelType {
            return entries.firstOrNull { it.code == code }
                ?: throw IllegalArgumentException("Label type with code $code not found")
        }
    }
}
