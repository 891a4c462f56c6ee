/*
 * Holds a product's id, code and name with five ranked counters and a total count, all defaulting
 * to zero.
 */
package ru.obmenia.scales.libPredictionDatabase

data class PredictionSumWithProduct(
    val productId: Long,
    val productCode:Int,
    val productName: String,
    val top1Count: Int = 0,
    val top2Count: Int = 0,
    val top3Count: Int = 0,
    val top4Count: Int = 0,
    val top5Count: Int = 0,
    val allCount: Int = 0,
)
