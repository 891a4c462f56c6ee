/*
 * Holds the JSON parameters of the clear-unused-labels command.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension

data class ClearUnusedLabelsJson(
    // null = любая
    val labelTemplateNumber: Int? = null
)
