/*
 * Carries one scale reading, a weight and four status flags, through an Android Parcel. The Parcel
 * constructor must read fields in the order writeToParcel writes them, since a Parcel stores
 * values without names.
 */
package ru.obmenia.scales.service.sdk.scales

import android.os.Parcel
import android.os.Parcelable

data class WeightData(
    val weight: Double,
    val stable: Boolean,
    val overweight: Boolean,
    val underweight: Boolean,
    val showWeight: Boolean
) : Parcelable {

    /**
     * Each flag was written as 1 or 0, and any nonzero int reads back as true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readDouble(),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(weight)
        parcel.writeInt(if (stable) 1 else 0)
        parcel.writeInt(if (overweight) 1 else 0)
        parcel.writeInt(if (underweight) 1 else 0)
        parcel.writeInt(if (showWeight) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR because Parcelable unmarshalling looks up a field by that name.
     */
    companion object CREATOR : Parcelable.Creator<WeightData> {
        override fun createFromParcel(parcel: Parcel): WeightData {
            return WeightData(parcel)
        }

        override fun newArray(size: Int): Array<WeightData?> {
            return arrayOfNulls(size)
        }
    }
}
