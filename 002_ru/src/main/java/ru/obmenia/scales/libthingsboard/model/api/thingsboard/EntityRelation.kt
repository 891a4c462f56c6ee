package ru.obmenia.scales.libthingsboard.model.api.thingsboard

import ru.obmenia.scales.libthingsboard.model.api.thingsboard.ids.EntityId

data class EntityRelation(
    val from: EntityId,
    val to: EntityId,
    val type: String,
    val typeGroup: RelationTypeGroup = RelationTypeGroup.COMMON
)
