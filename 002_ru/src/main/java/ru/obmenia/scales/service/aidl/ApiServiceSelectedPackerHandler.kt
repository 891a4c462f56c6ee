/*
 * Returns the repository's selected packer as JSON using the shared Gson instance, with separate
 * error handling for loading and for serializing.
 */
package ru.obmenia.scales.service.aidl

import ru.obmenia.scales.aidl.model.Query
import ru.obmenia.scales.aidl.model.Response
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.dto.PackerDto
import ru.obmenia.scales.service.repository.base.IPackerRepository

class ApiServiceSelectedPackerHandler(
    private val repository: IPackerRepository,
    private val impl: ApiServiceImpl,
) {
    suspend operator fun invoke(query: Query): Response {
        // If loading fails, the handler returns a generic error at once and the serialization step
        // is skipped.
        val packer = try {
            repository.getSelected()
        } catch (e: Throwable) {
            LoggerApp.error("ApiService", "get selected packer error", e)
            return Response.error("Unknown exception")
        }
        return try {
            // When no packer is selected, a placeholder PackerDto(0, "", null, false) is
            // serialized instead. A success response therefore always carries a JSON object.
            val json = packer?.let { impl.gson.toJson(it) }
                ?: impl.gson.toJson(PackerDto(0, "", null, false))

            Response.success(json)
        } catch (e: Throwable) {
            LoggerApp.error("ApiService", "get selected packer error", e)
            Response.error("Unknown exception")
        }
    }
}
