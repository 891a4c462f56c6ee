/*
 * Maps a key/image-id entry to a (slot, imageId) pair, parsing the slot from regex group 1;
 * returns null when the match or parse fails.
 */
package ru.obmenia.scales.service.dto

internal object LabelImageOverrideBySlotMapper : (Map.Entry<String, Int>) -> Pair<Int, Int>? {

    override fun invoke(entry: Map.Entry<String, Int>): Pair<Int, Int>? {
        val pattern = entry.key
        val imageId = entry.value
        val slot = ProductDto.LABEL_IMAGE_KEY_REGEX.matchEntire(pattern)?.groupValues?.getOrNull(1)?.toIntOrNull()
        return slot?.let { Pair(it, imageId) }
    }
}
