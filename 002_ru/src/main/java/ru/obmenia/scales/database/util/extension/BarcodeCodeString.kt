package ru.obmenia.scales.database.util.extension

import ru.obmenia.scales.database.model.enums.BarcodeChars

// Turns a barcode character into the text of its code.
internal object BarcodeCodeString : (BarcodeChars) -> CharSequence {

    /**
     * Because it is a function object, it can be passed directly where a transform is expected,
     * such as joinToString.
     */
    override fun invoke(barcodeChar: BarcodeChars): CharSequence {
        return barcodeChar.char.toString()
    }
}
