/*
 * Lets a printable item expose a packer string that may be null.
 */
package ru.obmenia.scales.service.hardware.printer.model.printable

interface IWithPackerData {
    val packer: String?
}
