package ru.obmenia.scales.service.repository

import ru.obmenia.scales.database.model.Product
import ru.obmenia.scales.service.dto.ProductDto

/**
 * Сохранение одного товара
 */
internal suspend fun ProductRepositoryImpl.saveProduct(
    checkMessage: Boolean,
    productDto: ProductDto,
    checkCategory: Boolean,
    checkLabelTemplate: Boolean,
    usePinyin: Boolean
): Int {
    if (checkMessage) {
        checkProductMessage(productDto)
    }
    if (checkCategory) {
        checkProductCategory(productDto)
    }
    if (checkLabelTemplate) {
        checkProductLabelTemplate(productDto)
    }

    val newProduct = productDto.getProduct()
    // Lookup is by code, so a product whose code is already stored replaces that row.
    val existing = databaseProductDao.getByCode(newProduct.code)

    // Если в базе есть запись, то при обновлении указываем тот же id чтобы не появились дубли
    return if (existing != null) {
        // Reusing the stored id makes the update overwrite that row.
        val productToUpdate = newProduct.copy(id = existing.id)
        databaseProductDao.update(productToUpdate, usePinyin)
        // Both branches return the row id as an Int.
        existing.id.toInt()
    } else {
        databaseProductDao.insert(newProduct, usePinyin).toInt()
    }
}
