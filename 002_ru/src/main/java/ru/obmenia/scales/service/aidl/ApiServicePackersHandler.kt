/*
 * Loads all packers from the repository and returns them as JSON, wrapped in a container type and
 * serialized with the shared Gson instance.
 */
package ru.obmenia.scales.service.aidl

import ru.obmenia.scales.aidl.model.Query
import ru.obmenia.scales.aidl.model.Response
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.repository.base.IPackerRepository

class ApiServicePackersHandler(
    private val repository: IPackerRepository,
    private val impl: ApiServiceImpl,
) {
    suspend operator fun invoke(query: Query): Response {
        // Loading and serializing are guarded separately. If the load fails, the early return in
        // the catch means serialization is never tried.
        val packers = try {
            repository.getAll()
        } catch (e: Throwable) {
            LoggerApp.error("ApiService", "get packer error", e)
            return Response.error("Unknown exception")
        }
        // Serialization failures are logged with the same message and give the same generic error.
        return try {
            Response.success(impl.gson.toJson(ApiServiceImpl.ContainerPackersApi(packers)))
        } catch (e: Throwable) {
            LoggerApp.error("ApiService", "get packer error", e)
            Response.error("Unknown exception")
        }
    }
}
