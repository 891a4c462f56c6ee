/*
 * Implemented by printers that can advance paper by a step count, returning an Int.
 */
package ru.obmenia.scales.service.hardware.printer.base

interface PageFeedable {
    fun feedPage(step: Int): Int
}
