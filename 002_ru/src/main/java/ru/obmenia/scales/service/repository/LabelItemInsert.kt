/*
 * Packages one label item insert as a suspending callable backed by the repository's DAO.
 */
package ru.obmenia.scales.service.repository

import ru.obmenia.scales.database.model.label.item.LabelItem

internal class LabelItemInsert(
    val newLabelItem: LabelItem,
    val repository: LabelTemplateRepositoryImpl,
) {
    /**
     * Returns the DAO insert's Long result unchanged; calling again inserts the same item again.
     */
    suspend operator fun invoke(): Long = repository.databaseLabelItemDao.insert(newLabelItem)
}
