/*
 * Passes an exception's message to a suspending result handler as a failed ExecutionResult with a
 * null result.
 */
package ru.obmenia.scales.ui

import ru.obmenia.scales.bitmapprinter.BarcodeApi
import ru.obmenia.scales.domain.base.ExecutionResult

internal suspend fun reportBarcodeFailure(
    actionOnResult: suspend (ExecutionResult<BarcodeApi>) -> Unit,
    ex: Exception,
) {
    actionOnResult.invoke(ExecutionResult(null, ex.message))
}
