/*
 * Requests data for a URL through the manager's getData use case and posts the outcome on the main
 * dispatcher: a non-null result goes to action, and an error string goes to the optional
 * actionOnError.
 */
package ru.obmenia.scales.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.domain.base.ExecutionResult
import ru.obmenia.scales.domain.usecase.getData.GetData

internal suspend fun fetchData(
    manager: ServiceManager,
    url: String,
    action: ((data: String) -> Unit),
    actionOnError: ((data: String) -> Unit)? = null,
) {
    try {
        manager.getData.invoke(GetData.Params(url)) { it: ExecutionResult<String> ->
            if (it.error == null) {
                if (it.result != null) {
                    manager.scope.launch(Dispatchers.Main) {
                        action.invoke(it.result!!)
                    }
                }
            } else {
                LoggerApp.warn("ServiceManager", "get data end with error: ${it.error}")
                manager.scope.launch(Dispatchers.Main) {
                    actionOnError?.invoke(it.error!!)
                }
            }
        }
    } catch (e: Exception) {
        LoggerApp.error("ServiceManager", "error get data for URL = $url", e)
        // Exceptions from the invoke call are reported directly on the caller's coroutine, using
        // the exception message or a fallback text.
        actionOnError?.invoke(e.message ?: "error get data for URL = $url")
    }
}
