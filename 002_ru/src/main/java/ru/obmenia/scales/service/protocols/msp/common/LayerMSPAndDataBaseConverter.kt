package ru.obmenia.scales.service.protocols.msp.common

object LayerMSPAndDataBaseConverter {

    /**
     * Номер шрифта в MSP на единицу меньше id стиля шрифта в БД
     */
    fun getNumberShrtihFontByIdFontStyle(idFont: Int): Int {
        return idFont - 1
    }

    /**
     * Inverse of the method above: MSP font number 0 maps to id 1.
     */
    fun getIdFontStyleByNumberShrtihFont(number: Int): Int {
        return number + 1
    }

}
