package ru.obmenia.scales.service.msp.handler.command.extension

import ch.qos.logback.classic.Level

import javax.inject.Inject

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.common.ObmeniaScalesError
import ru.obmenia.scales.service.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl

/**
 * Команда разработчика: **Установить уровень логирования**
 *
 * Команда предназначена для установки уровня логирования.
 *
 * @param passwordManager менеджер для проработки логики работы с паролями приложения
 * @param settingsManager менеджер для общения с базой данных
 *
 * @throws ObmeniaScalesError.ERROR_WRONG_PASSWORD ошибка, в случае неправильного пароля
 * @throws ObmeniaScalesError.ERROR_INVALID_PARAM если возникла ошибка в коде
 * @throws ObmeniaScalesError.NO_ERRORS в случае успеха
 */
internal class HandlerCommandSetLoggingLevel @Inject constructor(
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl
) : HandlerCommandWithPassword(settingsManager, passwordManager) {

    override val commandCode: ObmeniaScalesCommand
        get() = ObmeniaScalesCommand.EXT_SET_LOGGING

    override suspend fun handleData(data: UByteArray, size: Int): ByteArray {
        try {
            LoggerApp.info(TAG, "start processing the 'HandlerCommandGetLoggingLevel' command")

            /*
               Полученное значение умножается на 1000, чтобы получить числовой код уровня logback
            */
            val levelInt = data[4].toInt() * 1000
            val level = Level.toLevel(levelInt)

            settingsManager[SettingType.LOGGING_LEVEL] = level.levelStr

            return byteArrayOf(ObmeniaScalesError.NO_ERRORS.byte)
        } catch (e: Exception) {
            LoggerApp.log(e, TAG)
            return byteArrayOf(ObmeniaScalesError.ERROR_INVALID_PARAM.byte)
        }
    }

    companion object {

        const val TAG = "HandlerCommandGetLoggingLevel"
    }
}
