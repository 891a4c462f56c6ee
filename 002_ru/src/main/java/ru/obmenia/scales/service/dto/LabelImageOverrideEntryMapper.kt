package ru.obmenia.scales.service.dto

import ru.obmenia.scales.database.model.LabelImageOverride

/**
 * Отображает запись «ключ слота -> идентификатор изображения»
 * в сущность [LabelImageOverride].
 * Возвращает null, если ключ не соответствует [ProductDto.LABEL_IMAGE_KEY_REGEX].
 *
 * @param productCode идентификатор товара, для которого строится сопоставление
 */
internal class LabelImageOverrideEntryMapper(
    private val productCode: Int
) : (Map.Entry<String, Int>) -> LabelImageOverride? {

    override fun invoke(entry: Map.Entry<String, Int>): LabelImageOverride? {
        val pattern = entry.key
        val imageId = entry.value
        // A key that does not match, has no group 1, or has a slot outside Int range yields null.
        val slot = ProductDto.LABEL_IMAGE_KEY_REGEX.matchEntire(pattern)
            ?.groupValues?.getOrNull(1)?.toIntOrNull()
        return slot?.let { LabelImageOverride(productCode, it, imageId) }
    }
}
