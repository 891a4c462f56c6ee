/*
 * Computes each product's name pinyin in order, suspending periodically and logging per-product
 * failures so one bad product doesn't stop the chunk.
 */
package ru.obmenia.scales.database.dao

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.database.model.Product

internal suspend fun calculatePinyinChunk(chunk: List<Product>) {
    for ((index, product) in chunk.withIndex()) {
        try {
            product.calculateNamePinyin()
            // Briefly yield every 100 products so the chunk doesn't hog the thread
            if (index % 100 == 0) {
                // Index 0 also matches, so a 250-item chunk pauses at 0, 100 and 200.
                delay(5)
            }
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation isn't swallowed by the generic catch below.
            throw e
        } catch (e: Exception) {
            LoggerApp.error("ProductDao", "error during pinyin calculation. Product: $product, error: $e")
        }
    }
}
