package ru.obmenia.scales.service.hardware.printer.barcodeParser

import ru.obmenia.scales.bitmapprinter.SupportedBarcodeType

enum class BarcodeStructureParsingType {
    /**
     * Только классические структуры (без динамических структур, без символьной обработки)
     */
    CLASSIC_ONLY,
    /**
     * Только динамические структуры, каждый символ рассматривается как символ - 1 (если символ структуры не существует)
     */
    DYNAMIC_ONLY,
    /**
     * Смешанная обработка классических и динамических структур для классических КОРОТКИХ штрих-кодов. Например, EAN13
     */
    MIXED,
    ;

    companion object {
        /**
         * Only the short EAN/UPC formats get MIXED; every other type gets DYNAMIC_ONLY.
         * CLASSIC_ONLY, under which any '@' throws, is never returned here.
         */
        fun getParsingTypeByBarcodeFormat(barcodeFormat: SupportedBarcodeType): BarcodeStructureParsingType =
            if (barcodeFormat in setOf(
                    SupportedBarcodeType.EAN_13,
                    SupportedBarcodeType.EAN_8,
                    SupportedBarcodeType.UPC_A,
                    SupportedBarcodeType.UPC_E,
                    SupportedBarcodeType.EAN_13_PLUS_5,
                )
            ) MIXED else DYNAMIC_ONLY
    }
}
