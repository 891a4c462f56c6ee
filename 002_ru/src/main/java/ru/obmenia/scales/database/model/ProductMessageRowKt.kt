/*
 * Collapses joined product-message rows into one product's messages, sorted by number.
 */
@file:JvmName("ProductMessageRowKt")

package ru.obmenia.scales.database.model

/**
 * Every message takes the first row's productCode, and rows without a number are dropped.
 */
fun List<ProductMessageRow>.extractProductMessages(): List<ProductMessage> {
    return this.firstOrNull()?.let {
        this.asSequence()
            .filter { row -> row.number != null }
            .map { row ->
                ProductMessage(
                    it.productCode,
                    row.number!!,
                    row.text,
                    row.messageId
                )
            }
            .distinctBy { message ->
                Pair(message.productCode, message.number)
            }
            .sortedBy { message -> message.number }
            .toList()
    }.orEmpty()
}
