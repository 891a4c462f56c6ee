/*
 * Resolves the "password" query parameter to a rule setting and returns that setting's name.
 */
package ru.obmenia.scales.service.aidl

import ru.obmenia.scales.aidl.model.Query
import ru.obmenia.scales.aidl.model.Response
import ru.obmenia.scales.service.security.base.IPasswordManager

internal suspend fun handleRuleSettingByPassword(
    query: Query,
    passwordManager: IPasswordManager
): Response {
    // A missing or null parameter gives the "Not set" error. A password with no matching setting
    // gives the "not found" error. Otherwise the setting's name is the success payload.
    return (query.params["password"] as String?)
        ?.let { password ->
            (passwordManager.getRuleSettingByPassword(password))
                ?.let { setting -> Response.success(setting.name) }
                ?: Response.error("User rule settings with password $password not found")
        }
        ?: Response.error("Not set parameter password")
}
