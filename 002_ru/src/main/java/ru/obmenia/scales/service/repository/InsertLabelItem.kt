package ru.obmenia.scales.service.repository

import ru.obmenia.scales.database.model.label.item.LabelItem

/**
 * Returns whatever the DAO insert returns; the item is not altered here.
 */
internal suspend fun LabelTemplateRepositoryImpl.insertLabelItem(newLabelItem: LabelItem) =
    databaseLabelItemDao.insert(newLabelItem)
