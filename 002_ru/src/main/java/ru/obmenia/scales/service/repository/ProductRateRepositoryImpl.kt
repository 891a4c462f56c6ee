/*
 * Reads and writes product ratings through ProductRateDao and uses ProductDao to link each rating
 * to a product by id or code. Reads return ProductRateDto or ProductAidl wrappers, while save
 * resolves the product before inserting. The remaining methods call ProductRateDao directly and
 * return its result unchanged.
 */
package ru.obmenia.scales.service.repository

import javax.inject.Inject

import ru.obmenia.scales.aidl.model.ProductAidl
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.database.dao.ProductDao
import ru.obmenia.scales.database.dao.ProductRateDao
import ru.obmenia.scales.service.dto.ProductRateDto
import ru.obmenia.scales.service.repository.base.IProductRateRepository

class ProductRateRepositoryImpl @Inject constructor(
    private var databaseProductRateDao: ProductRateDao,
    private var databaseProductDao: ProductDao
) :
    IProductRateRepository {

    private val TAG = "ProductRateDtoRepo"

    override suspend fun getFav(limit: Int, category: Int?): List<ProductAidl> {
        LoggerApp.debug(TAG, "actualize rate")
        // Each favourite row from the DAO, limited by limit and an optional category, becomes one
        // ProductAidl in DAO order.
        return databaseProductRateDao.getFav(limit, category).map { ProductAidl(it) }
    }

    override suspend fun getAll(): List<ProductRateDto> {
        LoggerApp.debug(TAG, "get all rate")

        val allProductRate = databaseProductRateDao.getAll()

        val resultList = mutableListOf<ProductRateDto>()

        allProductRate.forEach {
            // A rating whose product_code matches no product is skipped, so the result can be
            // shorter than the DAO list.
            ProductRateDto(
                productRate = it,
                idFromProduct = databaseProductDao.getByCode(it.product_code)?.id
                    ?: return@forEach //рейтинг без товара пропускаем
            ).apply { resultList.add(this) }
        }

        return resultList
    }

    override suspend fun clearAll() {
        databaseProductRateDao.clearAll()
    }

    override suspend fun save(productRate: ProductRateDto) {
        // With no product id, the DTO's own rating is inserted, and nothing is saved if
        // getProductRate() gives null.
        if (productRate.idProduct == null) {
            //нет id товара - сохраняем рейтинг как есть

            productRate.getProductRate()?.let {
                databaseProductRateDao.insert(it)
            } ?: return

        } else {
            // Looks up the product by id first and then by productCode; if both miss, nothing is
            // saved.
            var product = databaseProductDao.getById(productRate.idProduct!!)
                ?: productRate.productCode?.let {
                    databaseProductDao.getByCode(it)
                }

            product?.apply {
                // The rating is built with the found product's code, not the DTO's.
                productRate.getProductRate(code).let {
                    databaseProductRateDao.insert(it)
                }
            }
        }
    }

    override suspend fun deleteRate(code: Int) {
        databaseProductRateDao.deleteRate(code)
    }

    override suspend fun deleteOldRate(): Int {
        LoggerApp.debug(TAG, "delete old rate")
        return databaseProductRateDao.delete()
    }

    override suspend fun updateRate(code: Int): Long {
        LoggerApp.debug(TAG, "update rate for $code")
        return databaseProductRateDao.update(code)

    }

    override suspend fun actualizeRate(): Int {
        LoggerApp.debug(TAG, "actualize rate")
        return databaseProductRateDao.actualize()
    }
}
