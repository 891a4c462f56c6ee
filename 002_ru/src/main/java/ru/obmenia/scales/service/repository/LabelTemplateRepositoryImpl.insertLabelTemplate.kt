package ru.obmenia.scales.service.repository

import ru.obmenia.scales.database.model.label.LabelTemplate

/**
 * Suspends, so it must be called from a coroutine; returns the DAO insert result.
 */
suspend fun LabelTemplateRepositoryImpl.insertLabelTemplate(dbLabelTemplateNew: LabelTemplate) =
    databaseLabelTemplateDao.insert(dbLabelTemplateNew)
