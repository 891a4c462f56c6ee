/*
 * Carries either a body or an error string through a Parcel, chosen by the success flag. The
 * parcel holds one flag byte followed by one string.
 */
package ru.obmenia.scales.aidl.model

import android.os.Parcel
import android.os.Parcelable

class Response private constructor(
    val success: Boolean,
    private val mBody: String? = null,
    private val mError: String? = null
) : Parcelable {

    /**
     * Throws unless success. The !! holds because the success factory always sets mBody.
     */
    val body: String
        get() {
            if (!success) {
                throw IllegalArgumentException("Unsuccessful response have not body")
            }
            return mBody!!
        }

    val error: String
        get() {
            if (success) {
                throw IllegalArgumentException("Successful response have not error")
            }
            return mError!!
        }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The reader expects exactly this order: the flag byte, then one string.
        parcel.writeByte(if (success) 1.toByte() else 0.toByte())
        if (success) {
            parcel.writeString(body)
        } else {
            parcel.writeString(error)
        }
    }

    override fun toString(): String {
        // Each branch reads only the getter matching success, so toString never throws.
        return if (success) "success: $success; body: $body" else "success: $success; error: $error"
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Response> {
        fun success(body: String) = Response(success = true, mBody = body)

        fun error(error: String) = Response(false, mError = error)

        override fun createFromParcel(parcel: Parcel): Response {
            // Any byte other than 1 yields an error response. A null string makes !! throw.
            return if (parcel.readByte().toInt() == 1) {
                success(parcel.readString()!!)
            } else {
                error(parcel.readString()!!)
            }
        }

        override fun newArray(size: Int): Array<Response?> {
            return arrayOfNulls(size)
        }

    }
}
