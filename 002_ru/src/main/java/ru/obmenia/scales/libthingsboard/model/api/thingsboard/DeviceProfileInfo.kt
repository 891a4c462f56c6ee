package ru.obmenia.scales.libthingsboard.model.api.thingsboard

import ru.obmenia.scales.libthingsboard.model.api.thingsboard.ids.DeviceProfileId
import ru.obmenia.scales.libthingsboard.model.api.thingsboard.ids.TenantId

data class DeviceProfileInfo(
    val id: DeviceProfileId? = null,
    val tenantId: TenantId? = null,
    val name: String? = null,
    val type: String? = null,
    val transportType: String? = null
)
