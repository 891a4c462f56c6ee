/*
 * Lists image formats with their protocol code and file extension, and looks them up by code,
 * extension or constant name.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension.common

import ru.obmenia.scales.common.base.IEnum
import ru.obmenia.scales.common.base.IEnumCompanion

@Suppress("SpellCheckingInspection")
enum class ImageType(override val code: Int, val extension: String) : IEnum {
    JPG(0x01, "jpg");

    companion object : IEnumCompanion<ImageType> {
        override fun getByCode(code: Int): ImageType {
            // Throws IllegalArgumentException on an unknown code, whereas getByCodeOrNull returns
            // null.
            return getByCodeOrNull(code) ?: throw IllegalArgumentException("Image type with code = $code not found")
        }

        fun getByExtension(extension: String): ImageType {
            // Matching is exact: "jpg" finds JPG, but "JPG" or ".jpg" throws.
            return values().find { it.extension == extension }
                ?: throw IllegalArgumentException("Image type with extension = $extension not found")
        }

        override fun getByCodeOrNull(code: Int): ImageType? {
            return values().find { it.code == code }
        }

        override fun getByNameOrNull(name: String): ImageType? {
            // Compares with the constant name, so "JPG" matches and "jpg" does not.
            return values().find { it.name == name }
        }
    }
}
