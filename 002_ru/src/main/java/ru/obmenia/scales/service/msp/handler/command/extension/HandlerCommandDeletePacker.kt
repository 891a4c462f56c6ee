/*
 * Handles the password-protected extended command that deletes a packer. It reads a packer id from
 * the request and removes the matching packer through PackerRepositoryImpl. The answer is always a
 * single ObmeniaScalesError byte.
 */
package ru.obmenia.scales.service.msp.handler.command.extension

import javax.inject.Inject

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.msp.common.DataBytesHolder
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.common.ObmeniaScalesError
import ru.obmenia.scales.service.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.repository.PackerRepositoryImpl
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.subArray
import ru.obmenia.scales.service.util.extensions.toIntFromLittleEndian

class HandlerCommandDeletePacker @Inject constructor(
    settingsManager: ISettingsManager,
    private val packerRepository: PackerRepositoryImpl,
    passwordManager: MSPPasswordManagerImpl
):HandlerCommandWithPassword(settingsManager, passwordManager) {

    companion object {
        const val TAG = "HandlerCommandGetPacker"
    }

    override fun getCommandCode(): ObmeniaScalesCommand {
        return ObmeniaScalesCommand.EXT_DELETE_PACKER
    }

    /**
     * Returns one status byte: NO_ERRORS after a delete, PACKER_NOT_FOUND when no packer has the
     * id, or ERROR_INVALID_PARAM when parsing or the repository throws.
     */
    override suspend fun handleData(data: UByteArray, size: Int): ByteArray {

        try {
            LoggerApp.info(TAG, "start processing the 'HandlerCommandGetPacker' command")

            // The leading four bytes of the request are skipped, and the packer id starts right
            // after them.
            val bytes = data.subArray(4).toByteArray()
            val dataHolder = DataBytesHolder(bytes)
            val idPackerBytes = dataHolder.next(4)
            // The id is little-endian, so payload bytes 05 00 00 00 give packer 5.
            val idPacker = idPackerBytes.toIntFromLittleEndian()

            // Deletion happens only after getById finds the packer, and it uses the id of the
            // stored record.
            return packerRepository.getById(idPacker)?.let {
                packerRepository.deleteById(it.id)

                byteArrayOf(ObmeniaScalesError.NO_ERRORS.byte)
            }
                ?: byteArrayOf(ObmeniaScalesError.PACKER_NOT_FOUND.byte)

        } catch (ex: Exception) {
            LoggerApp.log(ex, TAG)
            return byteArrayOf(ObmeniaScalesError.ERROR_INVALID_PARAM.byte)
        }
    }
}
