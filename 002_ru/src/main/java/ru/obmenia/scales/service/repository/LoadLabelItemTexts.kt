package ru.obmenia.scales.service.repository

import ru.obmenia.scales.database.model.label.item.LabelItem

/**
 * Texts are looked up by the label item's id; global and special texts hang off these.
 */
internal suspend fun LabelTemplateRepositoryImpl.loadLabelItemTexts(labelItem: LabelItem) =
    databaseLabelItemTextDao.getByItem(labelItem.id)
