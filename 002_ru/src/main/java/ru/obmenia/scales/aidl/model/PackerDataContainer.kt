/*
 * Immutable packer entry holding an id, a name, a password flag and a selection flag.
 */
package ru.obmenia.scales.aidl.model

data class PackerDataContainer(
    val id: Int, val name: String, val hasPassword: Boolean, val selected: Boolean
)
