package ru.obmenia.scales.service.repository

import ru.obmenia.scales.database.model.label.item.LabelItem

internal class GraphicLookup(
    val currentLabelItem: LabelItem,
    val repository: LabelTemplateRepositoryImpl,
) {
    /**
     * Keyed by the label item id; nothing is cached, so each call queries again
     */
    suspend operator fun invoke() = repository.databaseLabelItemGraphicDao.getByItem(
        currentLabelItem.id
    )
}
