package ru.obmenia.scales.service.repository

import ru.obmenia.scales.database.model.label.item.LabelItemText

internal class SpecialTextLookup(
    val dbItemText: LabelItemText,
    val repository: LabelTemplateRepositoryImpl,
) {
    /**
     * Uses the same text-id key as the global lookup, but a separate DAO
     */
    suspend operator fun invoke() =
        repository.databaseLabelItemSpecialTextDao.getByItemText(
            dbItemText.id
        )
}
