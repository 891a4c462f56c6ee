/*
 * Holds an API result as either a success with a body or a failure with a message, created only
 * through the companion factories.
 */
package ru.obmenia.scales.service.main.predict

class ResponseApi<T> private constructor(val success: Boolean, private val mBody : T?, private val mError : String?) {
    companion object {
        fun <T> success(body : T) = ResponseApi(true, body, null)
        fun <T> error(error : String) = ResponseApi<T>(false, null, error)
    }

    /**
     * Reading body on a failure, or error on a success, throws IllegalArgumentException.
     */
    val body : T? get() = if (success) mBody else throw IllegalArgumentException("Unsuccessful response have not body")
    val error : String get() = if (!success) mError!! else throw IllegalArgumentException("Successful response have not error")
}
