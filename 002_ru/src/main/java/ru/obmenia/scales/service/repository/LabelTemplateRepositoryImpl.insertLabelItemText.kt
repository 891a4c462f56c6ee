package ru.obmenia.scales.service.repository

import ru.obmenia.scales.database.model.label.item.LabelItemText

/**
 * Returns the DAO insert result narrowed with toInt; values outside Int range wrap.
 */
fun LabelTemplateRepositoryImpl.insertLabelItemText(newLabelItemText: LabelItemText) =
    databaseLabelItemTextDao.insert(newLabelItemText).toInt()
