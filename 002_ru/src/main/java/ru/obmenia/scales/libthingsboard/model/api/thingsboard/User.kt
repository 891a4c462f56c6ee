/*
 * Holds one user's tenant and customer ids, authority, email, names and phone; every field is
 * non-null and required at construction.
 */
package ru.obmenia.scales.libthingsboard.model.api.thingsboard

import ru.obmenia.scales.libthingsboard.model.api.thingsboard.ids.CustomerId
import ru.obmenia.scales.libthingsboard.model.api.thingsboard.ids.TenantId

data class User(
    val tenantId: TenantId,
    val customerId: CustomerId,
    val email: String,
    val name: String,
    val authority: Authority,
    val firstName: String,
    val lastName: String,
    val phone: String,
)
