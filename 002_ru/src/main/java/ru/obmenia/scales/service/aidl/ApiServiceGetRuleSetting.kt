/*
 * Looks up the rule setting tied to the query's password and returns its name, or an error
 * response.
 */
package ru.obmenia.scales.service.aidl

import ru.obmenia.scales.aidl.model.Query
import ru.obmenia.scales.aidl.model.Response
import ru.obmenia.scales.service.security.base.IPasswordManager

suspend fun getRuleSettingResponse(passwordManager: IPasswordManager, query: Query): Response {
    // A missing password key returns an error before the password manager is called.
    val password = query.params["password"]
        ?: return Response.error("Not set parameter password")

    val result = passwordManager.getRuleSettingByPassword(password)

    // A null lookup result means no match.
    return if (result != null) {
        Response.success(result.name)
    } else {
        Response.error("User rule settings with password $password not found")
    }
}
