/*
 * Handles the extended delete-packer command. handleData reads a packer identifier from the
 * request bytes, looks that packer up in the repository and deletes it. It always answers with a
 * single result byte. The class passes its settings and password managers to
 * HandlerCommandWithPassword and supplies the command code and the data handling.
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
import ru.obmenia.scales.service.util.extensions.toIntFromLittleEndian

/**
 * Удаление эликетировщика
 */
class HandlerCommandDeletePacker @Inject constructor(
    settingsManager: ISettingsManager,
    private val packerRepository: PackerRepositoryImpl,
    passwordManager: MSPPasswordManagerImpl
) : HandlerCommandWithPassword(settingsManager, passwordManager) {

    override val commandCode: ObmeniaScalesCommand get() {
        return ObmeniaScalesCommand.EXT_DELETE_PACKER
    }

    /**
     * Every path returns a one-byte array: NO_ERRORS after a deletion, PACKER_NOT_FOUND for an
     * unknown identifier, or ERROR_INVALID_PARAM when anything inside the try throws.
     */
    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        try {
            LoggerApp.info(TAG, "start processing the 'HandlerCommandGetPacker' command")

            // The first four bytes are skipped via subArray(4), and the next four bytes are
            // decoded as the packer identifier.
            val holder = DataBytesHolder(data.subArray(4).toByteArray())
            val packerAddress = holder.next(4).toIntFromLittleEndian()

            // A missing packer ends the command early with PACKER_NOT_FOUND, and nothing is
            // deleted.
            val packerToDelete = packerRepository.getById(packerAddress)
                ?: return byteArrayOf(ObmeniaScaleResults.PACKER_NOT_FOUND.code)
            // The delete uses the id of the fetched record, not the raw request value.
            packerRepository.deleteById(packerToDelete.id)

            return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
        } catch (ex: Exception) {
            LoggerApp.log(ex, TAG)
            return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
        }
    }

    companion object {
        const val TAG: String = "HandlerCommandGetPacker"
    }
}
