/*
 * Calls calculateNamePinyin on every product in one chunk, in list order; an empty chunk does
 * nothing.
 */
package ru.obmenia.scales.database.dao

import ru.obmenia.scales.database.model.Product

internal fun calculateChunkNamePinyin(chunk: List<Product>) {
    chunk.forEach { item ->
        item.calculateNamePinyin()
    }
}
