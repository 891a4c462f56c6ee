/*
 * Holds asset data whose equality and hash depend only on id. Two assets with the same id but
 * different names or types compare equal and collapse into one entry in sets or map keys.
 */
package ru.obmenia.scales.libthingsboard.model.api.thingsboard

import ru.obmenia.scales.libthingsboard.model.api.thingsboard.ids.AssetId
import ru.obmenia.scales.libthingsboard.model.api.thingsboard.ids.AssetProfileId
import ru.obmenia.scales.libthingsboard.model.api.thingsboard.ids.CustomerId
import ru.obmenia.scales.libthingsboard.model.api.thingsboard.ids.TenantId

data class Asset(
    val id: AssetId,
    val tenantId: TenantId,
    val customerId: CustomerId,
    val name: String,
    val type: String,
    val label: String?,
    val assetProfileId: AssetProfileId,
    val externalId: AssetId?
) {
    companion object {
        const val serialVersionUID: Long = 2807343040519543363L
    }

    /**
     * Replaces the data class's generated equals, so no field other than id is compared; hashCode
     * below also uses only id, keeping the two consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is Asset) return false
        return id == other.id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }
}
