/*
 * Holds one choose setting: a name id, an optional definition, the item list and the chosen items,
 * in either single or multiple mode. The mode decides which accessor works: chosenItems in
 * multiple mode and chosenItem in single mode, while the other one throws. As a Parcelable,
 * writeToParcel and the parcel constructor must keep the same field order: name, definition,
 * items, mode byte, chosen items.
 */
package ru.obmenia.scales.service.ui.settings.items.details.data

import android.os.Parcel
import android.os.Parcelable
import androidx.databinding.BaseObservable
import ru.obmenia.scales.service.ui.settings.items.base.ChooseItem

open class ChooseData : BaseObservable, Parcelable {
    val name: Int
    val items: List<ChooseItem>
    val definition: Int?

    // choose mode and chosen items
    private val _chosenItems: List<ChooseItem>
    val multiplyChoose: Boolean

    /**
     * Throws IllegalArgumentException in single mode, so callers must check multiplyChoose first.
     */
    val chosenItems: List<ChooseItem> get() {
        if (!multiplyChoose)
            throw IllegalArgumentException("cannot get chosen items for single choose")

        return _chosenItems
    }
    val chosenItem: ChooseItem get() {
        if (multiplyChoose)
            throw IllegalArgumentException("cannot get chosen item for multiply choose")

        // The single-item constructor always supplies one element, but the primary constructor
        // accepts an empty list with false, and then first() throws NoSuchElementException.
        return _chosenItems.first()
    }
    constructor(
        name: Int,
        definition: Int?,
        items: List<ChooseItem>,
        chosenItem: ChooseItem)
            : this(name, definition, items, false, listOf(chosenItem)) {}

    constructor(
        name: Int,
        definition: Int?,
        items: List<ChooseItem>,
        chosenItems: List<ChooseItem>)
            : this(name, definition, items, true, chosenItems) {}

    constructor(
        name: Int,
        definition: Int?,
        items: List<ChooseItem>,
        multiplyChoose: Boolean,
        chosenItems: List<ChooseItem>
    ) {
        this.name = name;
        this.definition = definition;
        this.items = items
        this.multiplyChoose = multiplyChoose
        this._chosenItems = chosenItems
    }

    /**
     * Reads back in writeToParcel order, and readValue lets a null definition round-trip. The !!
     * throws NullPointerException if a list comes back null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.createTypedArrayList(ChooseItem.CREATOR)!!,
        parcel.readByte() != 0.toByte(),
        parcel.createTypedArrayList(ChooseItem.CREATOR)!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(name)
        // writeValue is used because definition is nullable; it writes a type tag that readValue
        // needs.
        parcel.writeValue(definition)
        parcel.writeTypedList(items)
        // The flag is stored as byte 1 or 0, and the reader treats any non-zero byte as true.
        parcel.writeByte(if (multiplyChoose) 1 else 0)
        parcel.writeTypedList(_chosenItems)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ChooseData> {
        override fun createFromParcel(parcel: Parcel): ChooseData {
            return ChooseData(parcel)
        }

        override fun newArray(size: Int): Array<ChooseData?> {
            return arrayOfNulls(size)
        }
    }
}
