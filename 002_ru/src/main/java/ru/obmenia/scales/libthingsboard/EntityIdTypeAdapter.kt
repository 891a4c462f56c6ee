/*
 * Gson TypeAdapter that converts EntityId values to and from a JSON object with two string fields,
 * id and entityType. Writing emits the UUID as text and the name from entityTypeInfo. Reading
 * collects both fields in any order, ignores other keys, then picks the concrete id class from the
 * EntityType value, so the result has the subtype matching the JSON rather than a plain EntityId.
 * JSON null maps to Kotlin null in both directions.
 */
package ru.obmenia.scales.libthingsboard

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.util.UUID
import ru.obmenia.scales.libthingsboard.model.api.thingsboard.EntityType
import ru.obmenia.scales.libthingsboard.model.api.thingsboard.ids.AssetId
import ru.obmenia.scales.libthingsboard.model.api.thingsboard.ids.AssetProfileId
import ru.obmenia.scales.libthingsboard.model.api.thingsboard.ids.CustomerId
import ru.obmenia.scales.libthingsboard.model.api.thingsboard.ids.DashboardId
import ru.obmenia.scales.libthingsboard.model.api.thingsboard.ids.DeviceId
import ru.obmenia.scales.libthingsboard.model.api.thingsboard.ids.DeviceProfileId
import ru.obmenia.scales.libthingsboard.model.api.thingsboard.ids.EntityId
import ru.obmenia.scales.libthingsboard.model.api.thingsboard.ids.OtaPackageId
import ru.obmenia.scales.libthingsboard.model.api.thingsboard.ids.TenantId
import ru.obmenia.scales.libthingsboard.model.api.thingsboard.ids.TenantProfileId
import ru.obmenia.scales.libthingsboard.model.api.thingsboard.ids.UserId

internal class EntityIdTypeAdapter : TypeAdapter<EntityId>() {
    override fun write(out: JsonWriter, value: EntityId?) {
        if (value == null) {
            out.nullValue()
            return
        }

        out.beginObject()
        // The id is written as the UUID's standard string form, the same text UUID.fromString
        // parses back in read.
        out.name("id").value(value.id.toString())
        out.name("entityType").value(value.entityTypeInfo.name)
        out.endObject()
    }

    override fun read(`in`: JsonReader): EntityId? {
        // A JSON null is consumed with nextNull so the reader advances past it before returning
        // null.
        if (`in`.peek() == JsonToken.NULL) {
            `in`.nextNull()
            return null
        }

        var id: UUID? = null
        var entityType: EntityType? = null
        `in`.beginObject()
        // Fields are stored as they appear, so key order does not matter; a repeated key keeps its
        // last value.
        while (`in`.hasNext()) {
            when (`in`.nextName()) {
                "id" -> {
                    val value = `in`.nextString()
                    id = UUID.fromString(value)
                }
                "entityType" -> {
                    val value = `in`.nextString()
                    // valueOf is case-sensitive and throws IllegalArgumentException for a name
                    // that is not an EntityType constant.
                    entityType = EntityType.valueOf(value)
                }
                else -> `in`.skipValue()
            }
        }
        `in`.endObject()

        // исключение появится, когда добавят новые entityType
        return (entityType ?: TODO()).let{
            // For example {"entityType":"DEVICE","id":"<uuid>"} yields DeviceId(<uuid>); each
            // mapped branch needs the id field to have been present, otherwise the !! throws.
            when (it) {
                EntityType.ASSET -> AssetId(id!!)
                EntityType.DEVICE -> DeviceId(id!!)
                EntityType.TENANT -> TenantId(id!!)
                EntityType.CUSTOMER -> CustomerId(id!!)
                EntityType.USER -> UserId(id!!)
                EntityType.DASHBOARD -> DashboardId(id!!)
                EntityType.TENANT_PROFILE -> TenantProfileId(id!!)
                EntityType.DEVICE_PROFILE -> DeviceProfileId(id!!)
                EntityType.ASSET_PROFILE -> AssetProfileId(id!!)
                EntityType.OTA_PACKAGE -> OtaPackageId(id!!)
                else -> error("Unknown entityType $entityType")
            }
        }
    }
}
