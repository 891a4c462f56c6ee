package ru.obmenia.scales.service.repository

import ru.obmenia.scales.database.model.label.item.LabelItem

/**
 * Adds no deleted filter of its own; pass items from loadLabelItems.
 */
internal suspend fun LabelTemplateRepositoryImpl.loadBarcodes(labelItem: LabelItem) =
    databaseLabelItemBarcodeDao.getByItem(labelItem.id)
