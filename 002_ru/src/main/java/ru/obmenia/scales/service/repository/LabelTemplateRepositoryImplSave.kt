/*
 * Writes one LabelTemplateDto into the database through the DAOs held by
 * LabelTemplateRepositoryImpl. save first refreshes the template row and replaces its item rows.
 * It then walks the DTO items once, sorting each into lists of type-specific rows tied to the new
 * item id. Texts are inserted before anything that refers to them, because the special and global
 * text links need the generated text ids. Barcodes, graphics, datamatrices and image links follow,
 * and the template's cached bitmap is dropped at the end.
 */
package ru.obmenia.scales.service.repository

import ru.obmenia.scales.database.model.LabelImage
import ru.obmenia.scales.database.model.label.GlobalText
import ru.obmenia.scales.database.model.label.item.LabelItemBarcode
import ru.obmenia.scales.database.model.label.item.LabelItemDatamatrix
import ru.obmenia.scales.database.model.label.item.LabelItemGlobalText
import ru.obmenia.scales.database.model.label.item.LabelItemGraphic
import ru.obmenia.scales.database.model.label.item.LabelItemImage
import ru.obmenia.scales.database.model.label.item.LabelItemSpecialText
import ru.obmenia.scales.database.model.label.item.LabelItemText
import ru.obmenia.scales.service.dto.LabelImageDto
import ru.obmenia.scales.service.dto.LabelItemBarcodeDto
import ru.obmenia.scales.service.dto.LabelItemDatamatrixDto
import ru.obmenia.scales.service.dto.LabelItemGlobalTextDto
import ru.obmenia.scales.service.dto.LabelItemGraphicDto
import ru.obmenia.scales.service.dto.LabelItemImageDto
import ru.obmenia.scales.service.dto.LabelItemSpecialTextDto
import ru.obmenia.scales.service.dto.LabelItemTextDto
import ru.obmenia.scales.service.dto.LabelTemplateDto

/**
 * Holds the repository whose DAOs it calls and the template to persist; every call of save writes
 * the same DTO again.
 */
internal class LabelTemplateRepositoryImplSave(
    private val repository: LabelTemplateRepositoryImpl,
    private val labelTemplate: LabelTemplateDto
) {

    /**
     * Steps run in a fixed order: parent rows come before child rows, and old child rows are
     * deleted before new ones are written. The method suspends on each DAO call in turn.
     */
    suspend fun save() {

        val barcodes = mutableListOf<LabelItemBarcode>()
        val graphics = mutableListOf<LabelItemGraphic>()
        val datamatrices = mutableListOf<LabelItemDatamatrix>()
        val initialTexts = mutableListOf<LabelItemText>()
        // Each special or global text keeps its DTO next to its text row, so the generated text id
        // can later be found by looking up that row.
        val specialTextInternals = mutableListOf<Pair<LabelItemSpecialTextDto, LabelItemText>>()
        val globalTextInternals = mutableListOf<Pair<LabelItemGlobalTextDto, LabelItemText>>()


        // {item, image}
        val globalImages = mutableMapOf<Int /* item */, LabelItemImage>()

        // create base structure for template and item
        val labelTemplateEntity = repository.updateLabelTemplateData(labelTemplate)
        // Removes the template's old item rows before the loop creates new ones, so a save
        // replaces the item set rather than adding to it.
        repository.databaseLabelItemDao.deleteAllByTemplate(labelTemplate.id)

        // updateLabelItemData returns the stored item, and its id is the foreign key for every
        // type-specific row built below.
        labelTemplate.items.forEach { labelItemDto ->
            val item = repository.updateLabelItemData(labelItemDto, labelTemplateEntity)

            when (labelItemDto) {
                is LabelItemTextDto -> {
                    labelItemDto.apply {
                        val textInternal = LabelItemText(
                            id = idItemText,
                            item = item.id,
                            fontStyle = idFontStyle,
                            textAlign = textAlign,
                            orientation = orientation.code,
                            width = width,
                            height = height,
                            fontName = fontName,
                        )

                        // Only the two text subtypes are matched here; a plain text DTO goes only
                        // into initialTexts.
                        when (labelItemDto) {
                            is LabelItemSpecialTextDto -> specialTextInternals.add(Pair(labelItemDto, textInternal))
                            is LabelItemGlobalTextDto -> globalTextInternals.add(Pair(labelItemDto, textInternal))
                        }

                        // Every text row, plain or not, is collected so that all of them can be
                        // inserted in one batch.
                        initialTexts.add(textInternal)
                    }
                }

                is LabelItemBarcodeDto -> {
                    labelItemDto.apply {
                        LabelItemBarcode(
                            id = idBarcode,
                            item = item.id,
                            height = height,
                            width = width,
                            lineVerification = lineVerification,
                            orientation = orientation.code,
                            number = number,
                        ).also(barcodes::add)
                    }
                }

                is LabelItemGraphicDto -> {
                    labelItemDto.apply {
                        LabelItemGraphic(
                            id = idGraphic,
                            item = item.id,
                            xEnd = xEnd,
                            yEnd = yEnd,
                        ).also(graphics::add)
                    }
                }

                is LabelItemImageDto -> {
                    labelItemDto.apply {
                        deleted
                        // Reuses the stored image with the DTO's image id. If none exists, a new
                        // image row is created, so the link below always points to a stored image.
                        val inDatabaseImage = repository.databaseLabelImage.getById(image)
                            ?: run {
                                // The id returned by insert replaces the requested one in the
                                // copy, so the link uses the id the database actually stored.
                                LabelImage(
                                    id = image,
                                    number = LabelImageDto.getImageNumberById(image),
                                    src = "",
                                    width = 1,
                                    height = 1,
                                    false,
                                    false,
                                ).let { newImage ->
                                    newImage.copy(
                                        id = repository.databaseLabelImage.insert(newImage).toInt(),
                                    )
                                }
                            }

                        // Keyed by item id, so an item has at most one image link; deleteForItems
                        // later clears the old links for exactly these items.
                        globalImages[item.id] = LabelItemImage(
                            item = item.id,
                            image = inDatabaseImage.id,
                            orientation = orientation.code
                        )
                    }
                }

                is LabelItemDatamatrixDto -> {
                    labelItemDto.apply {
                        LabelItemDatamatrix(
                            id = idDatamatrix,
                            item = item.id,
                            height = height,
                            width = width,
                            orientation = orientation.code,
                        ).also(datamatrices::add)
                    }
                }

                else -> {
                    // Other item kinds keep only the base item row written above.
                    Unit
                }
            }
        }

        // drop texts for earlier items
        initialTexts.map(LabelItemText::item).toSet().forEach {
            repository.databaseLabelItemTextDao.deleteByLabelItemIdTransaction(it)
        }

        // insertAll returns one row id per text as Long, and these are narrowed to Int to match
        // the id fields.
        val insertedIds = repository.databaseLabelItemTextDao.insertAll(initialTexts)
        // Pairs rows with ids by position, so this relies on insertAll returning ids in input
        // order; zip stops at the shorter list.
        val pairs = initialTexts.zip(insertedIds.map { it.toInt() })
        // Keyed by the text row object itself, so a lookup with the same row from
        // specialTextInternals or globalTextInternals yields its new id. A missing key makes
        // mapNotNull skip that entry.
        val local = pairs.toMap()

        // #region special texts
        val specialTexts: List<LabelItemSpecialText> = specialTextInternals.mapNotNull { (source, text) ->
            val textId = local[text] ?: return@mapNotNull null

            with(source) {
                LabelItemSpecialText(
                    id = idItemSpecialText,
                    item_text = textId,
                    type = textType,
                    data = data,
                )
            }
        }

        // drop specials for earlier items
        specialTexts.map(LabelItemSpecialText::item_text).toSet().forEach {
            // Clears the old special rows tied to these text ids before the insert or update, so
            // each text keeps only the rows from this save.
            repository.databaseLabelItemSpecialTextDao.deleteByItemTextId(it)
        }
        // Ids are read after the delete, so rows just removed fall into the create list. For
        // example, if special id 7 still exists for another text, 7 stays in specialIds and is
        // updated rather than inserted.
        val specialIds = repository.databaseLabelItemSpecialTextDao.getAllIds().toSet()
        // insert not existing values
        val specialsToCreate: List<LabelItemSpecialText> = specialTexts.filterNot { it.id in specialIds }
        // update existing values
        val specialsToUpdate: List<LabelItemSpecialText> = specialTexts.filter { it.id in specialIds }

        // An empty list skips the DAO call entirely.
        if (specialsToCreate.isNotEmpty()) {
            repository.databaseLabelItemSpecialTextDao.insertAll(specialsToCreate)
        }
        if (specialsToUpdate.isNotEmpty()) {
            repository.databaseLabelItemSpecialTextDao.updateAll(specialsToUpdate)
        }
        // #endregion

        // #region global text
        val globalTextsInternal: List<Triple<GlobalText, LabelItemGlobalText, LabelItemGlobalTextDto>> =
            globalTextInternals.mapNotNull { (source, text) ->
                local[text]?.let { textId ->
                    Triple(
                        first = with(source) {
                            // Builds a global text row with the generated text "user text <id>"
                            // and deleted set to false. It is written only if its id is new, so
                            // an existing global text keeps its stored values.
                            GlobalText(
                                id = idGlobalText,
                                content = "user text $idGlobalText",
                                deleted = false,
                            )
                        },

                        second = with(source) {
                            LabelItemGlobalText(
                                id = idItemGlobalText,
                                item_text = textId,
                                globalText = idGlobalText,
                            )
                        },
                        third = source,
                    )
                }
            }

        val globalTextIds = repository.databaseLabelGlobalTextDao.getAllIds().toSet()
        val globalTexts = globalTextsInternal.map { it.first }
        // Global texts already present are left untouched. Only new ids are inserted, and this
        // happens before the link rows that refer to them.
        val newGlobalTexts = globalTexts.filterNot { it.id in globalTextIds }
        if (newGlobalTexts.isNotEmpty()) {
            repository.databaseLabelGlobalTextDao.insertAll(
                fonts = newGlobalTexts,
            )
        }

        // update globals
        // drop global for earlier items
        globalTextsInternal.map { it.second.item_text }.toSet().forEach {
            // Follows the same pattern as the special texts: links for these text ids are deleted,
            // then the ids are read again to split inserts from updates.
            repository.databaseLabelItemGlobalTextDao.deleteByItemTextId(it)
        }
        val globalIds = repository.databaseLabelItemGlobalTextDao.getAllIds().toSet()
        // insert not existing values
        val globalsToCreate: List<LabelItemGlobalText> =
            globalTextsInternal.map { it.second }.filterNot { it.id in globalIds }

        // update existing values
        val globalsToUpdate: List<LabelItemGlobalText> =
            globalTextsInternal.map { it.second }.filter { it.id in globalIds }

        if (globalsToCreate.isNotEmpty()) {
            repository.databaseLabelItemGlobalTextDao.insertAll(globalsToCreate)
        }

        if (globalsToUpdate.isNotEmpty()) {
            repository.databaseLabelItemGlobalTextDao.updateAll(globalsToUpdate)
        }
        // #endregion

        repository.databaseLabelItemBarcodeDao.insertAll(
            labelItemBarcodes = barcodes,
        )

        // No per-type delete comes before the barcode, graphic or datamatrix inserts in this
        // method.
        repository.databaseLabelItemGraphicDao.insertAll(
            labelItemGraphics = graphics,
        )

        repository.databaseLabelItemDatamatrixDao.insertAll(
            labelItemDatamatrixList = datamatrices,
        )

        repository.databaseLabelItemImage.run {
            // Old image links for the saved items are removed before the new ones are inserted,
            // matching the one-link-per-item map.
            deleteForItems(
                itemIds = globalImages.keys.toList()
            )

            insertAll(
                labelItemImages = globalImages.values.toList()
            )
        }


        // Runs after all type-specific rows are written, so it acts on the final rows of this
        // save.
        repository.databaseLabelTransactionDao.clearEmptyItemsForTemplate(
            labelId = labelTemplate.id
        )

        // Evicts the template from the bitmap cache so a render of the old layout is not reused.
        repository.labelTemplateBitmapHolder.removeFromCache(
            labelTemplateDto = labelTemplate
        )
    }
}
