package ru.obmenia.scales.service.main.packing

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.withTimeoutOrNull
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.message.MessageNoPaper
import ru.obmenia.scales.database.model.enums.LogScalesType
import ru.obmenia.scales.database.model.enums.ProductType
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.dto.LogScalesDto
import ru.obmenia.scales.service.hardware.printer.model.printable.PrintableData
import ru.obmenia.scales.service.main.base.IWeighingMode
import ru.obmenia.scales.service.main.exceptions.NoPaperException
import ru.obmenia.scales.service.main.exceptions.PrintException
import ru.obmenia.scales.service.main.exceptions.PrinterException
import ru.obmenia.scales.service.main.messages.ScaleMessagesHolder
import ru.obmenia.scales.service.main.packing.model.WeighingModeData
import ru.obmenia.scales.service.repository.base.ILogScalesRepository
import ru.obmenia.scales.service.repository.base.IMarkingRepository

class WeighingMode(
    private val scaleMessagesHolder: ScaleMessagesHolder,
    private val logScalesRepository: ILogScalesRepository,
    private val markingRepository: IMarkingRepository,
    private val context: Context,
    private val cart: Cart
) : IWeighingMode, LifecycleOwner {

    private var currentProduct: WeighingModeData? = null
    private var printMarkingCodes: Boolean = false

    // Prints a label for the current product; on success adds it to the cart when the cart is used.
    override suspend fun printLabelWithTimeout(
        weight: Double,
        scaleTare: Double,
        timeout: Long
    ): Boolean {
        try {
            // The local copy lets the null check smart-cast the mutable property.
            val currentProduct = this.currentProduct
            if (currentProduct == null) {
                LoggerApp.warn(TAG, "The product is not selected")
                return false
            }

            // Marking codes are looked up only when enabled. The lookup may yield null, which
            // prints without a code.
            val markingCode = if (printMarkingCodes) {
                markingRepository.getOne(
                    currentProduct.purchase.product.code
                )
            } else {
                null
            }

            // не менять вес кода маркировки если товар - шт
            val isPiece =
                this.currentProduct?.purchase?.product?.type == ProductType.PIECE.code
            // Piece products keep the weight already stored on their marking code. Only weighed
            // products get the current scale weight written onto the fetched code.
            if (!isPiece) {
                markingCode?.weight = weight
            }

            val printableProductData = if (!cart.useCart) {
                getPrintableProductData(
                    weighingModeData = currentProduct, markingCode = markingCode, weight = weight
                )
            } else {
                getPrintableProductInCartData(
                    weighingModeData = currentProduct, markingCode = markingCode, weight = weight
                )
            }
            if (printableProductData == null) {
                LoggerApp.warn(TAG, "The product is not selected")
                return false
            }

            // Printing is capped at 4000 ms. When the cap expires the result is null, so the call
            // returns false and nothing is added to the cart.
            val result = withTimeoutOrNull(4000.milliseconds) {
                printingResult(
                    printable = printableProductData,
                    weight = weight,
                    scaleTare = scaleTare,
                    printableMarkingCode = markingCode
                )
            }
            (result == true).also { isSuccess ->
                if (isSuccess && cart.useCart && printableProductData is PrintableData.PrintableProductInCart) {
                    cart.addProduct(printableProductData)
                }
            }
            return (result ?: false)
        } catch (e: NoPaperException) {
            // Running out of paper gets its own message and an END_OF_PAPER log record. Other
            // print errors only show text.
            scaleMessagesHolder.setMessage(MessageNoPaper())
            logScalesRepository.save(
                LogScalesDto(
                    LogScalesType.END_OF_PAPER, context.getString(R.string.no_paper)
                )
            )
            LoggerApp.error("ApiService", "No paper error", e)
            return false
        } catch (e: PrintException) {
            // If the resource text is blank, a generic message is shown instead.
            val errorText = context.getString(e.userMessage).ifBlank { "Printing error" }
            scaleMessagesHolder.setMessage(errorText)
            LoggerApp.error(TAG, "Printing error. ", e)
            return false
        } catch (e: PrinterException) {
            val errorText = context.getString(e.userMessage).ifBlank { "Printing error" }
            scaleMessagesHolder.setMessage(errorText)
            LoggerApp.error(TAG, "Printing error. ", e)
            return false
        } catch (e: Exception) {
            // Any other failure is shown with its message and reported as false instead of being
            // thrown.
            scaleMessagesHolder.setMessage("Printing error" + "\n" + e.message)
            LoggerApp.error(TAG, "Printing error. ", e)
            return false
        }
    }

    companion object {
        private const val TAG = "WeighingMode"
    }
}
