/*
 * Ignores the result it receives and logs, at error level, that autoPrint was reset, on every
 * call.
 */
package ru.obmenia.scales.ui

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.domain.base.ExecutionResult

internal object ResetAutoPrintHandler : (ExecutionResult<String>) -> Unit {
    override fun invoke(result: ExecutionResult<String>) {
        LoggerApp.error("ServiceManager", "WeighingMode's autoPrint has been reset!")
    }
}
