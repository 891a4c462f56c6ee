/*
 * Resolves the query's password to the name of its rule setting, answering with an error Response
 * when the parameter or the rule is missing.
 */
package ru.obmenia.scales.service.aidl

import ru.obmenia.scales.aidl.model.Query
import ru.obmenia.scales.aidl.model.Response
import ru.obmenia.scales.service.security.base.IPasswordManager

internal suspend fun handlePasswordRule(query: Query, passwordManager: IPasswordManager): Response {
    // A missing or null parameter returns early; a non-String value throws on the cast instead.
    val password: String = query.params["password"] as String? ?:
    return Response.error("Not set parameter password")

    val ruleName = passwordManager.getRuleSettingByPassword(password)?.name
        ?: return Response.error("User rule settings with password $password not found")

    return Response.success(ruleName)
}
