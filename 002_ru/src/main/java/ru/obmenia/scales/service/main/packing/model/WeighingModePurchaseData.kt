/*
 * Holds one purchase line for weighing mode: the product, weight, price, discount price and the
 * two costs. Each of these is also kept as separate integer-part and fractional-part strings. The
 * update methods change a value and its split parts together, so assigning weight or price
 * directly leaves the parts stale. Weight is split to three places and money to two. Callers must
 * supply the initial split strings to the constructor, because nothing here derives them at
 * creation.
 */
package ru.obmenia.scales.service.main.packing.model

import ru.obmenia.scales.service.util.extensions.getIntAndFractionalParts
import ru.obmenia.scales.service.util.extensions.roundTo

class WeighingModePurchaseData(
    var product: WeighingModeProductData,
    var weight: Double,
    var price: Double,
    var discountPrice: Double,
    @field:WeighingModeDataTypeAnnotation(Double::class)
    var cost: String = "0.00",
    @field:WeighingModeDataTypeAnnotation(Double::class)
    var discountCost: String = "0.00",
    var intPartPrice: String,
    var fractPartPrice: String,
    var intPartDiscountPrice: String,
    var fractPartDiscountPrice: String,
    var intPartCost: String,
    var fractPartCost: String,
    var intPartDiscountCost: String,
    var fractPartDiscountCost: String,
    var intPartWeight: String,
    var fractPartWeight: String,
    @field:WeighingModeDataTypeAnnotation(Int::class)
    var quantity: Int = 1,
    @field:WeighingModeDataTypeAnnotation(Int::class)
    var weighingCount: Int = 0,
    @field:WeighingModeDataTypeAnnotation(String::class)
    val currencySign: String,
    @field:WeighingModeDataTypeAnnotation(String::class)
    val currencyText: String,
    @field:WeighingModeDataTypeAnnotation(Boolean::class)
    val availabilityMinUnitOfCurrency: Boolean
) {

    fun updateWeight(newWeight: Double) {
        this.weight = newWeight
        val intAndFractionalParts = newWeight.getIntAndFractionalParts(3)
        intPartWeight = intAndFractionalParts.first
        fractPartWeight = intAndFractionalParts.second
    }

    /**
     * The cost is stored as the text from roundTo(2). When rounding is true only the displayed
     * fractional part becomes "00", while cost and intPartCost still come from the unrounded
     * value.
     */
    fun updateCost(cost: Double, rounding: Boolean) {
        val intAndFractionalParts = cost.getIntAndFractionalParts(2)
        this.cost = cost.roundTo(2)
        intPartCost = intAndFractionalParts.first
        fractPartCost = if (rounding) "00" else intAndFractionalParts.second
    }

    fun updatePrice(price: Double) {
        val intAndFractionalParts = price.getIntAndFractionalParts(2)
        this.price = price
        intPartPrice = intAndFractionalParts.first
        fractPartPrice = intAndFractionalParts.second
    }

    /**
     * Mirrors updateCost for the discount fields, with the same "00" rule.
     */
    fun updateDiscountCost(cost: Double, rounding: Boolean) {
        val intAndFractionalParts = cost.getIntAndFractionalParts(2)
        discountCost = cost.roundTo(2)
        intPartDiscountCost = intAndFractionalParts.first
        fractPartDiscountCost = if (rounding) "00" else intAndFractionalParts.second
    }

    fun updateDiscountPrice(price: Double) {
        val intAndFractionalParts = price.getIntAndFractionalParts(2)
        this.discountPrice = price
        intPartDiscountPrice = intAndFractionalParts.first
        fractPartDiscountPrice = intAndFractionalParts.second
    }

    /**
     * Counts weighings of this line, starting from 0 by default; nothing in this class resets it.
     */
    fun updateWeighingCount() {
        this.weighingCount++
    }

}
