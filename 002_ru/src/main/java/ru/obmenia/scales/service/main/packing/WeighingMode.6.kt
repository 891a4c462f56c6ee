package ru.obmenia.scales.service.main.packing

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.message.MessageNoPaper
import ru.obmenia.scales.database.model.enums.LogScalesType
import ru.obmenia.scales.database.model.enums.ProductType
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.dto.LogScalesDto
import ru.obmenia.scales.service.dto.ProductDto
import ru.obmenia.scales.service.hardware.printer.base.IPrinterHolder
import ru.obmenia.scales.service.hardware.printer.model.LabelTextLocaleData
import ru.obmenia.scales.service.hardware.printer.model.printable.Converters
import ru.obmenia.scales.service.main.base.IWeighingMode
import ru.obmenia.scales.service.main.exceptions.NoPaperException
import ru.obmenia.scales.service.main.exceptions.PrintException
import ru.obmenia.scales.service.main.exceptions.PrinterException
import ru.obmenia.scales.service.main.messages.ScaleMessagesHolder
import ru.obmenia.scales.service.main.packing.model.WeighingModeData
import ru.obmenia.scales.service.repository.base.ICategoryRepository
import ru.obmenia.scales.service.repository.base.ILogScalesRepository

// Prints the total label, waits for the printer to finish, then logs the outcome
// and maps printing failures to user messages.
class WeighingMode(
    private val categoryRepository: ICategoryRepository,
    private val printerHolder: IPrinterHolder?,
    private val scaleMessagesHolder: ScaleMessagesHolder,
    private val logScalesRepository: ILogScalesRepository,
    private val context: Context,
    private val scope: CoroutineScope,
) : IWeighingMode, LifecycleOwner {
    private var currentProduct: WeighingModeData? = null
    private var currentProductOriginal: ProductDto? = null

    private lateinit var localeData: LabelTextLocaleData

    companion object

    /**
     * Печать итоговой наклейки с таймаутом.
     *
     * Если коллбек принтера не вызван вовремя, withTimeoutOrNull
     * обрывает ожидание через 4 секунды и метод возвращает false.
     */
    override suspend fun printTotalLabelWithTimeout(timeout: Long): Boolean {
        try {
            // On expiry withTimeoutOrNull yields null instead of throwing, and that becomes false
            // at the return below.
            val result = withTimeoutOrNull(4000L.toDuration(DurationUnit.MILLISECONDS)) {
                var printResult = false
                var isFinished = false
                // No current product or no printer gives false with nothing printed or logged.
                val data = currentProduct ?: return@withTimeoutOrNull false
                val printerHolder = printerHolder ?: return@withTimeoutOrNull false
                // Throws if unset; the general Exception handler below turns it into a "Printing
                // error" message.
                val categoryMessageDto = currentProductOriginal!!

                // The category is looked up only when the product has one, otherwise null goes to
                // the label converter.
                val category = currentProductOriginal?.category?.let {
                    categoryRepository.getById(it)
                }

                val labelNumber = getLabelNumber()
                val labelData = Converters.convertToPrintableTotalLabel(
                    data,
                    categoryMessageDto,
                    category,
                    labelNumber,
                    localeData,
                )
                // The callback only records the outcome; the loop below waits for it.
                printerHolder.printLabel(labelData) { success ->
                    printResult = success
                    isFinished = true
                }

                // Polls every 50 ms until the printer callback fires; delay is a suspension point,
                // so the 4 s timeout can cancel this loop if the callback never comes.
                while (!isFinished) {
                    delay(50)
                }

                // The log entry is written after the callback whatever its result; types other
                // than WEIGHT and PIECE are not logged.
                if (currentProduct?.purchase?.product?.type == ProductType.WEIGHT.code) {
                    logScalesRepository.save(
                        LogScalesDto(
                            LogScalesType.LABEL_PRINTING,
                            " A total label was printed for product " +
                                    "${currentProduct?.purchase?.product?.name}. " +
                                    "Total weight = ${currentProduct?.totalWeight}, " +
                                    "tare = ${currentProduct?.scaleTare} " +
                                    "and ${currentProduct?.purchase?.weighingCount}",
                        )
                    )
                } else if (currentProduct?.purchase?.product?.type == ProductType.PIECE.code) {
                    logScalesRepository.save(
                        LogScalesDto(
                            LogScalesType.LABEL_PRINTING,
                            " A total label was printed for product " +
                                    "${currentProduct?.purchase?.product?.name}. " +
                                    "Total quantity = ${currentProduct?.totalQuantity}, " +
                                    "tare = ${currentProduct?.scaleTare} " +
                                    "and ${currentProduct?.purchase?.weighingCount}",
                        )
                    )
                }
                return@withTimeoutOrNull printResult
            }
            return result ?: false
        } catch (e: NoPaperException) {
            // Only the no-paper case also writes an END_OF_PAPER record to the scales log.
            scaleMessagesHolder.setMessage(MessageNoPaper())
            val logScalesDto = LogScalesDto(
                LogScalesType.END_OF_PAPER,
                context.getString(R.string.no_paper)
            )
            logScalesRepository.save(logScalesDto)
            LoggerApp.error("ApiService", "No paper error", e)
            return false
        } catch (e: PrintException) {
            val message = context.getString(e.userMessage)
            // Falls back to a fixed text when the resource string is blank.
            scaleMessagesHolder.setMessage(message.ifBlank { "Printing error" })
            LoggerApp.error("WeighingMode", "Printing error. ", e)
            return false
        } catch (e: PrinterException) {
            val message = context.getString(e.userMessage)
            scaleMessagesHolder.setMessage(message.ifBlank { "Printing error" })
            LoggerApp.error("WeighingMode", "Printing error. ", e)
            return false
        } catch (e: Exception) {
            // The exception text goes on a second line of the user message.
            scaleMessagesHolder.setMessage("Printing error\n${e.message}")
            LoggerApp.error("WeighingMode", "Printing error. ", e)
            return false
        }
    }

}
