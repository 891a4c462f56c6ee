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
import ru.obmenia.scales.service.dto.LogScalesDto
import ru.obmenia.scales.service.dto.PackerDto
import ru.obmenia.scales.service.hardware.printer.base.IPrinterHolder
import ru.obmenia.scales.service.hardware.printer.model.LabelTextLocaleData
import ru.obmenia.scales.service.hardware.printer.model.PrintableCartData
import ru.obmenia.scales.service.hardware.printer.model.printable.PrintableData
import ru.obmenia.scales.service.main.base.IWeighingMode
import ru.obmenia.scales.service.main.exceptions.NoPaperException
import ru.obmenia.scales.service.main.exceptions.PrintException
import ru.obmenia.scales.service.main.exceptions.PrinterException
import ru.obmenia.scales.service.main.messages.ScaleMessagesHolder
import ru.obmenia.scales.service.repository.base.ILogScalesRepository

class WeighingMode(
    val printerHolder: IPrinterHolder?,
    private val scaleMessagesHolder: ScaleMessagesHolder,
    val logScalesRepository: ILogScalesRepository,
    private val context: Context,
    private val cart: Cart,
    val scope: CoroutineScope
) : IWeighingMode, LifecycleOwner {

    private var currentPacker: PackerDto? = null

    /**
     * Must be set before printCart. Otherwise the access throws, and the generic Exception handler
     * turns that into false.
     */
    private lateinit var localeData: LabelTextLocaleData

   override suspend fun printCart(timeout: Long): Boolean {
        return try {
            // The whole print is bounded by a fixed 4000 ms. On expiry withTimeoutOrNull yields
            // null, so the result is false and the cart is kept.
            withTimeoutOrNull(4000L.toDuration(DurationUnit.MILLISECONDS)) {
                if (!useCart()) {
                    LoggerApp.warn("WeighingMode", "The use of the shopping cart is not active")
                    false
                } else {
                    if (cart.items.isEmpty()) {//Если в тележке товары отсутствуют, то функция завершает работу
                        LoggerApp.warn("WeighingMode", "The shopping cart is empty")
                        return@withTimeoutOrNull false
                    }
                    val labelNumber = getLabelNumber()
                    var printSuccess = false
                    var printFinished = false
                    val printData = PrintableData.PrintableCart(
                        packedOrderScaleId = getCurrentPacker()?.name,
                        cart = PrintableCartData(cart.items),
                        labelNumber = labelNumber,
                        localeData = localeData
                    )

                    // Without a printer holder nothing is printed and the result is false.
                    val holder = printerHolder ?: return@withTimeoutOrNull printSuccess

                    holder.printLabel(
                        labelData = printData
                    ) { success ->
                        printSuccess = success
                        // Set only by the printer callback. The loop below polls this flag every
                        // 50 ms.
                        printFinished = true
                    }

                    //Ожидаем окончания печати, опрашивая флаг завершения
                    while (!printFinished) {
                        // delay is a suspension point, so the 4000 ms timeout can cancel this loop
                        // if the print callback never fires.
                        delay(50)
                    }

                    if (printSuccess) {
                        val cartInfo = cart.items
                        cartInfo.size.let {
                            // Written only for successful prints, with the item count and the
                            // label number used.
                            logScalesRepository.save(
                                LogScalesDto(
                                    typeLog = LogScalesType.LABEL_PRINTING,
                                    error = StringBuilder().append(" A cart label was printed. Items count = ")
                                        .append(it)
                                        .append("; Label number = ").append(labelNumber)
                                        .toString()
                                )
                            )
                        }
                    }
                    return@withTimeoutOrNull printSuccess
                }
            }?.also {
                // The cart is cleared only after a successful print. On failure, timeout or any
                // caught exception the items stay for another attempt.
                if (it) cart.clearAll()
            } == true
        } catch (ex: NoPaperException) {
            // The missing-paper message is shown and logged before the other printer errors are
            // checked, and the cart is kept.
            scaleMessagesHolder.setMessage(MessageNoPaper())
            logScalesRepository.save(
                LogScalesDto(
                    typeLog = LogScalesType.END_OF_PAPER,
                    error = context.getString(
                        ru.obmenia.scales.service.R.string.no_paper
                    )
                )
            )
            LoggerApp.error("ApiService", "No paper error", ex)
            false
        } catch (ex: PrintException) {
            val text = ex.userMessage.let { context.getString(it) }
            // A blank message resource falls back to a fixed text, so the user always sees
            // something.
            scaleMessagesHolder.setMessage(text.ifBlank { "Printing error" })
            LoggerApp.error("WeighingMode", "Printing error. ", ex)
            return false
        } catch (ex: PrinterException) {
            val text = ex.userMessage.let { context.getString(it) }
            scaleMessagesHolder.setMessage(if (text.isBlank()) "Printing error" else text)
            LoggerApp.error("WeighingMode", "Printing error. ", ex)
            return false
        } catch (ex: Exception) {
            scaleMessagesHolder.setMessage("Printing error\n" + ex.message)
            LoggerApp.error("WeighingMode", "Printing error. ", ex)
            return false
        }
    }
}
