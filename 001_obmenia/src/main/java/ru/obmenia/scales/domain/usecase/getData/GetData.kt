/*
 * Use case that fetches string data for a URI by delegating to an IDataService, offering callback
 * and suspending forms.
 */
package ru.obmenia.scales.domain.usecase.getData

import ru.obmenia.scales.domain.base.ExecutionResult
import ru.obmenia.scales.domain.base.UseCase
import ru.obmenia.scales.domain.data.IDataService

class GetData(
    private val service: IDataService,
) : UseCase<GetData.Params, String>() {

    class Params(val uri: String)

    override fun executeAsync(
        params: Params,
        actionOnResult: (ExecutionResult<String>) -> Unit,
    ) {
        /**
         * The service invokes the callback; no result is adapted here.
         */
        service.getData(params.uri, actionOnResult)
    }

    override suspend fun execute(params: Params): ExecutionResult<String> {
        return service.getData(params.uri)
    }

}
