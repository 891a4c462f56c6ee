/*
 * Adds a backup description string to the choose-setting data. The two secondary constructors
 * choose the mode: one wraps a single item in a list and passes false, the other passes true with
 * the given list. The primary constructor hands everything except the description to ChooseData
 * and keeps the description in its own field. The parcel constructor reads fields in the same
 * order that ChooseData writes them.
 */
package ru.obmenia.scales.service.ui.settings.items.details.data

import android.os.Parcel
import ru.obmenia.scales.service.ui.settings.items.base.ChooseItem

class BackupData(
        name: Int,
        definition: Int?,
        backupDescription: String,
        items: List<ChooseItem>,
        multiplyChoose: Boolean,
        chosenItems: List<ChooseItem>
): ChooseData(name, definition, items, multiplyChoose, chosenItems) {
    val backupDescription: String
    constructor(
        name: Int,
        definition: Int?,
        backupDescription: String,
        items: List<ChooseItem>,
        chosenItem: ChooseItem
    ) : this(name, definition, backupDescription, items, false, listOf(chosenItem))

    constructor(
        name: Int,
        definition: Int?,
        backupDescription: String,
        items: List<ChooseItem>,
        chosenItems: List<ChooseItem>
    ) : this(name, definition, backupDescription, items, true, chosenItems)
    /**
     * The description is assigned here because the primary-constructor parameter is not declared
     * as a property.
     */
    init {
        this.backupDescription = backupDescription
    }
    /**
     * The description is not in the parcel and becomes an empty string; a null item list throws NullPointerException.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        "",
        parcel.createTypedArrayList(ChooseItem.CREATOR)!!,
        parcel.readByte() != 0.toByte(),
        parcel.createTypedArrayList(ChooseItem.CREATOR)!!
    ) {
    }

}
