/*
 * Routes a product lookup result: with no error and a non-null payload, it refreshes the manager's
 * weight on the main dispatcher and then passes the raw JSON string to the action, while an error
 * goes to the optional error handler.
 */
package ru.obmenia.scales.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.obmenia.scales.domain.base.ExecutionResult

internal class CurrentProductCallback(
    private val manager: ServiceManager,
    private val action: suspend (productJson: String?) -> Unit,
    private val actionError: (suspend (productError: String?) -> Unit)?
) : (ExecutionResult<String>) -> Unit {
    override fun invoke(result: ExecutionResult<String>) {
        if (result.error == null) {
            // With no error and a null result, neither handler is called.
            if (result.result != null) {
                manager.scope.launch(Dispatchers.Main) {
                    // Refresh the weight before handing the product over
                    val tare = manager.getWeight()
                    manager.updateWeightByApi(tare)
                    action.invoke(result.result)
                }
            }
        } else {
            manager.scope.launch {
                actionError?.invoke(result.error)
            }
        }
    }
}
