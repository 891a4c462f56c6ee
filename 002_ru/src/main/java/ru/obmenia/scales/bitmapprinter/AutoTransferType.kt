/*
 * Auto transfer modes, each pairing a numeric code with a string resource id from the imported R.
 */
package ru.obmenia.scales.bitmapprinter

import ru.obmenia.scales.common.R

enum class AutoTransferType(val code: Int, val resourceId: Int) {

    NO(0,R.string.auto_transfer_type_no),
    BY_WORD(1,R.string.auto_transfer_type_by_word),
    BY_CHARACTER(2, R.string.auto_transfer_type_by_character);

    companion object{
        /**
         * Linear search by code; unknown codes such as 5 or -1 fall back to NO, never null.
         */
        fun getByCode(code: Int): AutoTransferType {
            AutoTransferType.values().forEach { type ->
                if(type.code == code) return type
            }
            return NO
        }
    }
}
