/*
 * Carries a scale reading with its tare through an Android Parcel, laid out like WeightData but
 * with tare written right after weight. The two layouts are not interchangeable, since reading one
 * as the other shifts every later field.
 */
package ru.obmenia.scales.service.sdk.scales

import android.os.Parcel
import android.os.Parcelable

data class WeightDataAndTare(
    val weight: Double,
    val tare: Double,
    val stable: Boolean,
    val overweight: Boolean,
    val underweight: Boolean,
    val showWeight: Boolean
) : Parcelable {

    /**
     * Both doubles come first, so tare is read second, before the four 1-or-0 flag ints.
     */
    constructor(parcel: Parcel) : this(
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(weight)
        parcel.writeDouble(tare)
        parcel.writeInt(if (stable) 1 else 0)
        parcel.writeInt(if (overweight) 1 else 0)
        parcel.writeInt(if (underweight) 1 else 0)
        parcel.writeInt(if (showWeight) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WeightDataAndTare> {
        override fun createFromParcel(parcel: Parcel): WeightDataAndTare {
            return WeightDataAndTare(parcel)
        }

        /**
         * Returns an array of nulls of the requested size for the caller to fill.
         */
        override fun newArray(size: Int): Array<WeightDataAndTare?> {
            return arrayOfNulls(size)
        }
    }
}
