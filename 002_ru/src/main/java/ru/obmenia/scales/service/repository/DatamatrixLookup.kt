package ru.obmenia.scales.service.repository

import ru.obmenia.scales.database.model.label.item.LabelItem

internal class DatamatrixLookup(
    val currentLabelItem: LabelItem,
    val repository: LabelTemplateRepositoryImpl,
) {
    /**
     * Keyed by the label item id, like the barcode lookup
     */
    suspend operator fun invoke() = repository.databaseLabelItemDatamatrixDao.getByItem(
        currentLabelItem.id
    )
}
