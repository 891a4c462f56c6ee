package ru.obmenia.scales.service.msp.handler.command.extension

import javax.inject.Inject

import kotlinx.coroutines.launch

import ru.obmenia.scales.common.CustomCoroutineScope
import ru.obmenia.scales.common.ShellHelper
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.common.ObmeniaScalesError
import ru.obmenia.scales.service.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl

/**
 * Команда разработчика: **Перезапуск фронт приложения**
 *
 * Команда предназначена для перезапуска фронт приложения.
 *
 * @throws ObmeniaScalesError.ERROR_WRONG_PASSWORD ошибка, в случае неправильного пароля
 *
 * @param passwordManager менеджер для проработки логики работы с паролями приложения
 * @param settingsManager менеджер для общения с базой данных
 */
internal class HandlerCommandReloadFrontApplication @Inject constructor(
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl
) : HandlerCommandWithPassword(settingsManager, passwordManager) {

    override val commandCode: ObmeniaScalesCommand
        get() = ObmeniaScalesCommand.EXT_RELOAD_FRONT_APPLICATION

    override suspend fun handleData(data: UByteArray, size: Int): ByteArray {
        // перезапуск выполняется асинхронно, ответ клиенту отправляется сразу
        CustomCoroutineScope().launch {
            ShellHelper().addCmdRestartFront().execute()
        }

        return byteArrayOf(ObmeniaScalesError.NO_ERRORS.byte)
    }

    companion object {

        const val TAG = "HandlerComReloadFrontApp"
    }
}
