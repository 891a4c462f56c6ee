/*
 * Refreshes the weight through the manager first, then hands the result's possibly null value to
 * the suspend callback.
 */
package ru.obmenia.scales.ui

import ru.obmenia.scales.domain.base.ExecutionResult

private suspend inline fun updateWeightThenNotify(
    manager: ServiceManager,
    result: ExecutionResult<String>,
    action: suspend (String?) -> Unit,
) {
    manager.updateWeightByApi(manager.getWeight())
    action.invoke(result.result)
}
