package ru.obmenia.scales.service.repository

import ru.obmenia.scales.database.model.label.item.LabelItem

internal class LabelItemTextLookup(
    val currentLabelItem: LabelItem,
    val repository: LabelTemplateRepositoryImpl,
) {
    /**
     * Keyed by the label item id; every call queries the DAO again
     */
    suspend operator fun invoke() = repository.databaseLabelItemTextDao.getByItem(
        currentLabelItem.id
    )
}
