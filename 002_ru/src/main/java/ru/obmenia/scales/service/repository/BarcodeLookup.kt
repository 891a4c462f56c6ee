package ru.obmenia.scales.service.repository

import ru.obmenia.scales.database.model.label.item.LabelItem

internal class BarcodeLookup(
    val currentLabelItem: LabelItem,
    val repository: LabelTemplateRepositoryImpl,
) {
    /**
     * Keyed by the label item id; each call runs a fresh query
     */
    suspend operator fun invoke() = repository.databaseLabelItemBarcodeDao.getByItem(
        currentLabelItem.id
    )
}
