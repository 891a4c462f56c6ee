/*
 * Carries a packer's id, name, password and selected flag, converting to and from the Packer
 * model.
 */
package ru.obmenia.scales.service.dto

import com.google.gson.annotations.Since

import ru.obmenia.scales.database.model.Packer

data class PackerDto(

    @Since(0.3)
    val id: Int = 0,

    @Since(0.3)
    val name: String,

    @Since(0.4)
    val password: String? = null,

    @Since(0.3)
    val selected: Boolean
) {

    constructor(packer: Packer) : this(packer.id, packer.name, packer.password, packer.selected)

    fun getPacker() = Packer(id, name, password, selected)

    companion object {
        // Each call builds a new placeholder with id 0, no password and not selected.
        fun defaultPacker() = PackerDto(0, "UNKNOWN", null, false)
    }
}
