/*
 * Pairs an integer code with a Data payload that may be null.
 */
package ru.obmenia.scales.service.main.predict.visionAI.model

class ItemsListResponse(
    val code: Int,
    val data: Data?
)
