/*
 * Declares suspending checks of a setting's string value, chosen by setting type, and exposes two
 * standalone checks as function properties that callers can invoke directly.
 */
package ru.obmenia.scales.service.settings.base

import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.main.exceptions.ValidatorNotFoundException
import ru.obmenia.scales.service.ui.settings.items.base.ValidationResult

interface IValidatorSettings {
    /**
     * The annotation only declares the exception for Java callers, since Kotlin itself does not
     * enforce checked exceptions.
     */
    @Throws(ValidatorNotFoundException::class)
    suspend fun validate(settingType: SettingType, value: String): ValidationResult

    val validatorBaseUrl: suspend (String) -> ValidationResult
    val validatorNotEmpty: suspend (String) -> ValidationResult
}
