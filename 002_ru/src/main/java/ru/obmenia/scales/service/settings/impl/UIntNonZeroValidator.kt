/*
 * Accepts a setting string only when it parses as an unsigned Int other than zero.
 */
package ru.obmenia.scales.service.settings.impl

import kotlin.text.toUInt
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.ui.settings.items.base.ValidationResult

internal class UIntNonZeroValidator(
) {
    suspend operator fun invoke(value: String): ValidationResult = try{
        if(value.toUInt() != 0u){
            ValidationResult.success()
        }else{
            ValidationResult.error(R.string.validation_error)
        }
    }catch(ex: Throwable){
        // Input such as "-1", "" or a value over UInt.MAX_VALUE throws and is reported as a
        // conversion error.
        LoggerApp.error("ValidatorSettings", "error convert to uint",ex)
        ValidationResult.error(R.string.error_converting_to_int)
    }
}
