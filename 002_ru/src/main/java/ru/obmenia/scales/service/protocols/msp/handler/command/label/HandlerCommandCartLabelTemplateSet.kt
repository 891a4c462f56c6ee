/*
 * Sets the cart label template from the zero-based number in the request, using the reverse of the
 * getter's offset. The number is shifted to a one-based id and looked up in the label template
 * repository before anything is saved. An unknown id returns only the LABEL_IS_EMPTY code and
 * leaves the setting as it was.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.label

import javax.inject.Inject

import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.repository.LabelTemplateRepositoryImpl
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl

/**
 * Обработчик команды [ObmeniaScalesCommand.SET_CART_LABEL_TEMPLATE].
 * Устанавливает шаблон под карточку.
 * Если шаблона нет, то возвращает [ObmeniaScaleResults.LABEL_IS_EMPTY].
 */
class HandlerCommandCartLabelTemplateSet @Inject constructor(
    private val labelTemplateRepositoryImpl: LabelTemplateRepositoryImpl,
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl,
) : HandlerCommandWithPassword(settingsManager, passwordManager) {
    override val commandCode get() = ObmeniaScalesCommand.SET_CART_LABEL_TEMPLATE

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        // Byte 4 of the payload holds the template number, read as 0..255. Adding one maps 0 to id
        // 1 and 255 to id 256.
        val mspLabelTemplateId: Int = (data[4].toInt() and 0xff) + 1

        // The template must exist before the setting is written, so this path never stores an id
        // the repository lacks.
        val labelTemplate = labelTemplateRepositoryImpl.getById(mspLabelTemplateId)
            ?: return byteArrayOf(ObmeniaScaleResults.LABEL_IS_EMPTY.code)

        // The id of the found record is stored as a decimal string, the same form the getter
        // parses back.
        settingsManager[SettingType.CART_LABEL_TEMPLATE_ID] = labelTemplate.id.toString()

        return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
    }
}
