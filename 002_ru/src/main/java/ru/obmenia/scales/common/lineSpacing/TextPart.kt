/*
 * Pairs a piece of text content with an optional tag name.
 */
package ru.obmenia.scales.common.lineSpacing

data class TextPart(
    val tagName: String?,
    val content: String
)
