/*
 * Carries a label image between the database model and the service layer, and translates between
 * image numbers and ids so that number 0 takes id 5.
 */
package ru.obmenia.scales.service.dto

import ru.obmenia.scales.database.model.LabelImage

data class LabelImageDto(
    val id: Int = 0,
    val number: Int,
    val src: String,
    val width: Int,
    val height: Int,
    val deleted: Boolean = false,
    val needPrintingRostestCode: Boolean
) {
    val labelImage: LabelImage
        get() = LabelImage(id, number, src, width, height, deleted, needPrintingRostestCode)

    companion object {
        fun getLabelImageDtoFrom(labelImage: LabelImage?): LabelImageDto? {
            return if (labelImage == null) {
                null
            } else {
                LabelImageDto(
                    labelImage.id,
                    labelImage.number,
                    labelImage.src,
                    labelImage.width,
                    labelImage.height,
                    labelImage.deleted,
                    labelImage.needPrintingRostestCode
                )
            }
        }

        // Numbers 1 to 4 keep their value, 0 becomes id 5 and 5 or more shift up by one, so 5
        // becomes 6 and 7 becomes 8, keeping id 5 free for number 0.
        fun getImageIdByNumber(number: Int): Int {
            var number = number
            if (number == 0) {
                number = 5
            } else if (number >= 5) {
                number += 1
            }
            return number
        }

        // Reverses getImageIdByNumber: id 5 gives 0, ids above 5 drop by one (8 gives 7), and 1 to
        // 4 stay the same.
        fun getImageNumberById(id: Int): Int {
            var id = id
            if (id == 5) {
                id = 0
            } else if (id >= 5) {
                id -= 1
            }
            return id
        }
    }
}
