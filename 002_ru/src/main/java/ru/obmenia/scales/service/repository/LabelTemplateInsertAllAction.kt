/*
 * Writes eight lists of label item rows in a fixed order: items, texts, global texts, special
 * texts, barcodes, datamatrix, graphics, then images, each through its own repository DAO. The
 * lists are read from the Ref holders only when invoke runs, so they can be filled after
 * construction.
 */
package ru.obmenia.scales.service.repository

import kotlin.jvm.internal.Ref

internal class LabelTemplateInsertAllAction(
	private val repository: LabelTemplateRepositoryImpl,
	private val newItems: Ref.ObjectRef<*>,
	private val newItemTexts: Ref.ObjectRef<*>,
	private val newItemGlobalTexts: Ref.ObjectRef<*>,
	private val newItemSpecialTexts: Ref.ObjectRef<*>,
	private val newItemBarcodes: Ref.ObjectRef<*>,
	private val newItemDatamatrix: Ref.ObjectRef<*>,
	private val newItemGraphics: Ref.ObjectRef<*>,
	private val newItemImages: Ref.ObjectRef<*>,
) {
	suspend operator fun invoke(): Any? {
		// Each element must be an ArrayList at call time; the cast does not check element types.
		repository.databaseLabelItemDao.insertAll(newItems.element as ArrayList<Nothing>)
		repository.databaseLabelItemTextDao.insertAll(newItemTexts.element as ArrayList<Nothing>)
		repository.databaseLabelItemGlobalTextDao.insertAll(newItemGlobalTexts.element as ArrayList<Nothing>)
		repository.databaseLabelItemSpecialTextDao.insertAll(newItemSpecialTexts.element as ArrayList<Nothing>)
		repository.databaseLabelItemBarcodeDao.insertAll(newItemBarcodes.element as ArrayList<Nothing>)
		repository.databaseLabelItemDatamatrixDao.insertAll(newItemDatamatrix.element as ArrayList<Nothing>)
		repository.databaseLabelItemGraphicDao.insertAll(newItemGraphics.element as ArrayList<Nothing>)
		// Only the image insert's result is returned; the earlier inserts' results are dropped.
		return repository.databaseLabelItemImage.insertAll(newItemImages.element as ArrayList<Nothing>)
	}
}
