/*
 * Sends a string result to a suspend callback on the manager's scope: an error goes to the
 * optional error callback, otherwise the result goes to action after the manager's weight is
 * fetched and passed to updateWeightByApi.
 */
package ru.obmenia.scales.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.obmenia.scales.domain.base.ExecutionResult

internal class CurrentProductResultHandler(
    private val manager: ServiceManager,
    private val action: suspend (String) -> Unit,
    private val actionError: (suspend (String) -> Unit)?
) : Function1<ExecutionResult<String>, Unit> {

    override fun invoke(result: ExecutionResult<String>) {
        if (result.error != null) {
            manager.scope.launch {
                actionError?.invoke(result.error!!)
            }
        } else if (result.result != null) {
            // передаем тут правильный и актуальный вес
            manager.scope.launch(Dispatchers.Main) {
                // The weight is fetched and applied before action runs.
                val data = manager.getWeight()
                manager.updateWeightByApi(data)
                action.invoke(result.result!!)
            }
        }
    }
}
