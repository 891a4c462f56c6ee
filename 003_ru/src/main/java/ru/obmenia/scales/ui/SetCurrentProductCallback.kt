/*
 * Reads the current weight, pushes it through updateWeightByApi, and only then passes the possibly
 * null result string to the action.
 */
package ru.obmenia.scales.ui

import ru.obmenia.scales.domain.base.ExecutionResult

internal class SetCurrentProductCallback(
    private val manager: ServiceManager,
    private val action: suspend (String?) -> Unit,
    private val result: ExecutionResult<String>
) {
    suspend fun run() {
        val tare = manager.getWeight()
        manager.updateWeightByApi(tare)
        action.invoke(result.result)
    }
}
