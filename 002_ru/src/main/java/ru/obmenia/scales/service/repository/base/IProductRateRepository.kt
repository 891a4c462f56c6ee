/*
 * Suspend storage of product rates: listing, saving, updating or deleting a rate by product code,
 * and bulk actualize, delete-old and clear operations.
 */
package ru.obmenia.scales.service.repository.base

import ru.obmenia.scales.aidl.model.ProductAidl
import ru.obmenia.scales.service.dto.ProductRateDto

interface IProductRateRepository {
    suspend fun getAll(): List<ProductRateDto>

    /**
     * category may be null. The results are AIDL product models, not rate DTOs.
     */
    suspend fun getFav(limit: Int, category: Int?): List<ProductAidl>

    suspend fun save(productRate: ProductRateDto)

    suspend fun updateRate(code: Int): Long

    suspend fun deleteRate(code: Int)

    suspend fun actualizeRate(): Int

    suspend fun clearAll()

    suspend fun deleteOldRate(): Int
}
