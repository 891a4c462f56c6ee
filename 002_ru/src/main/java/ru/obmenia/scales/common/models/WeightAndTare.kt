package ru.obmenia.scales.common.models

import android.os.Parcel
import android.os.Parcelable

/**
 * Вес и Тара
 * @property weight {Double} вес
 * @property tare {Double} тара
 * @property stable {boolean} стабилизация веса. true - стабилен, false - пока еще в движении
 * @property overweight {Boolean} перевес
 * @property underweight {Boolean} недовес
 * @property showWeight {Boolean} показывать ли вес
 * @property turningOnSetZeroError {Boolean?} флаг ошибки при включении установки нуля
 */
data class WeightAndTare(
    val weight: Double,
    val tare: Double,
    val stable: Boolean,
    val overweight: Boolean,
    val underweight: Boolean,
    var showWeight: Boolean,
    val turningOnSetZeroError: Boolean? = null,
) : Parcelable {
    /**
     * Fields are read in exactly the order writeToParcel writes them. Any non-zero byte reads as
     * true. A value that is not a Boolean becomes null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean
    )

    /**
     * The order must stay in step with the Parcel constructor. Adding or reordering a field breaks
     * reading.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(weight)
        parcel.writeDouble(tare)
        parcel.writeByte(if (stable) 1 else 0)
        parcel.writeByte(if (overweight) 1 else 0)
        parcel.writeByte(if (underweight) 1 else 0)
        parcel.writeByte(if (showWeight) 1 else 0)
        // writeValue is used so a null flag survives the round trip instead of turning into false.
        parcel.writeValue(turningOnSetZeroError)
    }

    override fun describeContents(): Int = 0

    /**
     * Android finds the creator through this static CREATOR field.
     */
    companion object CREATOR : Parcelable.Creator<WeightAndTare> {
        override fun createFromParcel(parcel: Parcel): WeightAndTare {
            return WeightAndTare(parcel)
        }

        override fun newArray(size: Int): Array<WeightAndTare?> {
            return arrayOfNulls(size)
        }
    }

}
