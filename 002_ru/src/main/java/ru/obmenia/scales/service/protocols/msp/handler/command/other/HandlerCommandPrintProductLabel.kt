/*
 * Handles the protocol command that prints a product label. It reads an id type and an id value
 * from the request bytes, looks up the product and its category, and checks the printer, the
 * scales and the current weight. It then builds printable data with Converters and sends it to the
 * printer holder, returning a result code as a byte array. The class extends
 * HandlerCommandWithPassword and passes it the settings and password managers. A NoPaperException
 * sets a message and writes a scales log entry, cancellation is rethrown, and any other failure
 * yields ERROR_INVALID_PARAM.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.other

import android.content.Context
import javax.inject.Inject
import kotlin.coroutines.cancellation.CancellationException
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.message.MessageNoPaper
import ru.obmenia.scales.common.models.ConfirmationSource
import ru.obmenia.scales.database.model.enums.LogScalesType
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.common.Currency
import ru.obmenia.scales.service.dto.LogScalesDto
import ru.obmenia.scales.service.hardware.printer.base.IPrinterHolder
import ru.obmenia.scales.service.hardware.printer.model.LabelTextLocaleData
import ru.obmenia.scales.service.hardware.printer.model.printable.Converters
import ru.obmenia.scales.service.hardware.scales.base.IScalesHolder
import ru.obmenia.scales.service.main.base.IWeighingMode
import ru.obmenia.scales.service.main.exceptions.NoPaperException
import ru.obmenia.scales.service.main.messages.ScaleMessagesHolder
import ru.obmenia.scales.service.main.settings.base.ILabelTextSettingsManager
import ru.obmenia.scales.service.main.settings.base.IPrinterSettingsManager
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.repository.base.ICategoryRepository
import ru.obmenia.scales.service.repository.base.ILogScalesRepository
import ru.obmenia.scales.service.repository.base.IProductRepository
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.subArray
import ru.obmenia.scales.service.util.extensions.toBooleanOrNull
import ru.obmenia.scales.service.util.extensions.toIntFromLittleEndian

class HandlerCommandPrintProductLabel @Inject constructor(
    private val appContext: Context,
    settingsManager: ISettingsManager,
    private val printerHolder: IPrinterHolder,
    val scalesHolder: IScalesHolder,
    private val messages: ScaleMessagesHolder,
    passwordManager: MSPPasswordManagerImpl,
    private val productRepository: IProductRepository,
    private val logScalesRepository: ILogScalesRepository,
    private val categoryRepository: ICategoryRepository,
    private val printerSettingsManager: IPrinterSettingsManager,
    private val weighingMode: IWeighingMode,
    private val labelTextSettingsManager: ILabelTextSettingsManager,
) : HandlerCommandWithPassword(settingsManager, passwordManager) {
    companion object {
        private const val TAG = "HandlerCommandPrintProductLabel"

        /**
         * Maps the id type byte of the request to the repository lookup used to find the product.
         */
        enum class IdType(val codeType: Int) {
            CODE(0x00), PLU(0x01), BUTTON(0x02);

            companion object {
                /**
                 * Linear search over the three values; an unknown code such as 0x03 returns null,
                 * so no product is found.
                 */
                fun getByCode(code: Int): IdType? {
                    values().forEach {
                        if (it.codeType == code) return it
                    }
                    return null
                }
            }
        }
    }

    override val commandCode: ObmeniaScalesCommand
        get() = ObmeniaScalesCommand.PRINT_PRODUCT_LABEL

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        try {

            // Id type is at offset 4, the id value follows it in little-endian order
            val idTypeValue = data[4].toInt()
            // UByte.toInt() gives 0..255, so the type byte is never negative; the bytes taken by
            // subArray(5, 8) are decoded as a little-endian int.
            val idValue = data.subArray(5, 8).toByteArray().toIntFromLittleEndian()

            val idType = IdType.getByCode(idTypeValue)

            // A null idType falls to the else branch, so the product is null and the request ends
            // with ERROR_INVALID_PARAM once the device checks pass.
            val product = when (idType) {
                IdType.CODE -> productRepository.getByCode(idValue)
                IdType.BUTTON -> productRepository.getByButtonNumber(idValue)
                IdType.PLU -> productRepository.getByPlu(idValue)
                else -> null
            }

            // The category is fetched only when a product was found and it has a category id.
            val category = product?.category?.let { categoryRepository.getById(it) }

            // This reading is taken before the device checks and may be null.
            val scaleWeightAndTare = scalesHolder.getWeightAndTare()
            val scaleWeightGr = scaleWeightAndTare?.weight

            // A missing or unparsable COST_ROUNDING setting counts as false.
            val enableCostRounding =
                settingsManager.getWithRunBlocking(SettingType.COST_ROUNDING.name).toBooleanOrNull() ?: false
            // The threshold is 50 when rounding is off or the stored value is not an integer; for
            // example, "abc" gives 50.
            val rounderCoef = if (enableCostRounding) {
                settingsManager.getWithRunBlocking(
                    SettingType.COST_ROUNDING_UP_THRESHOLD.name
                ).toIntOrNull() ?: 50
            } else {
                50
            }
            val isPrinterOn = printerSettingsManager.getPrinterIsOn()
            // The checks run in a fixed order: device state, weight present, zero weight, and then
            // product. An unknown product at zero weight therefore gets
            // CANNOT_PRINT_AT_ZERO_WEIGHT, not ERROR_INVALID_PARAM.
            if (!isPrinterOn || !scalesHolder.isOpened) {
                LoggerApp.error(TAG, "Device not initialized")
                return ObmeniaScaleResults.DEVICE_NOT_INITIALIZED.asByteArray()
            }
            // A second reading is taken here, and a null result also returns
            // DEVICE_NOT_INITIALIZED.
            scalesHolder.getWeightAndTare() ?: run {
                LoggerApp.error(TAG, "Device not initialized")
                return ObmeniaScaleResults.DEVICE_NOT_INITIALIZED.asByteArray()
            }
            // Checks the weight from the first reading; past this point scaleWeightGr is
            // smart-cast to non-null.
            scaleWeightGr ?: run {
                LoggerApp.error(TAG, "Device not initialized")
                return ObmeniaScaleResults.DEVICE_NOT_INITIALIZED.asByteArray()
            }
            // Exact comparison with 0.0, so negative or very small weights go on to printing.
            if (scaleWeightGr == 0.0) {
                LoggerApp.error(TAG, "Scale weight = $scaleWeightGr")
                return ObmeniaScaleResults.CANNOT_PRINT_AT_ZERO_WEIGHT.asByteArray()
            }
            product ?: run {
                LoggerApp.error(TAG, "Product not found. idType = $idTypeValue. idValue = $idValue")
                return ObmeniaScaleResults.ERROR_INVALID_PARAM.asByteArray()
            }
            // The tare comes from a separate getTare call rather than from the earlier reading.
            // The label is marked as not recognized, with no prediction, and its source is the
            // protocol.
            val printableData = Converters.convert(
                productDto = product,
                weight = scaleWeightGr,
                finallyTare = scalesHolder.getTare().toDouble(),
                currencySign = getCurrency(),
                recognized = false,
                lastPrediction = null,
                categoryDto = category,
                costRounding = enableCostRounding,
                costRoundingUpThreshold = rounderCoef,
                printingSource = ConfirmationSource.PROTOCOL,
                number = weighingMode.getLabelNumber().toInt(),
                localeData = LabelTextLocaleData(
                    null,
                    textLocaleSettings = labelTextSettingsManager.getLabelTextLocaleSettings()
                )
            )
            // May throw NoPaperException, which is handled below; NO_ERRORS is returned only after
            // printLabel returns.
            printerHolder.printLabel(printableData)
            return ObmeniaScaleResults.NO_ERRORS.asByteArray()
        } catch (n: NoPaperException) {
            // Shows a no-paper message, logs the error and stores an END_OF_PAPER entry, then
            // answers with DEVICE_NOT_INITIALIZED.
            messages.setMessage(MessageNoPaper())
            LoggerApp.error(TAG, "No paper error", n)
            logScalesRepository.save(
                LogScalesDto(
                    type = LogScalesType.END_OF_PAPER,
                    description = appContext.getString(R.string.no_paper)
                )
            )
            return ObmeniaScaleResults.DEVICE_NOT_INITIALIZED.asByteArray()

        } catch (c: CancellationException) {
            // Must come before the Throwable catch so that coroutine cancellation propagates
            // instead of becoming a result code.
            throw c
        } catch (t: Throwable) {
            // Covers every other failure, including an index error when the request data is
            // shorter than the offsets read above.
            LoggerApp.error(TAG, "error with product label print", t)
            return ObmeniaScaleResults.ERROR_INVALID_PARAM.asByteArray()
        }
    }

    /**
     * Reads the label currency setting; a missing or unknown value falls back to Currency.RUB.
     */
    private suspend fun getCurrency(): Currency {
        val labelCurrencyDesignation =
            settingsManager.get(SettingType.LABEL_CURRENCY_DESIGNATION)
        return Currency.getByValueOrNull(labelCurrencyDesignation) ?: Currency.RUB
    }
}
