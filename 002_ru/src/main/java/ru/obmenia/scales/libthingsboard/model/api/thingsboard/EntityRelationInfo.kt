package ru.obmenia.scales.libthingsboard.model.api.thingsboard

import ru.obmenia.scales.libthingsboard.model.api.thingsboard.ids.EntityId

/**
 * A relation with the names of both ends, as the relations info query returns it.
 */
data class EntityRelationInfo(
    val from: EntityId,
    val to: EntityId,
    val type: String,
    val typeGroup: RelationTypeGroup? = null,
    val fromName: String? = null,
    val toName: String? = null
)
