/*
 * Loads a string for a URI, either by suspending or through a result callback.
 */
package ru.obmenia.scales.domain.data

import ru.obmenia.scales.domain.base.ExecutionResult

interface IDataService {
    suspend fun getData(uri: String): ExecutionResult<String>

    fun getData(uri: String, actionOnResult: ((ExecutionResult<String>) -> Unit))
}
