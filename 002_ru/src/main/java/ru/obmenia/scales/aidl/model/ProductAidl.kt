/*
 * Carries a product record across a process boundary as an Android Parcelable. Two secondary
 * constructors copy fields from the database models Product and ProductMinimal. writeToParcel and
 * the Parcel constructor form a matched pair: they must write and read the same fields in the same
 * order with the same types. The CREATOR companion is what the Android framework calls to rebuild
 * instances on the receiving side.
 */
package ru.obmenia.scales.aidl.model

import android.os.Parcel
import android.os.Parcelable
import ru.obmenia.scales.database.model.Product
import ru.obmenia.scales.database.model.ProductMinimal

/**
 * Only code, name and price have no defaults, so a caller must always supply them; plu and
 * buttonNumber are nullable and come back as null after a parcel round trip.
 */
data class ProductAidl(
    val id: Int = 0,
    /**
     * Номер ШК товара
     */
    val code: Int,
    /**
     * PLU-код товара
     */
    val plu: Int?,

    val buttonNumber: Int?,

    /**
     * Наименование товара
     */
    val name: String,
    /**
     * Цена товара
     */
    val price: Double,

    val categoryId: String = "",

    val categoryName: String = "",

    val predictionAccuracyPercent: Double? = null,
    /**
     * Доп. св-ва продукта
     */
    val additionProductData: String? = null,

    val additionProductData2: String? = null,

    val additionProductData3: String? = null,

    val additionProductData4: String? = null,

    val additionProductData5: String? = null
): Parcelable {
    /**
     * ProductMinimal provides no category or prediction data, so categoryId and categoryName keep
     * their empty-string defaults and predictionAccuracyPercent stays null.
     */
    constructor(product: ProductMinimal): this(
        id = product.id,
        code = product.code,
        plu = product.pluNumber,
        buttonNumber = product.buttonNumber,
        name = product.name,
        price = product.price,
        // The product table holds only the first additional data field; the others stay null.
        additionProductData = product.additionProductData
    )

    /**
     * A null category becomes an empty string; any other category is stored as its toString text,
     * so an integer category 7 gives categoryId "7".
     */
    constructor(product: Product): this(
        id = product.id,
        code = product.code,
        plu = product.pluNumber,
        buttonNumber = product.buttonNumber,
        name = product.name,
        price = product.price,
        categoryId = product.category?.toString() ?: "",
        categoryName = "",
        predictionAccuracyPercent = null,
        // The product table holds only the first additional data field; the others stay null.
        additionProductData = product.additionProductData
    )

    // Поля читаются в том же порядке, в котором пишутся в writeToParcel
    constructor(parcel: Parcel): this(
        id = parcel.readInt(),
        code = parcel.readInt(),
        plu = parcel.readString()?.toIntOrNull(),
        buttonNumber = parcel.readString()?.toIntOrNull(),
        name = parcel.readString() ?: "",
        price = parcel.readDouble(),
        categoryId = parcel.readString() ?: "",
        categoryName = parcel.readString() ?: "",
        predictionAccuracyPercent = parcel.readDouble(),
        additionProductData = parcel.readString(),
        additionProductData2 = parcel.readString(),
        additionProductData3 = parcel.readString(),
        additionProductData4 = parcel.readString(),
        additionProductData5 = parcel.readString()
    )

    /**
     * Android looks this object up by the name CREATOR, and createFromParcel hands the parcel to
     * the Parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<ProductAidl> {
        override fun createFromParcel(parcel: Parcel): ProductAidl {
            return ProductAidl(parcel)
        }

        // Returns a null-filled array of the requested size for the framework to populate.
        override fun newArray(size: Int): Array<ProductAidl?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeInt(id)
            writeInt(code)
            // Nullable Ints are written as strings so that null stays distinct: plu 42 travels as
            // "42" and reads back as 42, while null travels as a null string and reads back as
            // null.
            writeString(plu?.toString())
            writeString(buttonNumber?.toString())
            writeString(name)
            writeDouble(price)
            writeString(categoryId)
            writeString(categoryName)
            // Читающая сторона всегда ожидает double
            writeDouble(predictionAccuracyPercent ?: 0.0)
            // The additional text fields are written last; a new field has to go at the same
            // position here and in the Parcel constructor, or every later read shifts.
            writeString(additionProductData)
            writeString(additionProductData2)
            writeString(additionProductData3)
            writeString(additionProductData4)
            writeString(additionProductData5)
        }
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }
}
