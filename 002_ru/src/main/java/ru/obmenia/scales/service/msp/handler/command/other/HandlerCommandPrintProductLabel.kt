/*
 * Handles the print-product-label command. It reads an identifier type and value from the request
 * payload and finds the product by code, PLU or button number in the repository. It then takes the
 * current weight and tare from the scales holder and passes them, with the product, to the
 * printer. The reply is a single result byte: a missing weight, an unknown product, no paper and
 * other failures each map to a result code, while coroutine cancellation is rethrown.
 */
package ru.obmenia.scales.service.msp.handler.command.other

import javax.inject.Inject
import kotlin.coroutines.cancellation.CancellationException

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.message.MessageNoPaper
import ru.obmenia.scales.service.hardware.printer.base.IPrinterHolder
import ru.obmenia.scales.service.hardware.printer.model.PrintableData
import ru.obmenia.scales.service.hardware.scales.base.IScalesHolder
import ru.obmenia.scales.service.main.exceptions.NoPaperException
import ru.obmenia.scales.service.main.messages.ScaleMessagesHolder
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.msp.impl.IpHost
import ru.obmenia.scales.service.repository.base.IProductRepository
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.subArray
import ru.obmenia.scales.service.util.extensions.toIntFromLittleEndian

class HandlerCommandPrintProductLabel @Inject constructor(
    settingsManager: ISettingsManager,
    private val printerHolder: IPrinterHolder,
    val scalesHolder: IScalesHolder,
    private val messages: ScaleMessagesHolder,
    passwordManager: MSPPasswordManagerImpl,
    private val productRepository: IProductRepository
) : HandlerCommandWithPassword(settingsManager, passwordManager) {
    override val commandCode: ObmeniaScalesCommand
        get() = ObmeniaScalesCommand.PRINT_PRODUCT_LABEL

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        try {
            // Byte 4 of the payload selects the kind of lookup; masking with 0xFF keeps the value
            // in 0..255 so it can be matched against the IdType codes.
            val idType = data[4].toInt().and(0xFF)
            // The identifier bytes starting at offset 5 are read as a little-endian Int, so the
            // lowest-order byte comes first.
            val idValue = data.subArray(5, 8).toByteArray().toIntFromLittleEndian()

            // An id type with no matching IdType, for example 3, leaves product null here, which
            // is reported below as ERROR_INVALID_PARAM when a weight is available.
            val product = when (IdType.getByCode(idType)) {
                IdType.CODE -> productRepository.getByCode(idValue)
                IdType.PLU -> productRepository.getByPlu(idValue)
                IdType.BUTTON -> productRepository.getByButtonNumber(idValue)
                else -> null
            }

            // Null when the scales holder returns no reading; only the weight is kept from the
            // pair, and the tare is read again through getTare for printing.
            val weight = scalesHolder.getWeightAndTare()?.run { weight }

            return if (product != null && weight != null) {
                printerHolder.printLabel(
                    PrintableData.convert(
                        product,
                        weight,
                        scalesHolder.getTare(),
                        false,
                        null
                    )
                )
                byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
            } else
                if (weight == null) {
                    LoggerApp.error(TAG, "Scale weight = $weight")
                    byteArrayOf(ObmeniaScaleResults.DEVICE_NOT_INITIALIZED.code)
                } else {
                    LoggerApp.error(TAG, "Product not found. idType = $idType. idValue = $idValue")
                    byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
                }
        } catch (e: NoPaperException) {
            // A missing-paper failure from the printer posts a no-paper message through the
            // messages holder before the handler replies with DEVICE_NOT_INITIALIZED.
            messages.setMessage(MessageNoPaper())
            LoggerApp.error(TAG, "No paper error", e)
            return byteArrayOf(
                ObmeniaScaleResults.DEVICE_NOT_INITIALIZED.code
            )
        } catch (e: CancellationException) {
            // Rethrown so that cancelling the calling coroutine propagates, instead of being
            // turned into a result code by the Throwable branch below.
            throw e
        } catch (e: Throwable) {
            LoggerApp.error(TAG, "error with test print", e)
            return byteArrayOf(
                ObmeniaScaleResults.ERROR_INVALID_PARAM.code
            )
        }
    }

    private companion object {
        const val TAG = "HandlerCommandPrintProductLabel"

        enum class IdType(val codeType: Int) {
            CODE(0),
            PLU(1),
            BUTTON(2);

            companion object {
                /**
                 * Returns the first constant whose codeType equals the given code, or null for any
                 * code outside 0..2.
                 */
                fun getByCode(code: Int): IdType? = values().find { it.codeType == code }
            }
        }
    }
}
