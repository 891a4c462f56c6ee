/*
 * Adds a shared save step for user-text handlers on top of password-checked command handling.
 * saveGlobalText looks up the stored text by slot number, replaces its content or creates a new
 * record, then saves it.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.label.base

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.dto.GlobalTextDto
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.msp.handler.command.common.HandlerCommandWithPassword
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
        // Only slots 1 through 10 are accepted; any other number throws before the repository is
        // read or written.
        require(numberText in 1..10) { "argument out of range [1,5] (old 5, new 10)" }

        var currentText = globalTextRepository.getById(numberText)

        // An existing record is copied with only its content changed; a missing one is logged and
        // created from the id and text.
        currentText = if (currentText != null) {
            currentText.copy(content = text)
        } else {
            LoggerApp.warn("HandlerUserTextSet", "text with id $numberText not found")
            GlobalTextDto(numberText, text)
        }

        globalTextRepository.save(currentText)
    }

}
