/*
 * Accepts a GS1 organization number only when the string parses as an Int from 1 to 9999999
 * inclusive.
 */
package ru.obmenia.scales.service.settings.impl

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.ui.settings.items.base.ValidationResult

internal class GS1NumberOrganizationValidator(
) {
    suspend operator fun invoke(value: String): ValidationResult = try{
        val intValue = value.toInt()
        // "0" or "10000000" parse but land in the range error branch.
        if(intValue in 1..9999999){
            ValidationResult.success()
        }else{
            ValidationResult.error(R.string.number_scales_must_be_in_range_1_to_99)
        }
    }catch(ex: Throwable){
        // Unparsable input such as "abc" or an empty string comes here and yields a conversion
        // error.
        LoggerApp.error("ValidatorSettings", "error check number [0,9999999]")
        ValidationResult.error(R.string.error_converting_to_int)
    }
}
