package ru.obmenia.scales.service.repository

import ru.obmenia.scales.database.model.label.item.LabelItem

/**
 * One DAO call per item, so call once for each loaded item.
 */
internal suspend fun LabelTemplateRepositoryImpl.loadImages(labelItem: LabelItem) =
    databaseLabelItemImage.getByItem(labelItem.id)
