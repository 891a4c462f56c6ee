package ru.obmenia.scales.libthingsboard.model.api

import ru.obmenia.scales.libthingsboard.model.api.thingsboard.ids.CustomerId
import ru.obmenia.scales.libthingsboard.model.api.thingsboard.ids.DeviceId
import ru.obmenia.scales.libthingsboard.model.api.thingsboard.ids.DeviceProfileId
import ru.obmenia.scales.libthingsboard.model.api.thingsboard.ids.TenantId

/**
 * A device as the server stores it; a new device is sent with its name only and gets its id back.
 */
data class Device(
    val id: DeviceId? = null,
    val createdTime: Long? = null,
    val tenantId: TenantId? = null,
    val customerId: CustomerId? = null,
    val name: String? = null,
    val type: String? = null,
    val label: String? = null,
    val deviceProfileId: DeviceProfileId? = null
)
