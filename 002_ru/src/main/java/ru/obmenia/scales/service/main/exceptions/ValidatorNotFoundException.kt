/*
 * Thrown as an IllegalArgumentException when a setting type has no validator, with a message
 * naming that type.
 */
package ru.obmenia.scales.service.main.exceptions

import ru.obmenia.scales.database.model.enums.SettingType

class ValidatorNotFoundException(val settingType: SettingType): IllegalArgumentException() {

    override val message: String
        get() {
            return "validator for setting ${settingType.name} not found"
        }
}
