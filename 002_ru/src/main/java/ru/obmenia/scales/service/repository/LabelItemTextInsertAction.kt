/*
 * Inserts one label item text row through the repository's text DAO and returns the DAO's result
 * as an Int.
 */
package ru.obmenia.scales.service.repository

import kotlin.jvm.internal.Ref
import ru.obmenia.scales.database.model.label.LabelTemplate
import ru.obmenia.scales.database.model.label.item.LabelItemText

internal class LabelItemTextInsertAction(
	private val newLabelItemText: Ref.ObjectRef<*>,
	private val repository: LabelTemplateRepositoryImpl,
	private val dbLabelTemplateNew: LabelTemplate,
	private val newItems: Ref.ObjectRef<*>,
	private val newItemTexts: Ref.ObjectRef<*>,
	private val newItemSpecialTexts: Ref.ObjectRef<*>,
	private val newItemGlobalTexts: Ref.ObjectRef<*>,
	private val newItemBarcodes: Ref.ObjectRef<*>,
	private val newItemGraphics: Ref.ObjectRef<*>,
	private val newItemImages: Ref.ObjectRef<*>,
	private val newItemDatamatrix: Ref.ObjectRef<*>,
) {
	suspend operator fun invoke(): Int {
		// The Ref's element is cast when invoke runs, so it must hold a LabelItemText by then or a
		// ClassCastException is thrown.
		val labelTemplate = repository.databaseLabelItemTextDao.insert(newLabelItemText.element as LabelItemText)
		return labelTemplate.toInt()
	}
}
