package ru.obmenia.scales.service.repository

import ru.obmenia.scales.database.model.label.item.LabelItemText

/**
 * Keyed by a text row's id, so load the item texts first.
 */
internal suspend fun LabelTemplateRepositoryImpl.loadGlobalItemTexts(dbItemText: LabelItemText) =
    databaseLabelItemGlobalTextDao.getByItemText(dbItemText.id)
