package ru.obmenia.scales.service.aidl

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.obmenia.scales.aidl.model.Query
import ru.obmenia.scales.aidl.model.Response
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.database.model.enums.LogScalesType
import ru.obmenia.scales.database.model.enums.ProductType
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.dto.LogScalesDto
import ru.obmenia.scales.service.dto.ProductDto
import ru.obmenia.scales.service.hardware.printer.model.LabelTextLocaleData
import ru.obmenia.scales.service.hardware.printer.model.printable.Converters
import ru.obmenia.scales.service.main.exceptions.NoPaperException
import ru.obmenia.scales.service.main.exceptions.PrinterException
import ru.obmenia.scales.common.models.ConfirmationSource
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.util.extensions.toBooleanOrNull

// Handles the /scales/print request: finds the product, prints its label
// and starts the follow-up work in the service scope.
class ApiServiceImpl13(
    private val impl: ApiServiceImpl,
    private val commonSettingsManager: ISettingsManager,
) {
    suspend fun print(query: Query): Response {
        try {
            val startTime = System.currentTimeMillis()
            val params = impl.getParamsBySignal(query)
            Log.d("ApiService", "/scales/print parameters: $params")
            // A weight that is not a number throws here and ends in the generic "Unknown
            // exception" response.
            val weight = params["weight"]?.toDouble()
            // The first key that yields a product wins, in the order product, id, plu, code,
            // buttonNumber. A key whose lookup finds nothing falls through to the next key.
            val product = (params["product"]?.let { impl.productRepository.getById(it.toInt()) })
                ?: (params["id"]?.let { impl.productRepository.getById(it.toInt()) })
                ?: (params["plu"]?.let { impl.productRepository.getByPlu(it.toInt()) })
                ?: (params["code"]?.let { impl.productRepository.getByCode(it.toInt()) })
                ?: (params["buttonNumber"]?.let { impl.productRepository.getByButtonNumber(it.toInt()) })
            // toBoolean gives true only for "true", in any letter case. Any other text counts as
            // false.
            val shouldConfirm = params["confirm"]?.toBoolean() ?: false
            // Kept nullable so an absent parameter stays distinct from an explicit false.
            val note24CheckAgent: Boolean? = params["forced-confirmation-param"]?.toBooleanOrNull()
            val shouldTakePhoto = params["make-statistic-photo"]?.toBoolean() ?: false
            val predictItem = params["recognized"]?.toBooleanOrNull() == true
            // Without an explicit source the code is 1 for recognized items and 0 otherwise
            val confirmationCode = params["confirmation-source"]?.toInt() ?: (if (predictItem) 1 else 0)
            // Codes that ConfirmationSource does not know map to UNKNOWN.
            val confirmationSource = ConfirmationSource.getByCodeOrNull(confirmationCode) ?: ConfirmationSource.UNKNOWN
            Log.i("ApiService", "Duration of reading parameters: ${System.currentTimeMillis() - startTime} ms")
            if (weight != null && product != null) {
                // Piece items take their quantity from the current purchase, or 1 when there is none.
                val quantity = if (product.productType == ProductType.PIECE) {
                    impl.weighingMode.getCurrentProduct(null, null)?.purchase?.quantity ?: 1
                } else 1
                impl.wrapperLabelPrinter.printLabel(
                    Converters.convert(
                        productDto = product,
                        weight = weight,
                        finallyTare = impl.scalesHolder.getTare(),
                        currencySign = impl.getCurrency(commonSettingsManager),
                        recognized = predictItem,
                        lastPrediction = impl.predictionServiceHolder.getLastPrediction(),
                        printingSource = confirmationSource,
                        number = impl.weighingMode.getLabelNumber(),
                        productQuantity = quantity,
                        localeData = LabelTextLocaleData(impl.weighingMode.getUiLocale(), impl.labelTextSettingsManager.getLabelTextLocaleSettings()),
                    )
                )
                Log.i("ApiService", "Duration of label printing only: ${System.currentTimeMillis() - startTime} ms")
                // Runs without being awaited, so the caller gets its response once the label is
                // printed. Failures in this work never reach the response.
                impl.scope.launch {
                    printFollowUp(product, shouldConfirm, note24CheckAgent, shouldTakePhoto, confirmationSource, startTime)
                }
                return Response.success("")
            }
            return Response.error("Not set parameters weight or about product")
        } catch (e: NoPaperException) {
            impl.logScalesRepository.save(LogScalesDto(LogScalesType.END_OF_PAPER, impl.appContext.getString(R.string.no_paper)))
            LoggerApp.error("ApiService", "No paper error", e)
            return Response.error(impl.appContext.getString(e.userMessage))
        } catch (e: PrinterException) {
            // A printer failure is reported only while the HID connection is closed. Otherwise the
            // call answers success.
            if (!impl.hidConnection.isOpened) {
                LoggerApp.error("ApiService", "print error", e)
                return Response.error(impl.appContext.getString(e.userMessage))
            }
            return Response.success("")
        } catch (e: Throwable) {
            LoggerApp.error("ApiService", "unknown print error", e)
            return Response.error("Unknown exception")
        }
    }

    private suspend fun CoroutineScope.printFollowUp(
        product: ProductDto,
        confirm: Boolean,
        forcedConfirmation: Boolean?,
        makePhoto: Boolean,
        confirmationSource: ConfirmationSource,
        dateStart: Long,
    ) = LabelPrintingRateAction(
        commonSettingsManager, impl, product, confirm, forcedConfirmation, makePhoto, confirmationSource, dateStart
    ).invoke(this)
}
