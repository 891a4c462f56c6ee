/*
 * Looks up the rule settings that match a password taken from the query parameters and returns the
 * rule's name.
 */
package ru.obmenia.scales.service.aidl

import ru.obmenia.scales.aidl.model.Query
import ru.obmenia.scales.aidl.model.Response
import ru.obmenia.scales.service.security.base.IPasswordManager

class ApiServicePasswordRuleHandler(private val passwordManager: IPasswordManager) {
    suspend operator fun invoke(query: Query): Response {
        // A missing or null "password" parameter gives an error response. A non-String value makes
        // the cast throw.
        val password = query.params["password"] as String?
            ?: return Response.error("Not set parameter password")

        val ruleSettings = passwordManager.getRuleSettingByPassword(password)

        // A null result from the password manager means no rule matches this password.
        return if (ruleSettings == null) {
            Response.error("User rule settings with password $password not found")
        } else {
            Response.success(ruleSettings.name)
        }
    }
}
