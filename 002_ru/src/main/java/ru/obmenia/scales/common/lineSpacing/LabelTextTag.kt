/*
 * A named tag holding a line spacing multiplier and a font style id, filled from JSON by Gson and
 * passed between components as a Parcelable.
 */
package ru.obmenia.scales.common.lineSpacing

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class LabelTextTag(
    val name: String,
    @SerializedName("lineSpacingMultiplier")
    val lineSpace: Double,
    @SerializedName("fontStyle")
    val idFontStyle: Int
) : Parcelable {

    /**
     * Reads the fields in the order writeToParcel writes them; a null name becomes an empty
     * string.
     */
    constructor(source: Parcel) : this(source.readString() ?: "", source.readDouble(), source.readInt())

    override fun describeContents() = 0

    /**
     * The write order must match the Parcel constructor, or values land in the wrong fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.name)
        dest.writeDouble(this.lineSpace)
        dest.writeInt(this.idFontStyle)
    }

    companion object CREATOR : Parcelable.Creator<LabelTextTag> {
        const val ARG_LABEL_TEXT_TAG_NAME = "label_text_tag_name"

        override fun createFromParcel(source: Parcel): LabelTextTag = LabelTextTag(source)
        override fun newArray(size: Int): Array<LabelTextTag?> = arrayOfNulls(size)
    }
}
