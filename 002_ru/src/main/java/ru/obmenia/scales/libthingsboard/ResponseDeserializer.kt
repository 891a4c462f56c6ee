package ru.obmenia.scales.libthingsboard

import com.google.gson.Gson
import java.lang.reflect.Type
import okhttp3.Response
import ru.obmenia.ownthingsboardclienttest.model.ErrorResponse
import ru.obmenia.ownthingsboardclienttest.model.ThingsboardResponse

/**
 * Turns an OkHttp Response into ThingsboardResponse. Parsing and reading errors never escape; any
 * exception becomes code -1.
 */
class ResponseDeserializer(private val gson: Gson) {

    /**
     * Парсит ответ от бекенда в [ThingsboardResponse]
     *
     * @param response ответ от бекенда
     * @param clazz класс, в который нужно распарсить тело ответа
     * @param SuccessResponseType тип для [ThingsboardResponse.body]
     *
     * @return если Успех, то [ThingsboardResponse.code] соответствует коду из response,
     * а [ThingsboardResponse.body]
     * содержит JSON из [Response.body], распарсенный в [clazz].
     * Если Неуспех, то [ThingsboardResponse.code] соответствует коду из response, а [ThingsboardResponse.errorBody]
     * содержит JSON из [Response.body], распарсенный в [ErrorResponse].
     * [ErrorResponse] создаётся вручную, если ответ не удалось распарсить.
     */
    fun <SuccessResponseType> deserialize(
        response: Response,
        clazz: Class<SuccessResponseType>
    ): ThingsboardResponse<SuccessResponseType> =
        try {
            if (response.isSuccessful) {
                // string() consumes the body, so it can be read only once. Gson returns null for a
                // null or empty body, so a success may carry body = null.
                val body = gson.fromJson(response.body?.string(), clazz)
                ThingsboardResponse(
                    code = response.code,
                    body = body,
                    errorBody = null
                )
            } else {
                // Non-success bodies must be ErrorResponse JSON. Anything else throws into the
                // catch, which replaces the HTTP status with -1.
                val errorBody = gson.fromJson(response.body?.string(), ErrorResponse::class.java)
                ThingsboardResponse(code = response.code, body = null, errorBody = errorBody)
            }
        } catch (e: Exception) {
            // -1 in code, status and the third argument marks a local read or parse failure, not
            // an HTTP status from the server.
            ThingsboardResponse(
                code = -1,
                body = null,
                errorBody = ErrorResponse(
                    status = -1,
                    message = e.message ?: "The response could not be deserialized",
                    -1,
                    null,
                    null
                )
            )
        }

    /**
     *  Парсит ответ от бекенда в [ThingsboardResponse].
     *  Используется для парсинга ответов, которые вернули List<...>.
     *
     * @param response ответ от бекенда
     * @param type [Type] в который нужно распарсить тело ответа. Например
     * ```
     * object : TypeToken<List<...>>() {}.type
     * ```
     * @param SuccessResponseType тип для [ThingsboardResponse.body]
     *
     * @return если Успех, то [ThingsboardResponse.code] соответствует коду из response,
     * а [ThingsboardResponse.body]
     * содержит JSON из [Response.body], распарсенный в [type].
     * Если Неуспех, то [ThingsboardResponse.code] соответствует коду из response, а [ThingsboardResponse.errorBody]
     * содержит JSON из [Response.body], распарсенный в [ErrorResponse].
     * [ErrorResponse] создаётся вручную, если ответ не удалось распарсить.
     */
    fun <SuccessResponseType> deserialize(
        response: Response,
        type: Type
    ): ThingsboardResponse<SuccessResponseType> =
        try {
            if (response.isSuccessful) {
                // The explicit type argument is needed because Type carries no compile-time type.
                // The cast is unchecked, so callers must pass a Type matching SuccessResponseType.
                val body = gson.fromJson<SuccessResponseType>(response.body?.string(), type)
                ThingsboardResponse(code = response.code, body = body, errorBody = null)
            } else {
                val errorBody = gson.fromJson(response.body?.string(), ErrorResponse::class.java)
                ThingsboardResponse(code = response.code, body = null, errorBody = errorBody)
            }
        } catch (e: Exception) {
            ThingsboardResponse(
                code = -1,
                body = null,
                errorBody = ErrorResponse(
                    status = -1,
                    message = e.message ?: "The response could not be deserialized",
                    -1,
                    null,
                    null
                )
            )
        }
}
