/*
 * Handles the command that adds a packer. handleData reads the payload from byte 4 onward: a
 * packer id, a length-prefixed UTF-8 name and an optional length-prefixed password. The password
 * is kept only as an MD5 hex string. The resulting PackerDto goes to packerRepository.insert. A
 * one-byte status comes back: NO_ERRORS on success, or ERROR_INVALID_PARAM if any exception occurs
 * along the way.
 */
package ru.obmenia.scales.service.msp.handler.command.extension

import javax.inject.Inject

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.dto.PackerDto
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.msp.common.DataBytesHolder
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.common.ObmeniaScalesError
import ru.obmenia.scales.service.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.repository.PackerRepositoryImpl
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.MD5
import ru.obmenia.scales.service.util.extensions.subArray
import ru.obmenia.scales.service.util.extensions.toIntFromLittleEndian
import ru.obmenia.scales.service.util.extensions.toShortFromLittleEndian

/**
 * Команда разработчика: **Установить фасовщика**
 *
 * Команда предназначена для установки фасовщика.
 *
 * @param packerRepository репозиторий фасовщиков
 * @param passwordManager менеджер для проработки логики работы с паролями приложения
 * @param settingsManager менеджер для общения с базой данных
 *
 * @throws ObmeniaScalesError.ERROR_WRONG_PASSWORD ошибка, в случае неправильного пароля
 * @throws ObmeniaScalesError.ERROR_INVALID_PARAM если возникла ошибка в коде
 * @throws ObmeniaScalesError.NO_ERRORS в случае успеха
 */
internal class HandlerCommandSetPacker @Inject constructor(
    private val packerRepository: PackerRepositoryImpl,
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl
) : HandlerCommandWithPassword(settingsManager, passwordManager) {

    override val commandCode: ObmeniaScalesCommand
        get() = ObmeniaScalesCommand.EXT_SET_PACKER

    override suspend fun handleData(data: UByteArray, size: Int): ByteArray {
        try {
            LoggerApp.info(TAG, "start processing the 'HandlerCommandSetPacker' command")

            /*
                Вычленяем из полученного дата массива информацию о фасовщике
             */
            val dataBytesHolder = data.subArray(4).toByteArray().let {
                // The fields are read with successive next calls on this holder, so the order of
                // the reads below (id, name length, name, password length, password) must match
                // the payload layout.
                DataBytesHolder(it)
            }

            // идентификационный номер
            val packerId = dataBytesHolder.next(4).toIntFromLittleEndian()

            // название фасовщика
            val packerNameSize = dataBytesHolder.next(2).toShortFromLittleEndian().toUShort().toInt()
            // The name length is read as unsigned little-endian: bytes 0x05 0x00 give 5, and 0xFF
            // 0xFF give 65535 rather than -1.
            val packerName = String(dataBytesHolder.next(packerNameSize), Charsets.UTF_8)

            // пароль, сохраняется в виде MD5
            var packerPassword: String? = null
            // The password is optional: with fewer than 2 bytes left, packerPassword stays null
            // and the packer is inserted without one.
            if (dataBytesHolder.checkRemainder() >= 2) {
                val packerPasswordSize =
                    dataBytesHolder.next(2).toShortFromLittleEndian().toUShort().toInt()

                // If the declared password length is larger than the bytes left, the password is
                // skipped and null is stored, still with a success status.
                if (dataBytesHolder.checkRemainder() >= packerPasswordSize) {
                    val bytesPassword = dataBytesHolder.next(packerPasswordSize)
                    // Only the hex digest of the password bytes is passed on; the raw bytes are
                    // not kept.
                    packerPassword =
                        MD5.calculateMD5(bytesPassword).joinToString("") {
                            it.toUByte().toString(16)
                        }

                    LoggerApp.debug(TAG, "MD5 calculated")
                }
            }

            val packerDto = PackerDto(packerId,
                packerName,
                packerPassword,
                false)

            packerRepository.insert(packerDto)

            return byteArrayOf(ObmeniaScalesError.NO_ERRORS.byte)
        } catch (e: Exception) {
            LoggerApp.log(e, TAG)
            // Any exception from parsing, hashing or the insert is logged and then reported as
            // this single status byte.
            return byteArrayOf(ObmeniaScalesError.ERROR_INVALID_PARAM.byte)
        }
    }

    companion object {

        const val TAG = "HandlerCommandSetPacker"
    }
}
