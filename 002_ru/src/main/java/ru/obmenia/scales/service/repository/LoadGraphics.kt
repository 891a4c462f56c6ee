package ru.obmenia.scales.service.repository

import ru.obmenia.scales.database.model.label.item.LabelItem

/**
 * The result type follows the DAO; nothing is mapped or filtered here.
 */
internal suspend fun LabelTemplateRepositoryImpl.loadGraphics(labelItem: LabelItem) =
    databaseLabelItemGraphicDao.getByItem(labelItem.id)
