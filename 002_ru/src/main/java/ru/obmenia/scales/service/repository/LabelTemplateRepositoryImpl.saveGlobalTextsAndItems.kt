package ru.obmenia.scales.service.repository

import ru.obmenia.scales.database.model.label.GlobalText
import ru.obmenia.scales.database.model.label.LabelImage
import ru.obmenia.scales.database.model.label.item.LabelItem
import ru.obmenia.scales.database.model.label.item.LabelItemBarcode
import ru.obmenia.scales.database.model.label.item.LabelItemDatamatrix
import ru.obmenia.scales.database.model.label.item.LabelItemGlobalText
import ru.obmenia.scales.database.model.label.item.LabelItemGraphic
import ru.obmenia.scales.database.model.label.item.LabelItemImage
import ru.obmenia.scales.database.model.label.item.LabelItemSpecialText
import ru.obmenia.scales.database.model.label.item.LabelItemText

/**
 * Stores a template's items, first creating any GlobalText rows they reference but that do not
 * exist yet.
 */
suspend fun LabelTemplateRepositoryImpl.saveGlobalTextsAndItems(
    newItemGlobalTexts: ArrayList<LabelItemGlobalText>,
    newItems: ArrayList<LabelItem>,
    newItemTexts: ArrayList<LabelItemText>,
    newItemSpecialTexts: ArrayList<LabelItemSpecialText>,
    newItemBarcodes: ArrayList<LabelItemBarcode>,
    newItemDatamatrix: ArrayList<LabelItemDatamatrix>,
    newItemGraphics: ArrayList<LabelItemGraphic>,
    newImages: ArrayList<LabelImage>,
    newItemImages: ArrayList<LabelItemImage>
) {
    // Reads every stored id so only the missing ones are created below.
    val globalTextIds =
        databaseLabelGlobalTextDao
            .getAll()
            .map { it.id }
            .toSet()
    // The set collapses duplicates, so each referenced id yields at most one new row.
    val newGlobalTextIds = newItemGlobalTexts.map { it.globalText }.toSet()

    //
    // Создать отсутствующие GlobalText
    //
    val globalTexts =
        newGlobalTextIds
            .minus(globalTextIds)
            .map {
                GlobalText(it, "", false)
            }
    // Runs before the item inserts, so every globalText that newItemGlobalTexts points to already
    // has a row.
    databaseLabelGlobalTextDao.insertAll(globalTexts)
    //
    // Сохранить шаблон с новыми параметрами
    //
    databaseLabelItemDao.insertAll(newItems)

    databaseLabelItemTextDao.insertAll(newItemTexts)

    databaseLabelItemGlobalTextDao.insertAll(newItemGlobalTexts)

    databaseLabelItemSpecialTextDao.insertAll(newItemSpecialTexts)

    databaseLabelItemBarcodeDao.insertAll(newItemBarcodes)

    databaseLabelItemDatamatrixDao.insertAll(newItemDatamatrix)

    databaseLabelItemGraphicDao.insertAll(newItemGraphics)

    databaseLabelImage.insertAll(newImages)

    databaseLabelItemImage.insertAll(newItemImages)
}
