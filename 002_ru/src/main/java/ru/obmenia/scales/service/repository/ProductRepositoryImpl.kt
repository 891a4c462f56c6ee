/*
 * Keeps the app's products in the local database and hands them out as ProductDto objects. Most
 * methods switch to Dispatchers.IO and pass the call to a product data source that is obtained
 * lazily, so each source is built only on its first get(). Saving can first add placeholder
 * message, category and label template rows that the product refers to, then inserts or updates
 * the product by its code. Deletes that remove products also remove markings stored under the same
 * product code. Bulk JSON import picks one of three data sources from a setting.
 */
package ru.obmenia.scales.service.repository

import android.util.Log
import androidx.sqlite.db.SimpleSQLiteQuery
import dagger.Lazy
import java.io.File
import java.io.FileNotFoundException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.database.dao.CategoryDao
import ru.obmenia.scales.database.dao.MarkingDao
import ru.obmenia.scales.database.dao.MessageDao
import ru.obmenia.scales.database.dao.ProductDao
import ru.obmenia.scales.database.dao.label.LabelTemplateDao
import ru.obmenia.scales.database.model.Category
import ru.obmenia.scales.database.model.Message
import ru.obmenia.scales.database.model.ProductMinimal
import ru.obmenia.scales.database.model.enums.InteractionWithDataType
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.database.model.label.LabelTemplate
import ru.obmenia.scales.service.dto.ProductDto
import ru.obmenia.scales.service.dto.ProductDto.Companion.toProductDtoWithAddInfo
import ru.obmenia.scales.service.main.backup.handlers.Metrics
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.repository.base.ILotOfProductRepository
import ru.obmenia.scales.service.repository.base.IProductRateRepository
import ru.obmenia.scales.service.repository.base.IProductRepository
import ru.obmenia.scales.service.repository.datasource.LocalNativeProductDataSource
import ru.obmenia.scales.service.repository.datasource.LocalProductDataSource
import ru.obmenia.scales.service.repository.datasource.RemoteServiceProductDataSource

/**
 * Message, category, label template and marking rows are reached through their DAOs directly,
 * while products go only through the injected data sources.
 */
class ProductRepositoryImpl @Inject constructor(
    private val databaseMessageDao: MessageDao,
    private val databaseCategoryDao: CategoryDao,
    private val databaseLabelTemplateDao: LabelTemplateDao,
    private val databaseMarkingDao: MarkingDao,
    private val settings: ISettingsManager,
    private val localProductDataSource: Lazy<LocalProductDataSource>,
    private val remoteServiceProductDataSource: Lazy<RemoteServiceProductDataSource>,
    private val localNativeProductDataSource: Lazy<LocalNativeProductDataSource>,
) : IProductRepository {

    /**
     * Log tag shared by every log call in this class except the import method, which logs under
     * its own literal tag.
     */
    internal val TAG: String = "ProductDtoRepo"

    /** The product DAO that the local data source saves through. */
    internal val databaseProductDao: ProductDao get() = localProductDataSource.get().productDao

    /**
     * Upserts one product by its code and returns the row id; each check flag, when true, adds the
     * matching referenced row first if it is missing.
     */
    override suspend fun save(
        productDto: ProductDto,
        checkMessage: Boolean,
        checkCategory: Boolean,
        checkLabelTemplate: Boolean,
    ): Int {
        // Read before the dispatcher switch; String.toBoolean() gives true only for "true" in any
        // letter case, so a missing or other value turns pinyin off.
        val isUsePinYin: Boolean =
            settings.get(SettingType.USE_PINYIN).toBoolean()

        return withContext(Dispatchers.IO) {
            // Make sure referenced message, category and label template exist before saving
            if (checkMessage) checkProductMessage(productDto)
            if (checkCategory) checkProductCategory(productDto)
            if (checkLabelTemplate) checkProductLabelTemplate(productDto)
            val product = productDto.getProduct()
            // Fetched once so the lookup and the insert or update go through the same source
            // instance.
            val dataSource = localProductDataSource.get()
            // Matching is by product code; the update keeps the stored id so the existing row is
            // the one changed. Returns the new row id on insert, the existing row's id on update.
            val localProduct = dataSource.getProductByCode(product.code)
            // For example, if code 100 is already stored with id 7 and the incoming product has id
            // 0, the row with id 7 is updated and 7 is returned; with no stored match the id from
            // the insert, a Long, is narrowed to Int.
            if (localProduct == null) {
                dataSource.insertProduct(product, isUsePinYin).toInt()
            } else {
                dataSource.updateProduct(product.copy(id = localProduct.id), isUsePinYin)
                localProduct.id
            }
        }
    }

    /**
     * Does nothing when the product has no message id.
     */
    private suspend fun checkProductMessage(productDto: ProductDto) {
        productDto.message?.let { id ->
            checkMessageById(id)
        }
    }

    /**
     * Inserts a placeholder Message with this id, empty text and false, so the product's reference
     * points at a real row.
     */
    private suspend fun checkMessageById(id: Int) {
        Log.d(TAG, "checkProductMessage: $id")
        val message = databaseMessageDao.getById(id)
        if (message != null) return
        databaseMessageDao.insert(Message(id, "", false))
    }

    /**
     * Does nothing when the product has no category id.
     */
    private suspend fun checkProductCategory(productDto: ProductDto) {
        productDto.category?.let { id ->
            checkCategoryById(id)
        }
    }

    /**
     * A missing category is created with its id as its name, so id 12 becomes a category named
     * "12".
     */
    private suspend fun checkCategoryById(id: Int) {
        Log.d(TAG, "checkProductCategory: $id")
        val category = databaseCategoryDao.getById(id)
        if (category != null) return
        val newCategory = Category(id, "$id")
        databaseCategoryDao.insert(newCategory)
    }

    /**
     * Does nothing when the product has no label template id.
     */
    private suspend fun checkProductLabelTemplate(productDto: ProductDto) {
        productDto.labelTemplate?.let { id ->
            checkLabelTemplateById(id)
        }
    }

    /**
     * A missing template is created with null name and width, height 0 and not deleted.
     */
    private suspend fun checkLabelTemplateById(id: Int) {

        Log.d(TAG, "checkProductLabelTemplate: $id")
        val labelTemplate = databaseLabelTemplateDao.getById(id)
        if (labelTemplate != null) return
        val newLabelTemplate = LabelTemplate(id = id, name = null, width = null, height = 0, deleted = false)
        databaseLabelTemplateDao.insert(newLabelTemplate)
    }

    /**
     * Returns null when no product has this id; otherwise the row is turned into a DTO with its
     * additional info.
     */
    override suspend fun getById(id: Int): ProductDto? {
        return withContext(Dispatchers.IO) {
            val productDto = localProductDataSource.get().getProductByIdWithMessages(id)
            productDto?.let { it.toProductDtoWithAddInfo() }
        }
    }

    /**
     * Same lookup-and-convert pattern as getById, keyed by PLU number; null when none matches.
     */
    override suspend fun getByPlu(plu: Int): ProductDto? {
        return withContext(Dispatchers.IO) {
            val productWithAdd = localProductDataSource.get().getProductByPluWithAdditionalMessages(plu)
            productWithAdd?.let { it.toProductDtoWithAddInfo() }
        }
    }

    /**
     * Same pattern keyed by product code; null when none matches.
     */
    override suspend fun getByCode(code: Int): ProductDto? {
        return withContext(Dispatchers.IO) {
            val productDto = localProductDataSource.get().getProductByCodeWithAdditionalInfo(code)
            productDto?.let { it.toProductDtoWithAddInfo() }
        }
    }

    /**
     * Same pattern keyed by button number; null when none matches.
     */
    override suspend fun getByButtonNumber(buttonNumber: Int): ProductDto? {
        return withContext(Dispatchers.IO) {
            val productDto = localProductDataSource.get().getProductByButtonNumberWithMessages(buttonNumber)
            productDto?.let { it.toProductDtoWithAddInfo() }
        }
    }

    override suspend fun getBySql(sql: String, args: Array<Any>): List<ProductMinimal> {
        LoggerApp.debug(TAG, "getting products by sql: $sql")
        return withContext(Dispatchers.IO) {
            // The string is wrapped as given, with args bound to its parameters. Its result columns
            // must match what getProducts maps into ProductMinimal.
            localProductDataSource.get().getProducts(query = SimpleSQLiteQuery(sql, args))
        }
    }

    /**
     * Only products are removed here; marking rows are left untouched, unlike the per-product
     * delete methods.
     */
    override suspend fun deleteProductsFromCategory(idCategory: Int) {
        LoggerApp.debug(TAG, "deleting product from: $idCategory category")
        withContext(Dispatchers.IO) {
            localProductDataSource.get().deleteProductsFromCategory(idCategory)
        }
    }

    override suspend fun deleteProductsWithCategory() {
        LoggerApp.debug(TAG, "deleting all products with category")
        withContext(Dispatchers.IO) {
            localProductDataSource.get().deleteProductsWithCategory()
        }
    }

    /**
     * Passed straight to the data source; this class neither deletes products nor touches markings
     * on this path.
     */
    override suspend fun discardProductCategory(idCategory: Int) {
        LoggerApp.debug(TAG, "discarding product's category by: $idCategory category")
        withContext(Dispatchers.IO) {
            localProductDataSource.get().discardProductCategory(idCategory)
        }
    }

    override suspend fun discardAllProductsCategory() {
        LoggerApp.debug(TAG, "discarding all products with category")
        withContext(Dispatchers.IO) {
            localProductDataSource.get().discardAllProductCategories()
        }
    }

    /**
     * The source category comes first and the target second, passed by name so the two Ints cannot
     * be swapped.
     */
    override suspend fun rebindProductCategory(idCategory: Int, idCategoryForRebind: Int) {
        LoggerApp.debug(
            TAG,
            "rebinding product's category from $idCategory to $idCategoryForRebind category"
        )
        withContext(Dispatchers.IO) {
            localProductDataSource.get().rebindProductCategory(
                idCategory = idCategory,
                idCategoryForRebind = idCategoryForRebind
            )
        }
    }

    /**
     * Loads every product with its additional info in one call and converts each row, so an empty
     * table yields an empty list.
     */
    override suspend fun getAll(): List<ProductDto> {
        LoggerApp.debug(TAG, "getting all products")
        return withContext(Dispatchers.IO) {
            val productsWithInfo = localProductDataSource.get().getAllProductsWithAdditionalInfo()
            productsWithInfo.map { it.toProductDtoWithAddInfo() }
        }
    }

    /**
     * The data source is fetched when this method is called, not when the flow is collected;
     * flowOn makes both the upstream query and the mapping run on IO. Rows here use the plain
     * ProductDto constructor, so they carry no additional info, unlike getAll.
     */
    override suspend fun getAllFlow(): Flow<List<ProductDto>> {
        val dataSource = localProductDataSource.get()
        val flowDirty = dataSource.getAllProductsFlow()
        return flowDirty
            .map { products -> products.map { ProductDto(it) } }
            .flowOn(Dispatchers.IO)
    }

    /**
     * Converts with the plain constructor, so the DTOs lack the additional info that getAll
     * includes.
     */
    suspend fun getAllWithPLU(): List<ProductDto> {
        LoggerApp.debug(TAG, "getting all products")

        return withContext(Dispatchers.IO) {
            val products = localProductDataSource.get().getAllProductsWithPLU()
            products.map { ProductDto(it) }
        }
    }

    /**
     * The delete is run whether or not the product exists; the result is Unit when a product was
     * found and its markings removed, and null when no product had this id.
     */
    suspend fun deleteById(id: Int): Unit? {
        LoggerApp.warn(TAG, "deleting product by id: $id")
        return withContext(Dispatchers.IO) {
            // Looked up before the delete, so its code still names the markings to remove.
            val product = localProductDataSource.get().getProductById(id)
            localProductDataSource.get().deleteProduct(id)
            if (product != null) {
                databaseMarkingDao.deleteByProductCode(product.code)
                Unit
            } else {
                null
            }
        }
    }

    /**
     * Also empties the whole marking table, not only markings of existing products.
     */
    override suspend fun deleteAll() {
        LoggerApp.warn(TAG, "deleting all products")
        withContext(Dispatchers.IO) {
            localProductDataSource.get().deleteAllProducts()
            databaseMarkingDao.clearAll()
        }
    }

    /**
     * Goes only through the data source's clearAllData; the marking DAO is not called here.
     */
    override suspend fun clearAll() {
        LoggerApp.warn(TAG, "clear all products")
        withContext(Dispatchers.IO) {
            localProductDataSource.get().clearAllData()
        }
    }

    /**
     * Returns null when no product has a PLU.
     */
    suspend fun getFirstWithPLU(): ProductDto? {
        LoggerApp.debug(TAG, "getting any product with existing plu")
        return withContext(Dispatchers.IO) {
            localProductDataSource.get().getFirstProductWithPLU()?.let { ProductDto(it) }
        }
    }

    /**
     * This getter and the three below pass the data source's arrays through unchanged on IO.
     */
    override suspend fun getAllPlu(): Array<Int> {
        return withContext(Dispatchers.IO) {
            localProductDataSource.get().getAllPluNumbers()
        }
    }

    override suspend fun getAllId(): Array<Int> {
        return withContext(Dispatchers.IO) {
            localProductDataSource.get().getAllId()
        }
    }

    override suspend fun getAllCodes(): Array<Int> {
        return withContext(Dispatchers.IO) {
            localProductDataSource.get().getAllCodes()
        }
    }

    override suspend fun getAllButtonNumbers(): Array<Int> {
        return withContext(Dispatchers.IO) {
            localProductDataSource.get().getAllButtonNumbers()
        }
    }

    /**
     * Like deleteById, but no result tells the caller whether a product was found.
     */
    override suspend fun deleteByPLU(plu: Int) {
        LoggerApp.warn(TAG, "delete product by plu = $plu")
        withContext(Dispatchers.IO) {
            // Looked up before the delete, so its code still names the markings to remove.
            val product = localProductDataSource.get().getProductByPlu(plu)
            localProductDataSource.get().deleteProductByPLU(plu = plu)
            if (product != null) {
                databaseMarkingDao.deleteByProductCode(product.code)
            }
        }
    }

    /**
     * No lookup is needed because the code is given; markings for that code are removed even when
     * no product row matched it.
     */
    override suspend fun deleteByCode(code: Int) {
        LoggerApp.warn(TAG, "delete product by code = $code")
        withContext(Dispatchers.IO) {
            localProductDataSource.get().deleteProductByCode(code)
            databaseMarkingDao.deleteByProductCode(code)
        }
    }

    /*
        clearAll - удалить все товары перед загрузкой.
        needRemoveProductId - удалить Id-ники
        */
    @Throws(FileNotFoundException::class, FileSystemException::class)
    override suspend fun saveProductsFromJsonFile(
        jsonFile: File,
        clearAll: Boolean,
        needRemoveProductId: Boolean,
        productRateRepository: IProductRateRepository,
        lotOfProductRepository: ILotOfProductRepository,
        metrics: Metrics?,
    ) {
        // This setting decides which data source performs the import.
        val selectedType: String = settings.get(SettingType.TYPE_OF_INTERACTION_WITH_DATA)
        val selectedTypeEnum: InteractionWithDataType = InteractionWithDataType.getByName(selectedType)
        Log.d("ProductRepositoryImpl","useRemoteService: ${selectedTypeEnum}")

        val isUsePinYin: Boolean =
            settings.get(SettingType.USE_PINYIN).toBoolean()

        // All three branches pass the same arguments in the same order, needRemoveProductId before
        // clearAll, which is the reverse of this method's own parameter order; any reorder must be
        // made in all three. Any other enum value falls to else, where nothing is imported and
        // nothing is reported.
        when(selectedTypeEnum){
            InteractionWithDataType.DEFAULT -> {
                // The ordinary local source, the same one the other methods here use.
                localProductDataSource.get().saveProductsFromJsonFile(
                    jsonFile,
                    needRemoveProductId,
                    clearAll,
                    isUsePinYin,
                    metrics
                )
            }
            InteractionWithDataType.NATIVE_LIB -> {
                // Import through the native library data source.
                localNativeProductDataSource.get().saveProductsFromJsonFile(
                    jsonFile,
                    needRemoveProductId,
                    clearAll,
                    isUsePinYin,
                    metrics
                )
            }
            InteractionWithDataType.NATIVE_SERVICE -> {
                // Import through the remote service data source.
                remoteServiceProductDataSource.get().saveProductsFromJsonFile(
                    jsonFile,
                    needRemoveProductId,
                    clearAll,
                    isUsePinYin,
                    metrics
                )
            }
            else -> {}
        }

    }

    /**
     * Unlike the other methods, this one does not switch to Dispatchers.IO and runs on the
     * caller's dispatcher.
     */
    override suspend fun setButtonNumber(plu: Int, buttonNumber: Int) {
        localProductDataSource.get().setButtonNumber(plu, buttonNumber)
    }
}
