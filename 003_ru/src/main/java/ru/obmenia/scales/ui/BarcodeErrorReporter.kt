package ru.obmenia.scales.ui

import ru.obmenia.scales.bitmapprinter.BarcodeApi
import ru.obmenia.scales.domain.base.ExecutionResult

// Reports an exception to the callback as a failed barcode result.
internal class BarcodeErrorReporter(
    private val actionOnResult: suspend (result: ExecutionResult<BarcodeApi>) -> Unit,
    private val ex: Exception
) {
    /**
     * Result is always null; the error text is null when the exception has no message.
     */
    suspend operator fun invoke() {
        val error = ExecutionResult<BarcodeApi>(null, ex.message)
        actionOnResult(error)
    }
}
