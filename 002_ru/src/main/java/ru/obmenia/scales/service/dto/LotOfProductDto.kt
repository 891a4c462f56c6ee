/*
 * Moves a product lot between the LotOfProduct model, keyed by product id, and this form, keyed by
 * product code.
 */
package ru.obmenia.scales.service.dto

import com.google.gson.annotations.Since

import java.util.Date

import ru.obmenia.scales.database.model.LotOfProduct

data class LotOfProductDto(

    @Since(0.7)
    val id: Long = 0,

    @Since(0.7)
    val productCode: Int,

    @Since(0.7)
    val manufactureDate: Date,

    @Since(0.7)
    val shelfLifeDateTime: Date? = null
) {

    /**
     * The caller supplies the product code.
     */
    constructor(lotOfProduct: LotOfProduct, productCode: Int) : this(lotOfProduct.id, productCode, lotOfProduct.manufactureDate, lotOfProduct.shelfLifeDateTime)

    /**
     * The productId argument takes the place of productCode, which does not reach the model.
     */
    fun getLotOfProduct(productId: Int) = LotOfProduct(id, productId, manufactureDate, shelfLifeDateTime)
}
