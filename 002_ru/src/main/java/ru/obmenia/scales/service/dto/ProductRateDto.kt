/*
 * Converts product rates between the database model and a Gson form in which productCode is
 * serialized only from version 0.17.
 */
package ru.obmenia.scales.service.dto

import com.google.gson.annotations.Since

import java.util.Date

import ru.obmenia.scales.database.model.ProductRate

data class ProductRateDto(
        @Since(0.1) val idProduct: Int? = null,
        @Since(0.1) val startDate: Date,
        @Since(0.1) val updateDate: Date,
        @Since(0.1) val rate: Float,
        @Since(.17) val productCode: Int? = null
) {
    constructor(productRate: ProductRate, idFromProduct: Int) : this(
            idFromProduct, productRate.startDate, productRate.updateDate, productRate.rate, productRate.product_code
    )

    /**
     * Prefers the DTO's productCode; if it is null and codeFromProduct is 5, the rate belongs to
     * product 5.
     */
    fun getProductRate(codeFromProduct: Int): ProductRate = ProductRate(productCode
            ?: codeFromProduct, startDate, updateDate, rate)

    /**
     * Returns null when productCode is null.
     */
    fun getProductRate(): ProductRate? = productCode?.let {
        ProductRate(it, startDate, updateDate, rate)
    }
}
