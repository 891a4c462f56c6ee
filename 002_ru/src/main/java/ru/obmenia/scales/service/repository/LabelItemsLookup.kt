package ru.obmenia.scales.service.repository

import ru.obmenia.scales.database.model.label.LabelTemplate
import ru.obmenia.scales.database.model.label.item.LabelItem

internal class LabelItemsLookup(
    val repository: LabelTemplateRepositoryImpl,
    val all: Boolean,
    val dbLabelTemplate: LabelTemplate,
) {
    // Deleted items are included only when all is set
    suspend operator fun invoke(): List<LabelItem> {
        // Both branches use the same template id; the flag only picks which DAO query runs
        return if (all) {
            repository.databaseLabelItemDao.getByTemplate(
                dbLabelTemplate.id
            )
        } else {
            repository.databaseLabelItemDao.getByTemplateWithoutDeleted(
                dbLabelTemplate.id
            )
        }
    }
}
