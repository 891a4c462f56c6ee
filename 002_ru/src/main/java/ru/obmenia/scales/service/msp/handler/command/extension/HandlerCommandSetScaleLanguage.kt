package ru.obmenia.scales.service.msp.handler.command.extension

import javax.inject.Inject

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.common.ScalesLanguage
import ru.obmenia.scales.service.main.base.ISystemManager
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.common.ObmeniaScalesError
import ru.obmenia.scales.service.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl

/**
 * Команда производителя: **Установить язык весов**.
 * Команда предназначена для установки языка весов.
 *
 * @param systemManager менеджер, через который устанавливается язык весов
 * @param passwordManager менеджер для проработки логики работы с паролями приложения
 * @param settingsManager менеджер для общения с базой данных
 *
 * @throws ObmeniaScalesError.ERROR_WRONG_PASSWORD ошибка, в случае неправильного пароля
 * @throws ObmeniaScalesError.ERROR_INVALID_PARAM если возникла ошибка в коде
 * @throws ObmeniaScalesError.NO_ERRORS в случае успеха.
 */
internal class HandlerCommandSetScaleLanguage @Inject constructor(
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl,
    private val systemManager: ISystemManager
) : HandlerCommandWithPassword(settingsManager, passwordManager) {

    override val commandCode: ObmeniaScalesCommand
        get() = ObmeniaScalesCommand.EXT_SET_SCALE_LANGUAGE

    override suspend fun handleData(data: UByteArray, size: Int): ByteArray {
        try {
            LoggerApp.info(TAG, "start processing the 'HandlerCommandSetScaleLanguage' command")

            val languageCode = data[4].toInt()

            val language = ScalesLanguage.getByCode(languageCode)

            systemManager.setLanguage(language)
        } catch (e: Exception) {
            LoggerApp.log(e, TAG)
            return byteArrayOf(ObmeniaScalesError.ERROR_INVALID_PARAM.byte)
        }

        return byteArrayOf(ObmeniaScalesError.NO_ERRORS.byte)
    }

    companion object {

        const val TAG = "HandlerCommandSetScaleLanguage"
    }
}
