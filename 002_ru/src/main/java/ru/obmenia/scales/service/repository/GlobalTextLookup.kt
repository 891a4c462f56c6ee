package ru.obmenia.scales.service.repository

import ru.obmenia.scales.database.model.label.item.LabelItemText

internal class GlobalTextLookup(
    val dbItemText: LabelItemText,
    val repository: LabelTemplateRepositoryImpl,
) {
    /**
     * Keyed by the item text's id, not by the label item's id
     */
    suspend operator fun invoke() =
        repository.databaseLabelItemGlobalTextDao.getByItemText(
            dbItemText.id
        )
}
