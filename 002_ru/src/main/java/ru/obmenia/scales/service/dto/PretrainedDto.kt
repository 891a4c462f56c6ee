/*
 * Holds a pretrained record and converts it both ways with Pretrained, mapping numbers to number
 * and recognitionServiceId to recognitionType; simplePretrained drops the service id.
 */
package ru.obmenia.scales.service.dto

import ru.obmenia.scales.database.model.Pretrained

data class PretrainedDto(
    val productCode: Int = 0,
    val numbers: Int = 0,
    val recognitionServiceId : Int
){

    val pretrained: Pretrained
        get() = Pretrained(productCode, numbers, recognitionServiceId)

    val simplePretrained: SimplePretrained
        get() = SimplePretrained(productCode, numbers)

    constructor(pretrained: Pretrained) :this(
        pretrained.productCode,
        pretrained.number,
        pretrained.recognitionType
    )
}
