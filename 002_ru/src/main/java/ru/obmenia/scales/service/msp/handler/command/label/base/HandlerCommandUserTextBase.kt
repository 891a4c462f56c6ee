/*
 * Gives password-protected command handlers a suspend step that writes one of the global text
 * slots, numbered 1 to 5, through the global text repository.
 */
package ru.obmenia.scales.service.msp.handler.command.label.base

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.dto.GlobalTextDto
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.repository.base.IGlobalTextRepository
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl

abstract class HandlerCommandUserTextBase(
    private val globalTextRepository: IGlobalTextRepository,
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl
) : HandlerCommandWithPassword(settingsManager, passwordManager) {
    suspend fun saveGlobalText(
        text: String,
        numberText: Int
    ) {
        // Slot numbers outside 1..5, such as 0 or 6, throw IllegalArgumentException before the
        // repository is read.
        if (numberText in 1..5)
            // An existing slot keeps its other fields, and only its text is replaced through copy.
            globalTextRepository.getById(numberText)?.let {
                globalTextRepository.save(it.copy(text = text))
            } ?: run {
                // A missing slot is logged as a warning and then created fresh from the number and
                // the text.
                LoggerApp.warn("HandlerUserTextSet", "text with id $numberText not found")
                globalTextRepository.save(GlobalTextDto(numberText, text))
            }
        else
            throw IllegalArgumentException("argument out of range [1,5]")
    }
}
