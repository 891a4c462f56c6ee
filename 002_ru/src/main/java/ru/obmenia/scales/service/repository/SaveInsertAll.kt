/*
 * Stores a prepared batch of label template data by handing nine boxed lists, one per kind of
 * label element, to the matching insertAll methods of the repository's DAOs. Each box is read only
 * when invokeSuspend runs, so it inserts whatever list the box holds at that moment.
 */
package ru.obmenia.scales.service.repository

import java.util.ArrayList
import kotlin.jvm.internal.Ref

internal class SaveInsertAll(private val repository: LabelTemplateRepositoryImpl, private val newItems: Ref.ObjectRef<Any?>, private val newItemTexts: Ref.ObjectRef<Any?>, private val newItemGlobalTexts: Ref.ObjectRef<Any?>, private val newItemSpecialTexts: Ref.ObjectRef<Any?>, private val newItemBarcodes: Ref.ObjectRef<Any?>, private val newItemDatamatrix: Ref.ObjectRef<Any?>, private val newItemGraphics: Ref.ObjectRef<Any?>, private val newImages: Ref.ObjectRef<Any?>, private val newItemImages: Ref.ObjectRef<Any?>) {
    // The collected lists are stored untyped; each one is handed to the DAO of its own element type
    fun invokeSuspend(): Any? {
        // Inserts run one after another in this fixed order. If any box holds null or something
        // other than an ArrayList, the cast throws and no later insert in this method runs.
        repository.databaseLabelItemDao.insertAll(newItems.element as ArrayList<Nothing>)
        repository.databaseLabelItemTextDao.insertAll(newItemTexts.element as ArrayList<Nothing>)
        repository.databaseLabelItemGlobalTextDao.insertAll(newItemGlobalTexts.element as ArrayList<Nothing>)
        repository.databaseLabelItemSpecialTextDao.insertAll(newItemSpecialTexts.element as ArrayList<Nothing>)
        repository.databaseLabelItemBarcodeDao.insertAll(newItemBarcodes.element as ArrayList<Nothing>)
        repository.databaseLabelItemDatamatrixDao.insertAll(newItemDatamatrix.element as ArrayList<Nothing>)
        repository.databaseLabelItemGraphicDao.insertAll(newItemGraphics.element as ArrayList<Nothing>)
        repository.databaseLabelImage.insertAll(newImages.element as ArrayList<Nothing>)
        // Only the result of this last insertAll is returned.
        return repository.databaseLabelItemImage.insertAll(newItemImages.element as ArrayList<Nothing>)
    }
}
