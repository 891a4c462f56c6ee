package ru.obmenia.scales.libthingsboard

import java.lang.reflect.Type
import ru.obmenia.ownthingsboardclienttest.model.ThingsboardResponse

/**
 * HTTP layer of [ThingsboardRestClient]: [BearerHttpClient] with the token as "X-Authorization: Bearer", answers
 * handed to [deserializer].
 */
class RestClient(
    baseUrl: String,
    private val deserializer: ResponseDeserializer,
    tokenProvider: suspend () -> String?
) : BearerHttpClient(baseUrl, "X-Authorization", tokenProvider) {

    suspend fun <T> get(path: String, type: Type, noAuth: Boolean = false): ThingsboardResponse<T> =
        call(path, noAuth, { get() }) { deserializer.deserialize(it, type) }

    suspend fun <T> post(path: String, body: String?, clazz: Class<T>, noAuth: Boolean = false): ThingsboardResponse<T> =
        call(path, noAuth, { post(body(body, JSON)) }) { deserializer.deserialize(it, clazz) }

    suspend fun delete(path: String): ThingsboardResponse<Boolean> =
        call(path, false, { delete() }) { deserializer.deserialize(it, Boolean::class.javaObjectType) }
}
