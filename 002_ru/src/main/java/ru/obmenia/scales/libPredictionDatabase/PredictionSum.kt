/*
 * Stores per-product prediction counters; all counts default to zero, so only productId must be
 * given.
 */
package ru.obmenia.scales.libPredictionDatabase

data class PredictionSum(
    val productId: Long,
    val top1Count: Int = 0,
    val top2Count: Int = 0,
    val top3Count: Int = 0,
    val top4Count: Int = 0,
    val top5Count: Int = 0,
    val allCount: Int = 0,
    val processedWithPredictionCount: Int = 0,
    val processedWithoutPredictionCount: Int = 0
)
