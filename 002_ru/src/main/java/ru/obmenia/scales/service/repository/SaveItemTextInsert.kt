/*
 * Inserts one LabelItemText, taken from a shared box, through the repository's text DAO and
 * returns the insert result as an Int.
 */
package ru.obmenia.scales.service.repository

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import ru.obmenia.scales.database.model.label.LabelTemplate
import ru.obmenia.scales.database.model.label.item.LabelItemText

internal class SaveItemTextInsert(private val newLabelItemText: Ref.ObjectRef<Any?>, private val repository: LabelTemplateRepositoryImpl, private val dbLabelTemplateNew: LabelTemplate, private val continuation: Continuation<*>, private val newItems: Ref.ObjectRef<Any?>, private val newItemTexts: Ref.ObjectRef<Any?>, private val newItemSpecialTexts: Ref.ObjectRef<Any?>, private val newItemGlobalTexts: Ref.ObjectRef<Any?>, private val newItemBarcodes: Ref.ObjectRef<Any?>, private val newItemGraphics: Ref.ObjectRef<Any?>, private val newImages: Ref.ObjectRef<Any?>, private val newItemImages: Ref.ObjectRef<Any?>, private val newItemDatamatrix: Ref.ObjectRef<Any?>) {
    fun invokeSuspend(): Int {
        // The box must hold a LabelItemText, or the cast throws before anything is inserted. toInt
        // makes the result fit the Int return type and cuts off any wider value.
        return repository.databaseLabelItemTextDao.insert(newLabelItemText.element as LabelItemText).toInt()
    }
}
