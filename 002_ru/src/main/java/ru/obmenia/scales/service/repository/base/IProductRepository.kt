/*
 * Suspend contract for the product catalogue kept as ProductDto, addressed by code, id, PLU or
 * button number. Reads return lists, single nullable products, Int arrays of keys, or a Flow of
 * product lists. save takes three flags, for message, category and label template checks, and each
 * defaults to true. The category operations discard, rebind or delete the products tied to a
 * category id. saveProductsFromJsonFile imports a JSON file using the rate and lot repositories
 * passed to it, takes optional Metrics, and declares FileNotFoundException and
 * FileSystemException. getBySql takes raw SQL with optional args and returns ProductMinimal rows.
 */
package ru.obmenia.scales.service.repository.base

import java.io.File
import java.io.FileNotFoundException

import kotlin.io.FileSystemException

import kotlinx.coroutines.flow.Flow

import ru.obmenia.scales.database.model.ProductMinimal
import ru.obmenia.scales.service.dto.ProductDto
import ru.obmenia.scales.service.main.backup.handlers.Metrics

interface IProductRepository {
    suspend fun getAllFlow(): Flow<List<ProductDto>>

    suspend fun save(productDto: ProductDto, checkMessage: Boolean = true, checkCategory: Boolean = true, checkLabelTemplate: Boolean = true): Int
    suspend fun deleteAll()
    suspend fun getAll(): List<ProductDto>
    suspend fun clearAll()
    suspend fun getByCode(code: Int): ProductDto?
    suspend fun getById(id: Int): ProductDto?
    suspend fun deleteByCode(code: Int)
    suspend fun getByPlu(plu: Int): ProductDto?
    suspend fun getAllCodes(): Array<Int>
    suspend fun getAllPlu(): Array<Int>
    suspend fun getAllId(): Array<Int>
    suspend fun getAllButtonNumbers(): Array<Int>
    suspend fun setButtonNumber(plu: Int, buttonNumber: Int)
    suspend fun getByButtonNumber(buttonNumber: Int): ProductDto?
    suspend fun deleteByPLU(plu: Int)
    suspend fun discardProductCategory(idCategory: Int)
    suspend fun discardAllProductsCategory()
    suspend fun deleteProductsFromCategory(idCategory: Int)
    suspend fun deleteProductsWithCategory()
    suspend fun rebindProductCategory(idCategory: Int, idCategoryForRebind: Int)
    @Throws(FileNotFoundException::class, FileSystemException::class)
    suspend fun saveProductsFromJsonFile(
        jsonFile: File,
        clearAll: Boolean,
        needRemoveProductId: Boolean,
        productRateRepository: IProductRateRepository,
        lotOfProductRepository: ILotOfProductRepository,
        metrics: Metrics? = null
    )

    suspend fun getBySql(sql: String, args: Array<Any> = emptyArray()): List<ProductMinimal>
}
