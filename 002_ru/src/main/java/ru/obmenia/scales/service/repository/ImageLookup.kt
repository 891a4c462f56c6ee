package ru.obmenia.scales.service.repository

import ru.obmenia.scales.database.model.label.item.LabelItem

internal class ImageLookup(
    val currentLabelItem: LabelItem,
    val repository: LabelTemplateRepositoryImpl,
) {
    /**
     * Keyed by the label item id; the result is passed back untouched
     */
    suspend operator fun invoke() = repository.databaseLabelItemImage.getByItem(
        currentLabelItem.id
    )
}
