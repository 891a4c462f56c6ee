/*
 * Converts stored product lots to DTOs that carry a product code instead of a product id, and back
 * again. Reads take lots from the DAO and look up each productId in the product repository. Saving
 * does the reverse, turning the code into an id before the insert.
 */
package ru.obmenia.scales.service.repository

import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.obmenia.scales.database.dao.LotOfProductDao
import ru.obmenia.scales.service.dto.LotOfProductDto
import ru.obmenia.scales.service.repository.base.ILotOfProductRepository
import ru.obmenia.scales.service.repository.base.IProductRepository

class LotOfProductRepositoryImpl @Inject constructor(
    private val databaseLotOfProductDao: LotOfProductDao,
    private val productRepository: IProductRepository
) : ILotOfProductRepository {
    // Lots whose product can't be found are left out
    override suspend fun getAll() =
        databaseLotOfProductDao.getAll()
            .filter { productRepository.getById(it.productId)?.code != null }
            .map { LotOfProductDto(it, productRepository.getById(it.productId)?.code!!) }

    override suspend fun getById(id: Long): LotOfProductDto? =
        databaseLotOfProductDao.getById(id)?.let {
            // The return inside the inline let leaves getById itself, so a lot whose product has
            // no code gives null, the same result as a missing lot.
            LotOfProductDto(it, productRepository.getById(it.productId)?.code ?: return null)
        }

    /**
     * This reads the same way as getAll, looking up the product once to filter and again to build
     * each DTO.
     */
    override suspend fun getByProductId(productId: Int) =
        databaseLotOfProductDao.getByProductId(productId)
            .filter { productRepository.getById(it.productId)?.code != null }
            .map { LotOfProductDto(it, productRepository.getById(it.productId)?.code!!) }

    override suspend fun deleteById(id: Long) =
        databaseLotOfProductDao.deleteById(id)

    override suspend fun deleteByProductId(productId: Int) =
        databaseLotOfProductDao.deleteByProductId(productId)

    /**
     * This is the only method that moves onto the IO dispatcher. The others run in the caller's
     * context.
     */
    override suspend fun deleteAllData() = withContext(Dispatchers.IO) {
        databaseLotOfProductDao.deleteAllData()
    }

    /**
     * If no product matches the code, nothing is inserted and the result is null. Otherwise the
     * result is whatever the DAO insert returns.
     */
    override suspend fun save(lot: LotOfProductDto): Long? =
        productRepository.getByCode(lot.productCode)?.let {
            lot.getLotOfProduct(it.id).let { lot -> databaseLotOfProductDao.insert(lot) }
        }

}
