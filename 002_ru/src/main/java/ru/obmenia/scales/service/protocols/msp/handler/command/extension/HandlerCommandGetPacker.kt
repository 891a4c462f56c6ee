/*
 * Looks up a packer by the id carried in the request and returns its id and name. The request
 * bytes after the first four are read as a four-byte little-endian id, the repository is queried,
 * and a found record is serialized as status, id, two-byte name length and name bytes. A missing
 * packer gets a one-byte not-found status, and any exception a one-byte invalid-parameter status.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension

import javax.inject.Inject

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.msp.common.DataBytesHolder
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.repository.PackerRepositoryImpl
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.subArray
import ru.obmenia.scales.service.util.extensions.toByteArrayLittleEndian
import ru.obmenia.scales.service.util.extensions.toIntFromLittleEndian

class HandlerCommandGetPacker @Inject constructor(
    settingsManager: ISettingsManager,
    private val packerRepository: PackerRepositoryImpl,
    passwordManager: MSPPasswordManagerImpl,
) : HandlerCommandWithPassword(
    settingsManager,
    passwordManager,
) {
    override val commandCode get() = ObmeniaScalesCommand.EXT_GET_PACKER

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        try {
            LoggerApp.info(TAG, "start processing the 'HandlerCommandGetPacker' command")
            // skip the 4-byte password, then read the packer id
            val packerId = data.subArray(4).toByteArray().let { DataBytesHolder(it).next(4).toIntFromLittleEndian() }
            // Null means no packer has this id; it is answered with its own status rather than the
            // generic error.
            val packerDto = packerRepository.getById(packerId)
            if (packerDto != null) {
                val dataArray = packerDto.name.toByteArray()
                // For a packer named "Box" the name length 3 is written as the little-endian bytes
                // 03 00 before the three UTF-8 name bytes, so the client reads the low length byte
                // first.
                return byteArrayOf(
                    ObmeniaScaleResults.NO_ERRORS.code,
                ) + packerDto.id.toByteArrayLittleEndian() +
                        dataArray.size.toUShort().toByteArrayLittleEndian() +
                        dataArray
            } else {
                LoggerApp.warn(TAG, "Packer not found")
                return byteArrayOf(
                    ObmeniaScaleResults.PACKER_NOT_FOUND.code,
                )
            }
        } catch (e: Exception) {
            LoggerApp.log(e, TAG)
            return byteArrayOf(
                ObmeniaScaleResults.ERROR_INVALID_PARAM.code,
            )
        }
    }

    companion object {
        const val TAG = "HandlerCommandGetPacker"
    }
}
