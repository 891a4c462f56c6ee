/*
 * Stores and loads label templates and their printable items through Room DAOs. A full save writes
 * the template row, inserts a base LabelItem row for each item whose id is zero, then writes that
 * item's type-specific detail row (text with global or special text, barcode, datamatrix, image or
 * graphic), linked by the generated item id, all inside one database transaction. Loading goes the
 * other way: it reads the template row, then its item rows filtered by the deleted flag, then each
 * item's detail rows, and builds DTOs from them, dropping any item whose detail row is missing.
 * Clearing item rows also removes the cached bitmap held by the injected holder.
 */
package ru.obmenia.scales.service.repository

import androidx.room.withTransaction

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import ru.obmenia.scales.bitmapprinter.LabelItemOrientation
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.database.ScalesDatabase
import ru.obmenia.scales.database.dao.GlobalTextDao
import ru.obmenia.scales.database.dao.LabelImageDao
import ru.obmenia.scales.database.dao.LabelTransactionDao
import ru.obmenia.scales.database.dao.label.LabelTemplateDao
import ru.obmenia.scales.database.dao.label.item.LabelItemBarcodeDao
import ru.obmenia.scales.database.dao.label.item.LabelItemDao
import ru.obmenia.scales.database.dao.label.item.LabelItemDatamatrixDao
import ru.obmenia.scales.database.dao.label.item.LabelItemGlobalTextDao
import ru.obmenia.scales.database.dao.label.item.LabelItemGraphicDao
import ru.obmenia.scales.database.dao.label.item.LabelItemImageDao
import ru.obmenia.scales.database.dao.label.item.LabelItemSpecialTextDao
import ru.obmenia.scales.database.dao.label.item.LabelItemTextDao
import ru.obmenia.scales.database.model.LabelImage
import ru.obmenia.scales.database.model.enums.ItemType
import ru.obmenia.scales.database.model.label.GlobalText
import ru.obmenia.scales.database.model.label.LabelTemplate
import ru.obmenia.scales.database.model.label.item.LabelItem
import ru.obmenia.scales.database.model.label.item.LabelItemBarcode
import ru.obmenia.scales.database.model.label.item.LabelItemDatamatrix
import ru.obmenia.scales.database.model.label.item.LabelItemGlobalText
import ru.obmenia.scales.database.model.label.item.LabelItemGraphic
import ru.obmenia.scales.database.model.label.item.LabelItemImage
import ru.obmenia.scales.database.model.label.item.LabelItemSpecialText
import ru.obmenia.scales.database.model.label.item.LabelItemText
import ru.obmenia.scales.service.dto.LabelItemBarcodeDto
import ru.obmenia.scales.service.dto.LabelItemDatamatrixDto
import ru.obmenia.scales.service.dto.LabelItemDto
import ru.obmenia.scales.service.dto.LabelItemGlobalTextDto
import ru.obmenia.scales.service.dto.LabelItemGraphicDto
import ru.obmenia.scales.service.dto.LabelItemImageDto
import ru.obmenia.scales.service.dto.LabelItemSpecialTextDto
import ru.obmenia.scales.service.dto.LabelItemTextDto
import ru.obmenia.scales.service.dto.LabelTemplateDto
import ru.obmenia.scales.service.dto.LabelTemplateShortDto
import ru.obmenia.scales.service.hardware.printer.labelItemDrawer.base.ILabelTemplateBitmapHolder
import ru.obmenia.scales.service.repository.base.ILabelTemplateRepository

/**
 * Every private update helper below follows the same upsert pattern: it looks the row up by id,
 * updates it when found and inserts it otherwise, so calling one twice with the same ids leaves a
 * single row.
 */
class LabelTemplateRepositoryImpl @Inject constructor(
    internal val scalesDatabase: ScalesDatabase,
    internal val databaseLabelTemplateDao: LabelTemplateDao,
    internal val databaseLabelItemDao: LabelItemDao,
    internal val databaseLabelItemTextDao: LabelItemTextDao,
    internal val databaseLabelItemGlobalTextDao: LabelItemGlobalTextDao,
    internal val databaseLabelGlobalTextDao: GlobalTextDao,
    internal val databaseLabelItemSpecialTextDao: LabelItemSpecialTextDao,
    internal val databaseLabelItemBarcodeDao: LabelItemBarcodeDao,
    internal val databaseLabelItemDatamatrixDao: LabelItemDatamatrixDao,
    internal val databaseLabelItemGraphicDao: LabelItemGraphicDao,
    internal val databaseLabelItemImage: LabelItemImageDao,
    internal val databaseLabelImage: LabelImageDao,
    internal val labelTemplateBitmapHolder: ILabelTemplateBitmapHolder,
    internal val databaseLabelTransactionDao: LabelTransactionDao
) : ILabelTemplateRepository {

    companion object {
        /**
         * Log tag shared by every LoggerApp call in this class.
         */
        const val TAG = "LabelTemplateRepository"
    }

    /**
     * Any exception thrown inside the transaction block, such as a failed cast or a missing
     * special-text part, rolls back every row written during this save.
     */
    override suspend fun save(labelTemplate: LabelTemplateDto) {
        // Templates with id up to 10 are built-in and cannot be edited
        if (labelTemplate.id <= 10) {
            LoggerApp.log("A non-editable label template cannot be saved (${labelTemplate.id})")
            return
        }
        // The template row is written first because each new LabelItem needs the template id,
        // which is generated when the template is new.
        scalesDatabase.withTransaction a@{
            // Обновляем текущую этикетку
            val updatedLabelTemplate = updateLabelTemplateData(labelTemplate)

            // Фильтруем, чтобы сохранить только новые, которых еще не было
            val addedItems = labelTemplate.items.filter {
                // An item with a non-zero id, such as one returned by getById, is passed over
                // here, so its stored position and detail rows stay as they are.
                it.idItem == 0
            }.map {
                // Keeps each DTO paired with the inserted LabelItem, whose generated id is the key
                // that every detail row written below stores.
                it to updateLabelItemData(it, updatedLabelTemplate)
            }

            // Добавляем доп / информацию для каждого item
            for ((labelItemDto, labelItem) in addedItems) {
                // The casts in each branch rely on the DTO subclass matching itemType; a mismatch
                // throws ClassCastException inside the transaction.
                when (labelItemDto.itemType) {
                    ItemType.TEXT_GLOBAL, ItemType.TEXT_SPECIAL -> {
                        // Both text kinds share one LabelItemText row, and the special or global
                        // row is linked to the id returned here rather than to the DTO's
                        // idItemText.
                        val updatedLabelItemText =
                            updateLabelItemTextData((labelItemDto as LabelItemTextDto), labelItem)

                        LoggerApp.info(TAG, "updatedLabelItemText: $updatedLabelItemText")

                        if(labelItemDto.itemType == ItemType.TEXT_SPECIAL) {
                            updateLabelItemSpecialText(labelItemDto as LabelItemSpecialTextDto, updatedLabelItemText)
                            // Skips the global text write below for this item.
                            continue
                        }

                        updateLabelItemGlobalText(labelItemDto as LabelItemGlobalTextDto, updatedLabelItemText)
                    }
                    ItemType.BARCODE -> {
                        labelItemDto as LabelItemBarcodeDto

                        updateLabelItemBarcode(labelItemDto, labelItem)
                    }
                    ItemType.DATAMATRIX -> {
                        labelItemDto as LabelItemDatamatrixDto
                        updateLabelItemDatamatrix(labelItemDto, labelItem)
                    }
                    ItemType.IMAGE -> {
                        labelItemDto as LabelItemImageDto

                        updateLabelItemImage(labelItemDto, labelItem)
                    }
                    ItemType.GRAPHIC -> {
                        labelItemDto as LabelItemGraphicDto
                        updateLabelItemGraphic(labelItemDto, labelItem)
                    }
                }

            }

            // Runs after every new item has been written; it removes every item row of the
            // template, including those just inserted.
            if (labelTemplate.deleted) {
                databaseLabelItemDao.deleteAllByTemplate(updatedLabelTemplate.id)
            }
        }
    }

    /**
     * The datamatrix row is keyed by the DTO's idDatamatrix but points at the freshly inserted
     * labelItem.id, and it stores the orientation as its numeric code.
     */
    private fun updateLabelItemDatamatrix(
        labelItemDatamatrixDto: LabelItemDatamatrixDto,
        labelItem: LabelItem
    ) {
        val labelItemDataMatrixObject = LabelItemDatamatrix(
            labelItemDatamatrixDto.idDatamatrix,
            labelItem.id,
            labelItemDatamatrixDto.height,
            labelItemDatamatrixDto.width,
            labelItemDatamatrixDto.orientation.code
        )

        // Upsert: update when a row with this id exists, insert otherwise.
        if (databaseLabelItemDatamatrixDao.getById(labelItemDataMatrixObject.id) != null)
            databaseLabelItemDatamatrixDao.update(labelItemDataMatrixObject)
        else databaseLabelItemDatamatrixDao.insert(labelItemDataMatrixObject)
    }

    /**
     * Before the item row is linked, a LabelImage row must exist for labelItemImage.image, so a
     * missing one is created first.
     */
    private suspend fun updateLabelItemImage(
        labelItemImage: LabelItemImageDto,
        labelItem: LabelItem
    ) {
        val labelOutputItemImage = LabelItemImage(
            labelItem.id,
            labelItemImage.image,
            labelItemImage.orientation.code
        )

        if (databaseLabelImage.getById(labelItemImage.image) == null) {
            // Placeholder record built from the image id, an empty string, two fields set to 1 and
            // both flags false; an existing image row is never overwritten.
            val labelImage = LabelImage(
                labelItemImage.image,
                labelItemImage.image,
                "",
                1,
                1,
                deleted = false,
                needPrintingRostestCode = false
            )

            databaseLabelImage.insert(labelImage)
        }

        // The image link is found by item id rather than by an id of its own, because the row is
        // built from labelItem.id, the image id and the orientation code only.
        if (databaseLabelItemImage.getByItem(labelItem.id) != null)
            databaseLabelItemImage.update(labelOutputItemImage)
        else databaseLabelItemImage.insert(labelOutputItemImage)
    }

    /**
     * The base LabelItem row holds x and y, while this row holds xEnd and yEnd, keyed by idGraphic
     * and linked to the new item id.
     */
    private fun updateLabelItemGraphic(
        labelItemGraphic: LabelItemGraphicDto,
        labelItem: LabelItem
    ) {
        val graphic = LabelItemGraphic(
            labelItemGraphic.idGraphic,
            labelItem.id,
            labelItemGraphic.xEnd,
            labelItemGraphic.yEnd
        )

        if (databaseLabelItemGraphicDao.getById(graphic.id) != null)
            databaseLabelItemGraphicDao.update(graphic)
        else databaseLabelItemGraphicDao.insert(graphic)
    }

    /**
     * Barcode rows store width as given; on load, a null width becomes 25.
     */
    private fun updateLabelItemBarcode(
        labelItemBarcode: LabelItemBarcodeDto,
        labelItem: LabelItem
    ) {
        val itemBarcode = LabelItemBarcode(
            labelItemBarcode.idBarcode,
            labelItem.id,
            labelItemBarcode.height,
            labelItemBarcode.width,
            labelItemBarcode.lineVerification,
            labelItemBarcode.orientation.code,
            labelItemBarcode.number
        )

        if (databaseLabelItemBarcodeDao.getById(itemBarcode.id) != null)
            databaseLabelItemBarcodeDao.update(itemBarcode)
        else databaseLabelItemBarcodeDao.insert(itemBarcode)
    }

    /**
     * The special-text row hangs off the LabelItemText row (labelItemText.id), not off the base
     * LabelItem.
     */
    private fun updateLabelItemSpecialText(
        labelItemSpecialTextDto: LabelItemSpecialTextDto,
        labelItemText: LabelItemText
    ) {
        val itemSpecialText = LabelItemSpecialText(
            labelItemSpecialTextDto.idItemSpecialText,
            labelItemText.id,
            labelItemSpecialTextDto.textType,
            labelItemSpecialTextDto.data
        )

        if (databaseLabelItemSpecialTextDao.getById(itemSpecialText.id) != null)
            databaseLabelItemSpecialTextDao.update(itemSpecialText)
        else databaseLabelItemSpecialTextDao.insert(itemSpecialText)
    }

    /**
     * Links the text row to a GlobalText by idGlobalText. For example, if idGlobalText 7 has no
     * row, GlobalText(7, "user text 7", false) is inserted first, so the link always has a row to
     * point to.
     */
    private suspend fun updateLabelItemGlobalText(
        labelItemGlobalTextDto: LabelItemGlobalTextDto,
        labelItemText: LabelItemText
    ) {
        val itemGlobalText = LabelItemGlobalText(
            labelItemGlobalTextDto.idItemGlobalText,
            labelItemText.id,
            labelItemGlobalTextDto.idGlobalText
        )

        // Create a placeholder global text when the referenced one is missing
        if (databaseLabelGlobalTextDao.getById(labelItemGlobalTextDto.idGlobalText) == null) {
            databaseLabelGlobalTextDao.insert(
                GlobalText(
                    labelItemGlobalTextDto.idGlobalText,
                    "user text ${labelItemGlobalTextDto.idGlobalText}",
                    false
                )
            )
        }

        // Upsert keyed by idItemGlobalText; the idGlobalText column comes straight from the DTO.
        if (databaseLabelItemGlobalTextDao.getById(itemGlobalText.id) != null) {
            databaseLabelItemGlobalTextDao.update(itemGlobalText)
        } else {
            databaseLabelItemGlobalTextDao.insert(itemGlobalText)
        }
    }

    /**
     * Returns the text model with the id the database actually holds. If a row with idItemText
     * exists, it is updated and keeps that id. Otherwise the id returned by the insert is used,
     * for example 42, giving copy(id = 42), and the global or special row links to 42.
     */
    private fun updateLabelItemTextData(
        labelItemTextDto: LabelItemTextDto,
        labelItem: LabelItem
    ): LabelItemText {
        val itemTextModel = LabelItemText(
            labelItemTextDto.idItemText,
            labelItem.id,
            labelItemTextDto.idFontStyle,
            labelItemTextDto.textAlign,
            labelItemTextDto.orientation.code,
            labelItemTextDto.width,
            labelItemTextDto.height,
            labelItemTextDto.fontName
        )

        val idNew: Int

        val item = databaseLabelItemTextDao.getById(labelItemTextDto.idItemText)

        // When item is non-null the let block returns item.id, an Int, so the elvis branch runs
        // only when the lookup found nothing.
        idNew = item?.let {
            // Обновляем, item существует
            databaseLabelItemTextDao.update(itemTextModel)
            item.id
        } ?: let {
            // Сохраняем, item нет
            databaseLabelItemTextDao.insert(itemTextModel).toInt()
        }

        return itemTextModel.copy(id = idNew)
    }

    private fun createLabelItem(item: LabelItemDto, labelTemplate: LabelTemplate) =
        LabelItem(
            id = 0,
            template = labelTemplate.id,
            x = item.x,
            y = item.y,
            deleted = item.deleted,
            type = item.itemType
        )

    /**
     * Always inserts a new row with id 0 and returns the model carrying the id from the insert;
     * the DTO's own item id is not used, and template comes from the saved template so a newly
     * generated template id is used.
     */
    internal fun updateLabelItemData(
        item: LabelItemDto,
        labelTemplate: LabelTemplate
    ): LabelItem {
        val labelItemModelNew = LabelItem(
            id = 0,
            template = labelTemplate.id,
            x = item.x,
            y = item.y,
            deleted = item.deleted,
            type = item.itemType
        )
        val idNew = databaseLabelItemDao.insert(labelItemModelNew).toInt()
        return labelItemModelNew.copy(id = idNew)
    }

    /**
     * Writes only the template row (name, width, height, deleted flag) and leaves its items
     * untouched; it runs on Dispatchers.IO without a Room transaction.
     */
    override suspend fun save(labelTemplate: LabelTemplateShortDto) {
        val updatedLabelTemplateData = LabelTemplate(
            id = labelTemplate.id,
            name = labelTemplate.name,
            width = labelTemplate.width,
            height = labelTemplate.height,
            deleted = labelTemplate.deleted
        )

        withContext(Dispatchers.IO) a@{
            if (databaseLabelTemplateDao.getById(updatedLabelTemplateData.id) != null) {
                databaseLabelTemplateDao.update(updatedLabelTemplateData)
            } else {
                databaseLabelTemplateDao.insert(updatedLabelTemplateData)
            }
        }
    }

    /**
     * Returns the template with the id it actually holds: an existing row keeps its id, and a new
     * one gets the id returned by insert, which the item rows then use as their template id.
     */
    internal suspend fun updateLabelTemplateData(
        labelTemplate: LabelTemplateDto
    ): LabelTemplate {
        return withContext(Dispatchers.IO) a@{
            val updatedLabelTemplateData = LabelTemplate(
                id = labelTemplate.id,
                name = labelTemplate.name,
                width = labelTemplate.width,
                height = labelTemplate.height,
                deleted = labelTemplate.deleted
            )
            if (databaseLabelTemplateDao.getById(updatedLabelTemplateData.id) != null) {
                databaseLabelTemplateDao.update(updatedLabelTemplateData)
                // Leaves the withContext block early with the unchanged model, so the insert below
                // runs only for missing templates.
                return@a updatedLabelTemplateData
            }

            updatedLabelTemplateData.copy(
                id = databaseLabelTemplateDao.insert(updatedLabelTemplateData).toInt()
            )
        }
    }

    /**
     * Returns null when the template row is missing. With all = false only the items not marked
     * deleted are read.
     */
    override suspend fun getById(id: Int, all: Boolean): LabelTemplateDto? {
        val labelTemplate: LabelTemplate = withContext(Dispatchers.IO) {
            databaseLabelTemplateDao.getById(id)
        } ?: return null

        val labelItems = withContext(Dispatchers.IO) {
            if (all) databaseLabelItemDao.getByTemplate(labelTemplate.id)
            else databaseLabelItemDao.getByTemplateWithoutDeleted(labelTemplate.id)
        }

        // mapNotNull drops any item whose detail row cannot be found, so the returned list can be
        // shorter than the stored item rows.
        val items: List<LabelItemDto> = withContext(Dispatchers.IO) {
            labelItems.mapNotNull { item ->
                when (item.type) {
                    // Both text kinds share one LabelItemText row; the global or special row hangs
                    // off that text row. An item whose text row or text part is missing is dropped.
                    ItemType.TEXT_GLOBAL -> databaseLabelItemTextDao.getByItemId(item.id)?.let { text ->
                        databaseLabelItemGlobalTextDao.getByItemText(text.id)?.let { global ->
                            LabelItemGlobalTextDto(
                                idItem = item.id,
                                idTemplate = item.template,
                                x = item.x,
                                y = item.y,
                                deleted = item.deleted,
                                idFontStyle = text.fontStyle,
                                idItemText = text.id,
                                textAlign = text.textAlign,
                                idItemGlobalText = global.id,
                                idGlobalText = global.globalText,
                                orientation = LabelItemOrientation.getByCodeOrStandard(text.orientation),
                                width = text.width,
                                height = text.height,
                                fontName = text.fontName
                            )
                        }
                    }
                    ItemType.TEXT_SPECIAL -> databaseLabelItemTextDao.getByItemId(item.id)?.let { text ->
                        databaseLabelItemSpecialTextDao.getByItemText(text.id)?.let { special ->
                            LabelItemSpecialTextDto(
                                idItem = item.id,
                                idTemplate = item.template,
                                x = item.x,
                                y = item.y,
                                deleted = item.deleted,
                                idFontStyle = text.fontStyle,
                                idItemText = text.id,
                                textAlign = text.textAlign,
                                idItemSpecialText = special.id,
                                textType = special.type,
                                orientation = LabelItemOrientation.getByCodeOrStandard(text.orientation),
                                width = text.width,
                                height = text.height,
                                fontName = text.fontName,
                                data = special.data
                            )
                        }
                    }
                    // The barcode's own id goes to idBarcode while idItem comes from the base
                    // item; a null stored width becomes 25.
                    ItemType.BARCODE -> databaseLabelItemBarcodeDao.getByItem(item.id)?.let { barcode ->
                        LabelItemBarcodeDto(
                            idBarcode = barcode.id,
                            idItem = item.id,
                            idTemplate = item.template,
                            x = item.x,
                            y = item.y,
                            deleted = item.deleted,
                            height = barcode.height,
                            width = barcode.width ?: 25,
                            lineVerification = barcode.lineVerification,
                            orientation = LabelItemOrientation.getByCodeOrStandard(barcode.orientation),
                            number = barcode.number
                        )
                    }
                    ItemType.DATAMATRIX -> databaseLabelItemDatamatrixDao.getByItem(item.id)?.let { datamatrix ->
                        LabelItemDatamatrixDto(
                            idDatamatrix = datamatrix.id,
                            idItem = item.id,
                            idTemplate = item.template,
                            x = item.x,
                            y = item.y,
                            deleted = item.deleted,
                            height = datamatrix.height,
                            width = datamatrix.width,
                            orientation = LabelItemOrientation.getByCodeOrStandard(datamatrix.orientation)
                        )
                    }
                    // An image item survives only if both its LabelItemImage row and the
                    // referenced LabelImage row exist.
                    ItemType.IMAGE -> databaseLabelItemImage.getByItem(item.id)?.let { itemImage ->
                        databaseLabelImage.getById(itemImage.image)?.let { labelImage ->
                            LabelItemImageDto(
                                idItem = item.id,
                                idTemplate = item.template,
                                x = item.x,
                                y = item.y,
                                deleted = item.deleted,
                                image = labelImage.id,
                                orientation = LabelItemOrientation.getByCodeOrStandard(itemImage.orientation)
                            )
                        }
                    }
                    ItemType.GRAPHIC -> databaseLabelItemGraphicDao.getByItem(item.id)?.let { graphic ->
                        LabelItemGraphicDto(
                            idGraphic = graphic.id,
                            idItem = item.id,
                            idTemplate = item.template,
                            x = item.x,
                            y = item.y,
                            deleted = item.deleted,
                            xEnd = graphic.xEnd,
                            yEnd = graphic.yEnd
                        )
                    }
                }
            }
        }

        // Width rule: null becomes 58, any value below 4 becomes 58, and 4 or more is kept. For
        // example, 2 gives 58 and 40 stays 40.
        return LabelTemplateDto(
            id = labelTemplate.id,
            name = labelTemplate.name,
            height = labelTemplate.height,
            // Missing or too small widths fall back to 58
            width = labelTemplate.width
                ?.takeIf { it >= 4 }
                ?: 58,
            deleted = labelTemplate.deleted,
            items = items
        )
    }

    /**
     * Maps every template row to a short DTO with no item lookups; a null width becomes 58, but a
     * small width such as 2 is kept, unlike in getById.
     */
    override suspend fun getAllShort(): List<LabelTemplateShortDto> {
        return databaseLabelTemplateDao.getAll().map { template ->
            LabelTemplateShortDto(
                id = template.id,
                name = template.name,
                height = template.height,
                width = template.width ?: 58,
                deleted = template.deleted
            )
        }
    }

    /**
     * Returns false when no template has this id; otherwise deletes all its item rows, leaves the
     * template row itself, and then removes the holder's cached bitmap.
     */
    override suspend fun clearLabelTemplateItems(templateId: Int): Boolean {
        val template = databaseLabelTemplateDao.getById(templateId) ?: return false
        databaseLabelItemDao.deleteAllByTemplate(template.id)
        labelTemplateBitmapHolder.removeFromCache()
        LoggerApp.info(TAG, "Cleared items of label template with id=$templateId")
        return true
    }

    /**
     * Candidates are the templates that the DAO reports as non-standard for the limit 10, minus
     * the protected ids. For example, candidates [11, 12, 15] with protected {12} clear 11 and 15
     * and return [11, 15].
     */
    override suspend fun clearUnusedLabelTemplateItems(protectedTemplateIds: Set<Int>): List<Int> {
        val candidateTemplateIds = databaseLabelTemplateDao.getNonStandardTemplateIds(
            maxStandardId = 10
        )
        val templateIdsToClear = candidateTemplateIds.filterNot(protectedTemplateIds::contains)
        // When nothing is left to clear, it returns before any delete and leaves the bitmap cache
        // untouched.
        if (templateIdsToClear.isEmpty()) return emptyList()

        templateIdsToClear.forEach { templateId ->
            databaseLabelItemDao.deleteAllByTemplate(templateId)
            LoggerApp.info(TAG, "Cleared items of unused label template with id=$templateId")
        }
        // The cache is cleared once after all deletions rather than once per template.
        labelTemplateBitmapHolder.removeFromCache()
        return templateIdsToClear
    }

    /**
     * Returns whatever the DAO insert returns; the item is not altered here.
     */
    internal suspend fun insertLabelItem(newLabelItem: LabelItem) =
        databaseLabelItemDao.insert(newLabelItem)

    /**
     * Returns the DAO insert result narrowed with toInt; values outside Int range wrap.
     */
    fun insertLabelItemText(newLabelItemText: LabelItemText) =
        databaseLabelItemTextDao.insert(newLabelItemText).toInt()

    /**
     * Suspends, so it must be called from a coroutine; returns the DAO insert result.
     */
    suspend fun insertLabelTemplate(dbLabelTemplateNew: LabelTemplate) =
        databaseLabelTemplateDao.insert(dbLabelTemplateNew)

    /**
     * Stores a template's items, first creating any GlobalText rows they reference but that do not
     * exist yet.
     */
    suspend fun saveGlobalTextsAndItems(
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
}
