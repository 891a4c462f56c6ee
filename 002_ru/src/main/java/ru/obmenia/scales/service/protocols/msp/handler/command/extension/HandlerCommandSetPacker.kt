/*
 * Creates or updates a packer record from a binary request. handleData skips the first four bytes
 * and reads the fields in order: a 4-byte little-endian id, a 2-byte name length, the UTF-8 name,
 * then an optional 2-byte image length and image. The name is validated and checked against stored
 * packers, then the record is upserted through packerRepository. Each outcome is answered with a
 * one-byte result code.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension

import javax.inject.Inject

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.dto.PackerDto
import ru.obmenia.scales.service.hardware.connection.usbRs.ByteUtils
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.msp.common.DataBytesHolder
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.repository.PackerRepositoryImpl
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.MD5
import ru.obmenia.scales.service.util.extensions.subArray
import ru.obmenia.scales.service.util.extensions.toIntFromLittleEndian
import ru.obmenia.scales.service.util.extensions.toUShortFromLittleEndian

class HandlerCommandSetPacker @Inject constructor(
    private val packerRepository: PackerRepositoryImpl,
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl
) : HandlerCommandWithPassword(settingsManager, passwordManager) {
    companion object {
        const val TAG = "HandlerCommandSetPacker"
    }

    override val commandCode: ObmeniaScalesCommand get() {
        return ObmeniaScalesCommand.EXT_SET_PACKER
    }

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        return try {
            LoggerApp.info(TAG, "start processing the '${TAG}' command")

            //Получение данных из тела сообщения.
            val dataHolder = DataBytesHolder(data.subArray(4).toByteArray())

            //Номер тары
            val packerId = dataHolder.next(4).toIntFromLittleEndian()

            //Наименование тары
            val nameSize = dataHolder.next(2).toUShortFromLittleEndian().toInt()
            // The length prefix is unsigned 16-bit, so nameSize is 0..65535; trim runs before the
            // checks, so a name of only spaces becomes empty.
            val packerName = dataHolder.next(nameSize).toString(Charsets.UTF_8).trim()

            if (packerName.isEmpty()) {
                LoggerApp.warn(TAG, "Invalid packer name: empty or only spaces")
                return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
            }

            // Accepts 1 to 32 characters of \w, space, underscore or hyphen; without the
            // UNICODE_CHARACTER_CLASS flag \w covers only ASCII, so a Cyrillic name returns
            // ERROR_INVALID_PARAM.
            val isPackerNameValid = Regex("^[\\w\\d _-]{1,32}\$").matches(packerName)
            if (!isPackerNameValid) {
                return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
            }

            val allPackers = packerRepository.getAll()

            // Case is ignored and the same id is excluded: with id 5 stored as "Box", id 7 "box"
            // is rejected while id 5 "BOX" passes.
            val isDuplicateName = allPackers.any {
                it.name.equals(packerName, ignoreCase = true) && it.id != packerId
            }
            if (isDuplicateName) {
                return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
            }

            //Длина изображения
            val passwordMd5 = if (dataHolder.checkRemainder() >= 2) {
                val firstPackerImgSize = dataHolder.next(2).toUShortFromLittleEndian().toInt()

                if (dataHolder.checkRemainder() >= firstPackerImgSize) {
                    //Изображение тары
                    val packerImg = dataHolder.next(firstPackerImgSize)
                    if (ByteUtils.containsForbiddenSpaceBytes(packerImg)) {
                        return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
                    }

                    // Digest bytes are written as unsigned hex with no separator, and this string
                    // is stored as password.
                    val packerMd5 = MD5.calculateMD5(packerImg).joinToString("") { it.toUByte().toString(16) }
                    LoggerApp.debug(TAG, "MD5 = $packerMd5")

                    packerMd5
                } else null
            } else null

            // An existing row is copied so its other fields are kept, and a new row starts with
            // selected = false; a null passwordMd5 is stored as null in both branches.
            val dbPacker = packerRepository.getById(packerId)
            if (dbPacker != null) {
                packerRepository.update(dbPacker.copy(name = packerName, password = passwordMd5))
            } else {
                packerRepository.insert(PackerDto(id = packerId, name = packerName, password = passwordMd5, selected = false))
            }

            byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
        } catch (ex: Exception) {
            LoggerApp.log(ex, TAG)
            byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
        }
    }
}
