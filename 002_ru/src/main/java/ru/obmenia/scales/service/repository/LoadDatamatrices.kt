package ru.obmenia.scales.service.repository

import ru.obmenia.scales.database.model.label.item.LabelItem

/**
 * Keyed by label item id, like barcodes, images and graphics.
 */
internal suspend fun LabelTemplateRepositoryImpl.loadDatamatrices(labelItem: LabelItem) =
    databaseLabelItemDatamatrixDao.getByItem(labelItem.id)
