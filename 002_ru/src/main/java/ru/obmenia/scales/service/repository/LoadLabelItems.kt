package ru.obmenia.scales.service.repository

import ru.obmenia.scales.database.model.label.LabelTemplate

// Deleted items are included only when [all] is set.
internal suspend fun LabelTemplateRepositoryImpl.loadLabelItems(labelTemplate: LabelTemplate, all: Boolean) =
    if (all) databaseLabelItemDao.getByTemplate(labelTemplate.id)
    else databaseLabelItemDao.getByTemplateWithoutDeleted(labelTemplate.id)
