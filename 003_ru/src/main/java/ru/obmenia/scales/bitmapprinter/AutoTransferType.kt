package ru.obmenia.scales.bitmapprinter

enum class AutoTransferType(val code: Int) {
    /** Перенос отключен  */
    NO(0),

    /** Перенос по слову  */
    BY_WORD(1),

    /** Перенос по символу  */
    BY_CHARACTER(2);

    companion object {
        /**
         * Unknown codes fall back to NO, so code 7 disables wrapping rather than failing.
         */
        fun getByCode(code: Int): AutoTransferType {
            for (t in entries) if (t.code == code) return t
            return NO
        }
    }
}
