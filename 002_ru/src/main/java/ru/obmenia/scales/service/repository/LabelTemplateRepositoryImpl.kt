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
    private val scalesDatabase: ScalesDatabase,
    private val databaseLabelTemplateDao: LabelTemplateDao,
    private val databaseLabelItemDao: LabelItemDao,
    private val databaseLabelItemTextDao: LabelItemTextDao,
    private val databaseLabelItemGlobalTextDao: LabelItemGlobalTextDao,
    private val databaseLabelGlobalTextDao: GlobalTextDao,
    private val databaseLabelItemSpecialTextDao: LabelItemSpecialTextDao,
    private val databaseLabelItemBarcodeDao: LabelItemBarcodeDao,
    private val databaseLabelItemDatamatrixDao: LabelItemDatamatrixDao,
    private val databaseLabelItemGraphicDao: LabelItemGraphicDao,
    private val databaseLabelItemImage: LabelItemImageDao,
    private val databaseLabelImage: LabelImageDao,
    private val labelTemplateBitmapHolder: ILabelTemplateBitmapHolder,
    private val databaseLabelTransactionDao: LabelTransactionDao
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
                it.id.toInt() == 0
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
                            // A special-text item without its special part throws, which aborts
                            // the whole save.
                            if(labelItemDto.itemSpecial == null)
                            throw with(Exception()) {
                                LoggerApp.error(TAG, this.message, this)
                                this
                            }

                            updateLabelItemSpecialText(labelItemDto.itemSpecial!!, updatedLabelItemText)
                            // Skips both the global-text step and the deleted check below for this
                            // item.
                            continue
                        }

                        // A global-text item with no itemTextData keeps only its LabelItemText
                        // row, and continue also skips the deleted check.
                        if(labelItemDto.itemTextData == null) continue

                        updateLabelItemGlobalText(labelItemDto.itemTextData!!, updatedLabelItemText)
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

                // Runs after each new item has been written, so it is reached only when the
                // template has at least one item with id zero; it removes every item row of the
                // template, including those just inserted.
                if (labelTemplate.deleted) {
                    databaseLabelItemDao.deleteAllByTemplate(labelTemplate.id)
                }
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
                isOneBitPerPixel = false,
                isNegative = false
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
    private fun updateLabelItemData(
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
    private suspend fun updateLabelTemplateData(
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
     * Returns null when the template row is missing. With all = false the DAO is asked for items
     * with isDeleted false; with all = true null is passed instead of a flag.
     */
    override suspend fun getById(id: Int, all: Boolean): LabelTemplateDto? {
        val labelTemplate = withContext(Dispatchers.IO) {
            databaseLabelTemplateDao.getById(id)
        } ?: return null

        val labelItems = withContext(Dispatchers.IO) {
            databaseLabelItemDao.getAll(
                templateId = labelTemplate.id,
                isDeleted = if (all) null else false
            )
        }

        // mapNotNull drops any item whose detail row cannot be found, so the returned list can be
        // shorter than the stored item rows.
        val items: List<LabelItemDto> = labelItems.mapNotNull {
            when (it.type) {
                // Both lookups run for either text type, and itemTextData or itemSpecial is null
                // when its row does not exist; if the LabelItemText row itself is missing, the
                // item yields null and is dropped.
                ItemType.TEXT_SPECIAL, ItemType.TEXT_GLOBAL -> withContext(Dispatchers.IO) {
                    // isDeleted = null is passed here regardless of the all flag, which already
                    // filtered the base items.
                    val dataItemText = databaseLabelItemTextDao.getByLabelItem(
                        id = it.id,
                        isDeleted = null
                    )

                    val dataItemGlobalText =
                        databaseLabelItemGlobalTextDao.getDataByItem(it.id)
                    val dataItemSpecialText = databaseLabelItemSpecialTextDao.getByItem(it.id)

                    dataItemText?.let {
                        LabelItemTextDto(
                            idItem = it.idItem,
                            height = it.height,
                            width = it.width,
                            fontName = it.fontName,
                            idFontStyle = it.idFontStyle,
                            orientation = LabelItemOrientation.getByCodeOrStandard(it.orientation),
                            idItemText = it.id,
                            template = it.template,
                            x = it.x,
                            y = it.y,
                            deleted = it.deleted,
                            textAlign = it.textAlign,
                            itemTextData = dataItemGlobalText?.let {
                                LabelItemGlobalTextDto(
                                    idItemGlobalText = it.id,
                                    idItem = it.idItem,
                                    idGlobalText = it.idText
                                )
                            },
                            itemSpecial = dataItemSpecialText?.let {
                                LabelItemSpecialTextDto(
                                    idItemSpecialText = it.id,
                                    idItem = it.idItem,
                                    textType = it.textType,
                                    data = it.data
                                )
                            }
                        )
                    }
                }
                // The barcode's own id goes to idBarcode while idItem comes from the base item; a
                // null stored width becomes 25.
                ItemType.BARCODE -> withContext(Dispatchers.IO) {
                    databaseLabelItemBarcodeDao.getByItem(it.id)
                }?.let { item ->
                    LabelItemBarcodeDto(
                        idBarcode = item.id,
                        idItem = it.id,
                        template = it.template,
                        x = it.x,
                        y = it.y,
                        deleted = it.deleted,
                        height = item.height,
                        width = item.width ?: 25,
                        lineVerification = item.lineVerification,
                        orientation = LabelItemOrientation.getByCodeOrStandard(item.orientation),
                        number = item.number
                    )
                }
                // Built from the datamatrix row and the base item; the stored orientation code
                // goes through getByCodeOrStandard.
                ItemType.DATAMATRIX -> withContext(Dispatchers.IO) {
                    databaseLabelItemDatamatrixDao.getByItem(it.id)
                }?.let { item ->
                    LabelItemDatamatrixDto(
                        idDatamatrix = item.id,
                        idItem = it.id,
                        template = it.template,
                        x = it.x,
                        y = it.y,
                        deleted = it.deleted,
                        height = item.height,
                        width = item.width,
                        orientation = LabelItemOrientation.getByCodeOrStandard(item.orientation)
                    )
                }
                // An image item survives only if both its LabelItemImage row and the referenced
                // LabelImage row exist; image is taken from the LabelImage row's id.
                ItemType.IMAGE -> withContext(Dispatchers.IO) {
                    databaseLabelItemImage.getByItem(it.id)
                }?.let { item ->
                    databaseLabelImage.getById(item.image)?.let { labelImage ->
                        LabelItemImageDto(
                            idItem = it.id,
                            template = it.template,
                            x = it.x,
                            y = it.y,
                            deleted = it.deleted,
                            image = labelImage.id,
                            orientation = LabelItemOrientation.getByCodeOrStandard(item.orientation)
                        )
                    }
                }
                // Combines the base item's x and y with the graphic row's xEnd and yEnd into one
                // DTO.
                ItemType.GRAPHIC -> withContext(Dispatchers.IO) {
                    databaseLabelItemGraphicDao.getByItem(it.id)
                }?.let { item ->
                    LabelItemGraphicDto(
                        idGraphic = item.id,
                        idItem = it.id,
                        template = it.template,
                        x = it.x,
                        y = it.y,
                        deleted = it.deleted,
                        xEnd = item.xEnd,
                        yEnd = item.yEnd
                    )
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
            standardTemplateIdsMax = 10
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
}
