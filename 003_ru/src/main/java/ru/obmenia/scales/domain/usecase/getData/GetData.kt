/*
 * Loads data for a URI through the injected service. The callback form passes the call straight
 * on, while the suspending form adds an IO thread, a time limit and error wrapping.
 */
package ru.obmenia.scales.domain.usecase.getData

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import ru.obmenia.scales.domain.base.ExecutionResult
import ru.obmenia.scales.domain.base.UseCase
import ru.obmenia.scales.domain.data.IDataService

class GetData(private val service: IDataService): UseCase<GetData.Params, String>() {

    //in mil seconds
    companion object {
        const val RESPONSE_TIMEOUT = 5000L
    }

    class Params(val uri: String)

    override fun executeAsync(params: Params, actionOnResult: (ExecutionResult<String>) -> Unit) {
        service.getData(params.uri, actionOnResult)
    }

    override suspend fun execute(params: Params): ExecutionResult<String> {
        return withContext(Dispatchers.IO){
            // If the limit runs out, this block yields null, and the elvis below turns that into a
            // failed result.
            return@withContext withTimeoutOrNull(RESPONSE_TIMEOUT){
                try {
                    return@withTimeoutOrNull service.getData(params.uri)
                } catch (e: Exception){
                    // Exceptions from the service become a failed result that carries the
                    // exception text.
                    return@withTimeoutOrNull ExecutionResult(null, "Execution errorL $e")
                }
            } ?: ExecutionResult(null, "Timeout error")
        }
    }
}
