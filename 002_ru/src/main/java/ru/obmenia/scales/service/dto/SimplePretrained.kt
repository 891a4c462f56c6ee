/*
 * Converts a Pretrained record to a product code and number pair, with both defaulting to zero.
 */
package ru.obmenia.scales.service.dto

import ru.obmenia.scales.database.model.Pretrained

data class SimplePretrained(
  val productCode: Int = 0,
  val numbers: Int = 0
){
    constructor(pretrained: Pretrained): this(
            pretrained.productCode,
            pretrained.number
    )

    /**
     * The type is not stored here, so the caller must supply it.
     */
    fun getPretrained(type: Int): Pretrained = Pretrained(
            productCode,
            numbers,
            type
    )
}
