/*
 * Image file extensions with codes 1 to 4 and lowercase names; findByCode returns null for any
 * other code, for example 0.
 */
package ru.obmenia.scales.common.models

enum class ImageExtension(
    val code: Int, val lowerCase: String
) {
    JPEG(1, "jpeg"),
    JPG(2, "jpg"),
    PNG(3, "png"),
    BMP(4, "bmp");

    companion object {
        fun findByCode(code: Int): ImageExtension? {
            for (element in ImageExtension.entries) {
                if (element.code == code) {
                    return element
                }
            }
            return null
        }
    }
}
