/*
 * Adapts a string ExecutionResult into callbacks: a successful JSON payload is parsed into a
 * PackerDataContainer and passed to action on the main dispatcher, while an error string goes to
 * the optional actionError.
 */
package ru.obmenia.scales.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.obmenia.scales.aidl.model.PackerDataContainer
import ru.obmenia.scales.domain.base.ExecutionResult

internal class PackerResultHandler(
    private val manager: ServiceManager,
    private val action: suspend (PackerDataContainer) -> Unit,
    private val actionError: (suspend (error: String?) -> Unit)?
) : (ExecutionResult<String>) -> Unit {

    override fun invoke(result: ExecutionResult<String>) {
        // A result with neither an error nor a value matches no branch and is dropped.
        when {
            result.error == null && result.result != null -> manager.scope.launch(Dispatchers.Main) {
                val container =
                    manager.gson.fromJson(result.result, PackerDataContainer::class.java)
                action.invoke(container)
            }
            // Not forced onto Main: this runs on the scope's own dispatcher, and does nothing if
            // actionError is null.
            result.error != null -> manager.scope.launch {
                actionError?.invoke(result.error)
            }
        }
    }
}
