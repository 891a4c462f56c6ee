package ru.obmenia.scales.service.repository

import ru.obmenia.scales.database.model.label.item.LabelItemText

/**
 * Same key as global texts: the parent LabelItemText id, not the item id.
 */
internal suspend fun LabelTemplateRepositoryImpl.loadSpecialItemTexts(dbItemText: LabelItemText) =
    databaseLabelItemSpecialTextDao.getByItemText(dbItemText.id)
