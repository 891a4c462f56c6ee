/*
 * Models an alarm with its identifiers, timestamps, assignee and propagation settings. Only name,
 * type, originator, severity and the two state flags must be given, and every other field defaults
 * to null. The alarm's status is never stored: getStatus derives it from the cleared and
 * acknowledged flags through the companion's toStatus.
 */
package ru.obmenia.scales.libthingsboard.model.api.thingsboard

import ru.obmenia.scales.libthingsboard.model.api.thingsboard.ids.AssetId
import ru.obmenia.scales.libthingsboard.model.api.thingsboard.ids.CustomerId
import ru.obmenia.scales.libthingsboard.model.api.thingsboard.ids.EntityId
import ru.obmenia.scales.libthingsboard.model.api.thingsboard.ids.TenantId
import ru.obmenia.scales.libthingsboard.model.api.thingsboard.ids.UserId

data class Alarm(
    val id: AssetId? = null,
    val createdTime: Long? = null,
    val tenantId: TenantId? = null,
    val customerId: CustomerId? = null,
    val name: String,
    val type: String,
    val originator: EntityId,
    val severity: AlarmSeverity,
    val acknowledged: Boolean,
    val cleared: Boolean,
    val assigneeId: UserId? = null,
    val startTs: Long? = null,
    val endTs: Long? = null,
    val ackTs: Long? = null,
    val clearTs: Long? = null,
    val assignTs: Long? = null,
    val details: String? = null,
    val propagate: Boolean? = null,
    val propagateToOwner: Boolean? = null,
    val propagateToTenant: Boolean? = null,
    val propagateRelationTypes: List<String>? = null
) {

    /**
     * Computed again on every call from the current flag values, so it always agrees with cleared
     * and acknowledged.
     */
    fun getStatus(): AlarmStatus {
        return toStatus(cleared, acknowledged)
    }

    companion object {
        /**
         * Cleared picks the pair of states and acknowledged picks one within it. For example,
         * cleared=true and acknowledged=false gives CLEARED_UNACK, while false and true gives
         * ACTIVE_ACK.
         */
        fun toStatus(cleared: Boolean, acknowledged: Boolean): AlarmStatus {
            return if (cleared) {
                if (acknowledged) AlarmStatus.CLEARED_ACK else AlarmStatus.CLEARED_UNACK
            } else {
                if (acknowledged) AlarmStatus.ACTIVE_ACK else AlarmStatus.ACTIVE_UNACK
            }
        }
    }
}
