/*
 * Carries a status code with an optional typed body or error body.
 */
package ru.obmenia.ownthingsboardclienttest.model

data class ThingsboardResponse<SuccessBodyType>(
    val code: Int,
    val body: SuccessBodyType?,
    val errorBody: ErrorResponse?
) {
    /**
     * True only for codes 200 through 299, so 204 succeeds and 300 fails.
     */
    val isSuccess: Boolean
        get() = code in 200..299
}
