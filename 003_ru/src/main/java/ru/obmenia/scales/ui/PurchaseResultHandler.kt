/*
 * Turns a purchase execution result into calls to a suspend callback, launching them in the
 * manager's scope.
 */
package ru.obmenia.scales.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.obmenia.scales.domain.base.ExecutionResult

internal class PurchaseResultHandler(
    private val manager: ServiceManager,
    private val action: suspend (String) -> Unit,
    private val actionError: (suspend (String) -> Unit)?
): (ExecutionResult<String>) -> Unit {
    override fun invoke(result: ExecutionResult<String>) {
        if (result.error == null) {
            // A success with a null result calls neither callback.
            if (result.result != null) {
                // The success action runs on the Main dispatcher.
                manager.scope.launch(Dispatchers.Main) {
                    action(result.result!!)
                }
            }
        } else {
            // The error callback runs in the scope's own context; with no error callback it does
            // nothing.
            manager.scope.launch {
                actionError?.invoke(result.error!!)
            }
        }
    }
}
