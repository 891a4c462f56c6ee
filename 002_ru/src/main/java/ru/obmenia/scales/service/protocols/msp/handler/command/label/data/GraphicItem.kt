/*
 * Holds the start and end coordinates of one graphic label item.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.label.data

data class GraphicItem(
    val x:Int,
    val y:Int,
    val xEnd:Int,
    val yEnd:Int,
)
