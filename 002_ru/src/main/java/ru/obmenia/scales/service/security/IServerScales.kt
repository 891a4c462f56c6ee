/*
 * Declares a Retrofit endpoint that posts a password to /security/get_rule and returns the rule as
 * a Deferred response, together with the request and reply body types.
 */
package ru.obmenia.scales.service.security

import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface IServerScales {
    @POST(GET_RULE)
    fun getRuleByPasswordAsync(@Body passwordDto: PasswordDto?): Deferred<Response<RuleDto>>

    companion object {
        private const val SECURITY = "/security"
        private const val GET_RULE = "$SECURITY/get_rule"

        data class PasswordDto(
            val password: String
        )

        data class RuleDto(
            val rule: String?
        )
    }
}
