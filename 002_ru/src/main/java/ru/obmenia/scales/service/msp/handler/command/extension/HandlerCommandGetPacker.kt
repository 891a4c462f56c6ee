/*
 * Answers a request for one packer record by id. The id is read from the request, looked up
 * through the packer repository, and encoded into a reply of a result code, the packer id, the
 * name length and the name bytes. A missing packer yields a single PACKER_NOT_FOUND byte. Any
 * exception along the way yields a single ERROR_INVALID_PARAM byte instead.
 */
package ru.obmenia.scales.service.msp.handler.command.extension

import javax.inject.Inject
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.msp.common.DataBytesHolder
import ru.obmenia.scales.service.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.msp.impl.IpHost
import ru.obmenia.scales.service.repository.PackerRepositoryImpl
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.subArray
import ru.obmenia.scales.service.util.extensions.toByteArrayLittleEndian
import ru.obmenia.scales.service.util.extensions.toIntFromLittleEndian

class HandlerCommandGetPacker @Inject constructor(
    settingsManager: ISettingsManager,
    private val packerRepository: PackerRepositoryImpl,
    passwordManager: MSPPasswordManagerImpl
) : HandlerCommandWithPassword(settingsManager, passwordManager) {

    companion object {
        const val TAG = "HandlerCommandGetPacker"
    }

    override fun getCommandCode(): ObmeniaScalesCommand {
        return ObmeniaScalesCommand.EXT_GET_PACKER
    }

    override suspend fun handleData(
        data: UByteArray,
        size: Int,
        host: IpHost
    ): ByteArray {
        return try {
            LoggerApp.info(TAG, "start processing the 'HandlerCommandGetPacker' command")
            // Skips the first 4 request bytes and reads the next 4 as a little-endian Int, so the
            // bytes 05 00 00 00 at offset 4 give id 5; any exception from this parsing falls to
            // the catch below.
            val id = DataBytesHolder(data.subArray(4).copyOf()).next(4).toIntFromLittleEndian()
            packerRepository.getById(id)?.let { packer ->
                // Result code, packer id, name length (UShort), UTF-8 name
                val buffer = mutableListOf<Byte>()
                buffer.add(ObmeniaScaleResults.NO_ERRORS.code)
                buffer.addAll(packer.id.toByteArrayLittleEndian().toList())
                // Kotlin's toByteArray() encodes as UTF-8, so the length written next counts
                // bytes, not characters: a 6-letter Cyrillic name takes 12 bytes.
                val name = packer.name.toByteArray()
                buffer.addAll(name.size.toUShort().toByteArrayLittleEndian().toList())
                buffer.addAll(name.toList())
                buffer.toByteArray()
            } ?: run {
                LoggerApp.warn(TAG, "Packer not found")
                byteArrayOf(ObmeniaScaleResults.PACKER_NOT_FOUND.code)
            }
        } catch (e: Exception) {
            LoggerApp.log(e, TAG)
            // The same one-byte reply covers a malformed request and a repository failure, so a
            // client cannot tell them apart.
            ByteArray(1) { ObmeniaScaleResults.ERROR_INVALID_PARAM.code }
        }
    }
}
