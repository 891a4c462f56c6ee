/*
 * Converts a product message between the database model and a Gson form whose fields need a Gson
 * version setting of 1.4 or more.
 */
package ru.obmenia.scales.service.dto

import com.google.gson.annotations.Since

import ru.obmenia.scales.database.model.ProductMessage

data class ProductMessagesDto(
        @Since(1.4) val number: Int,
        @Since(1.4) val text: String?,
        @Since(1.4) val messageId: Int?
){
    constructor(message: ProductMessage): this(
            message.number,
            message.text,
            message.messageId
    )

    /**
     * The DTO holds no product code, so the caller supplies it.
     */
    fun getDatabaseProductMessage(productCode: Int) = ProductMessage(
            productCode,
            number,
            text,
            messageId
    )
}
