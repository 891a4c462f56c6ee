/*
 * Loads, queries and replaces the scale's product catalogue through the Room DAOs. Most methods
 * pass straight through to ProductDao, but some build a ProductWithAdditionalInfo by reading
 * message rows and label image override rows separately and joining them to the product by product
 * code. A bulk import reads a JSON file and deserializes it into ProductsData. It converts the
 * DTOs to entities and hands them to ProductTransactionDao in one call. Lots of product are
 * inserted in a second call made only after that one, because they need the ids of the stored
 * products.
 */
package ru.obmenia.scales.service.repository.datasource

import androidx.sqlite.db.SupportSQLiteQuery
import java.io.File
import java.io.FileNotFoundException
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import ru.obmenia.scales.common.Constants
import ru.obmenia.scales.database.dao.ProductDao
import ru.obmenia.scales.database.dao.ProductTransactionDao
import ru.obmenia.scales.database.model.Category
import ru.obmenia.scales.database.model.LabelImageOverride
import ru.obmenia.scales.database.model.LotOfProduct
import ru.obmenia.scales.database.model.Message
import ru.obmenia.scales.database.model.Product
import ru.obmenia.scales.database.model.ProductMessage
import ru.obmenia.scales.database.model.ProductMinimal
import ru.obmenia.scales.database.model.ProductRate
import ru.obmenia.scales.database.model.ProductWithAdditionalInfo
import ru.obmenia.scales.database.model.extractLabelImageOverrides
import ru.obmenia.scales.database.model.extractProductMessages
import ru.obmenia.scales.database.model.label.LabelTemplate
import ru.obmenia.scales.database.model.toOverridesBySlotMap
import ru.obmenia.scales.service.dto.CategoryDto
import ru.obmenia.scales.service.dto.LabelTemplateShortDto
import ru.obmenia.scales.service.dto.LotOfProductDto
import ru.obmenia.scales.service.dto.MessageDto
import ru.obmenia.scales.service.dto.ProductDto
import ru.obmenia.scales.service.dto.ProductDto.Companion.toLabelImageOverrideEntities
import ru.obmenia.scales.service.dto.ProductRateDto
import ru.obmenia.scales.service.main.backup.ProductsData
import ru.obmenia.scales.service.main.backup.handlers.Metrics
import ru.obmenia.scales.service.main.backup.handlers.ProductsBackupHandler
import ru.obmenia.scales.service.repository.ProductGsonSerializer

class LocalProductDataSource @Inject constructor(
    internal val productDao: ProductDao,
    private val productTransactionDao: ProductTransactionDao,
    private val serializer: ProductGsonSerializer
) : IProductInsertDataSource {

    /**
     * Folder that receives a copy of each imported product file. The copy is always named
     * new_products.json, so each import replaces the previous copy.
     */
    val logsFolder: File = File(Constants.APP_DIRECTORY_LOG_PATH)

    companion object {
        const val TAG = "LocalProductDataSource"

        // Calls the DAO's companion function, so it needs no injected instance and can be used
        // without constructing this class.
        suspend fun updateProductPinyin(products: List<Product>) =
            ProductDao.updatePinyin(products)
    }

    suspend fun getProducts(query: SupportSQLiteQuery): List<ProductMinimal> =
        productDao.getProducts(query)

    suspend fun getAllProducts(): List<Product> = productDao.getAll()

    fun getAllProductsFlow(): Flow<List<Product>> = productDao.getAllFlow()

    suspend fun getProductById(id: Int): Product? = productDao.getById(id)

    suspend fun getProductsMinimal(): List<ProductMinimal> = productDao.getProductsMinimal()

    suspend fun getAllProductsWithPLU(): List<Product> = productDao.getAllWithPLU()

    /**
     * The !! throws a NullPointerException when the DAO returns null, so callers get a Product or
     * an exception, never null.
     */
    fun getFirstProductWithPLU(): Product = productDao.getFirstWithPLU()!!

    suspend fun getProductByPlu(plu: Int): Product? = productDao.getByPlu(plu)

    suspend fun getProductByCode(code: Int): Product? = productDao.getByCode(code)

    suspend fun getProductByButtonNumber(buttonNumber: Int): Product? =
        productDao.getByButtonNumber(buttonNumber)

    suspend fun insertProduct(product: Product, usePinyin: Boolean = false): Long =
        productDao.insert(product, usePinyin)

    suspend fun setButtonNumber(plu: Int, buttonNumber: Int) =
        productDao.setButtonNumber(plu, buttonNumber)

    suspend fun updateProduct(product: Product, usePinyin: Boolean = false) =
        productDao.update(product, usePinyin)

    suspend fun deleteProduct(id: Int) = productDao.delete(id)

    suspend fun deleteAllProducts() = productDao.deleteAll()

    suspend fun clearAllData() = productDao.clearAllData()

    suspend fun discardProductCategory(idCategory: Int) =
        productDao.discardProductCategory(idCategory)

    suspend fun discardAllProductCategories() = productDao.discardAllProductsCategory()

    suspend fun rebindProductCategory(idCategory: Int, idCategoryForRebind: Int) =
        productDao.rebindProductCategory(idCategory, idCategoryForRebind)

    suspend fun deleteProductsFromCategory(idCategory: Int) =
        productDao.deleteProductsFromCategory(idCategory)

    suspend fun deleteProductsWithCategory() = productDao.deleteProductsWithCategory()

    /**
     * filterNotNull drops null column values, so the array can be shorter than the number of
     * product rows; the same holds for the three methods below.
     */
    fun getAllPluNumbers(): Array<Int> = productDao.getAllPlu().filterNotNull().toTypedArray()

    fun getAllId(): Array<Int> = productDao.getAllId().filterNotNull().toTypedArray()

    fun getAllCodes(): Array<Int> = productDao.getAllCodes().filterNotNull().toTypedArray()

    fun getAllButtonNumbers(): Array<Int> = productDao.getAllButtonNumbers().filterNotNull().toTypedArray()

    suspend fun deleteProductByCode(code: Int) = productDao.deleteByCode(code)

    suspend fun deleteProductByPLU(plu: Int) = productDao.deleteByPLU(plu)

    suspend fun findProduct(plu: Int?, code: Int, buttonNumber: Int?): Product? =
        productDao.findProduct(plu, code, buttonNumber)

    /**
     * The product is looked up first and decides the null result. Message rows and override rows
     * are then fetched by the same code and turned into the product's messages and a per-slot
     * override map.
     */
    suspend fun getProductByCodeWithAdditionalInfo(code: Int): ProductWithAdditionalInfo? {
        val product = productDao.getByCode(code) ?: return null
        val messageRows = productDao.getByCodeWithMessageRows(code)
        val productMessages = messageRows.extractProductMessages()
        val overrideRows = productDao.getByCodeWithLabelImageOverrideRows(code)
        return ProductWithAdditionalInfo(
            product = product,
            productMessages = productMessages,
            labelImageOverrides = overrideRows.extractLabelImageOverrides().toOverridesBySlotMap()
        )
    }

    /**
     * Returns null when the PLU yields no message rows. The product itself is read by the code
     * taken from the first row, and its overrides by that code.
     */
    suspend fun getProductByPluWithAdditionalMessages(plu: Int): ProductWithAdditionalInfo? {
        val messageRows = productDao.getByPluWithMessageRows(plu)
        if (messageRows.isEmpty()) return null
        val code = messageRows.first().productCode
        val product = productDao.getByCode(code) ?: return null
        val productMessages = messageRows.extractProductMessages()
        val overrideRows = productDao.getByCodeWithLabelImageOverrideRows(code)
        return ProductWithAdditionalInfo(
            product = product,
            productMessages = productMessages,
            labelImageOverrides = overrideRows.extractLabelImageOverrides().toOverridesBySlotMap()
        )
    }

    /**
     * Also returns null when there are no message rows for the id. Overrides are keyed by product
     * code, so they are fetched with product.code rather than the id.
     */
    suspend fun getProductByIdWithMessages(id: Int): ProductWithAdditionalInfo? {
        val messageRows = productDao.getByIdWithMessageRows(id)
        if (messageRows.isEmpty()) return null
        val product = productDao.getById(id) ?: return null
        val productMessages = messageRows.extractProductMessages()
        val overrideRows = productDao.getByCodeWithLabelImageOverrideRows(product.code)
        return ProductWithAdditionalInfo(
            product = product,
            productMessages = productMessages,
            labelImageOverrides = overrideRows.extractLabelImageOverrides().toOverridesBySlotMap()
        )
    }

    /**
     * Same shape as the id variant: message rows gate the result, and overrides are read by the
     * code of the product found for the button number.
     */
    suspend fun getProductByButtonNumberWithMessages(
        buttonNumber: Int
    ): ProductWithAdditionalInfo? {
        val messageRows = productDao.getByButtonNumberWithMessageRows(buttonNumber)
        if (messageRows.isEmpty()) return null
        val product = productDao.getByButtonNumber(buttonNumber) ?: return null
        val productMessages = messageRows.extractProductMessages()
        val overrideRows = productDao.getByCodeWithLabelImageOverrideRows(product.code)
        return ProductWithAdditionalInfo(
            product = product,
            productMessages = productMessages,
            labelImageOverrides = overrideRows.extractLabelImageOverrides().toOverridesBySlotMap()
        )
    }

    /**
     * Only codes that have at least one message row or override row appear in the result, so
     * products with neither are left out. Example: messages for codes 5 and 2 and overrides for 2
     * and 9 give the sorted codes {2, 5, 9}. If no product exists for 9, mapNotNull drops it and
     * two entries remain. Each code costs one extra getByCode query.
     */
    suspend fun getAllProductsWithAdditionalInfo(): List<ProductWithAdditionalInfo> {
        val messageRows = productDao.getAllWithMessagesRows()
        val overrideRows = productDao.getAllWithLabelImageOverrideRows()
        val messagesByCode = messageRows.groupBy { it.productCode }
        val overridesByCode = overrideRows.groupBy { it.productCode }
        val codes = (messagesByCode.keys + overridesByCode.keys).toSortedSet()
        return codes.mapNotNull { code ->
            productDao.getByCode(code)?.let { product ->
                ProductWithAdditionalInfo(
                    product = product,
                    productMessages = messagesByCode[code]?.let { it.extractProductMessages() }
                        .orEmpty(),
                    labelImageOverrides = overridesByCode[code]
                        ?.let { it.extractLabelImageOverrides().toOverridesBySlotMap() }
                        .orEmpty()
                )
            }
        }
    }

    /**
     * Steps run in a fixed order: existence check, copy into logsFolder, read, deserialize, then
     * save. A missing file therefore throws before anything is copied or written.
     */
    override suspend fun saveProductsFromJsonFile(
        jsonFile: File,
        needRemoveProductId: Boolean,
        clearAll: Boolean,
        usePinyin: Boolean,
        metrics: Metrics?
    ) {
        if (!jsonFile.exists()) {
            throw FileNotFoundException("The product file was not found")
        }
        jsonFile.copyTo(
            target = File(logsFolder, "new_products.json"),
            overwrite = true
        )
        val json = jsonFile.readText()
        // Start and end calls are paired under the same metric name, so deserialization and saving
        // are timed separately.
        metrics?.start(ProductsBackupHandler.ProductMetricType.PRODUCT_DESERIALIZATION.name)
        val productsData = serializer.deserialize(json, ProductsData::class.java)
        metrics?.end(ProductsBackupHandler.ProductMetricType.PRODUCT_DESERIALIZATION.name)

        metrics?.start(ProductsBackupHandler.ProductMetricType.PRODUCT_SAVING.name)
        // Every list in ProductsData may be null, and each one is replaced by an empty list. The
        // call passes lotOfProducts and needRemoveProductId, which selects the DTO overload below.
        productsData.run {
            insertAllAsTransaction(
                productList = products ?: emptyList(),
                categories = categories ?: emptyList(),
                messages = messages ?: emptyList(),
                labelTemplates = labelTemplates ?: emptyList(),
                rates = productRates ?: emptyList(),
                lotOfProducts = lotsOfProduct ?: emptyList(),
                clearAll = clearAll,
                needRemoveProductId = needRemoveProductId,
                usePinyin = usePinyin
            )
        }
        metrics?.end(ProductsBackupHandler.ProductMetricType.PRODUCT_SAVING.name)
    }

    /**
     * Entity-level overload that forwards everything to ProductTransactionDao in a single call.
     * Lots of product are not among these arguments.
     */
    private suspend fun insertAllAsTransaction(
        productList: List<Product>,
        categories: List<Category>,
        messages: List<Message>,
        productMessages: List<ProductMessage>,
        labelTemplates: List<LabelTemplate>,
        rates: List<ProductRate>,
        clearAll: Boolean,
        usePinyin: Boolean,
        labelImageOverrides: List<LabelImageOverride>
    ) {
        productTransactionDao.insertAllAsTransaction(
            productList = productList,
            categories = categories,
            messages = messages,
            productMessages = productMessages,
            labelTemplates = labelTemplates,
            rates = rates,
            clearAll = clearAll,
            usePinyin = usePinyin,
            labelImageOverrides = labelImageOverrides
        )
    }

    /**
     * Lots go through a separate DAO call made after the main transaction, so they are not part of
     * that transaction call.
     */
    private suspend fun insertAllLotOfProducts(lotOfProducts: List<LotOfProduct>) {
        productTransactionDao.insertAllLotOfProducts(products = lotOfProducts)
    }

    /**
     * Turns DTOs into entities, gathers per-product messages and label image overrides, and saves
     * them. It then resolves each lot's product code to a stored product id.
     */
    private suspend fun insertAllAsTransaction(
        productList: List<ProductDto>,
        categories: List<CategoryDto>,
        messages: List<MessageDto>,
        labelTemplates: List<LabelTemplateShortDto>,
        rates: List<ProductRateDto>,
        lotOfProducts: List<LotOfProductDto>,
        clearAll: Boolean,
        needRemoveProductId: Boolean,
        usePinyin: Boolean
    ) {
        // Label template numbers above 103 are cleared before saving
        val products = if (needRemoveProductId) {
            // The two branches differ only in calling getProduct with 0 or with its default. The
            // labelTemplate reset writes into the caller's DTO objects, not into copies.
            productList.map {
                if (it.labelTemplate != null && it.labelTemplate!! > 103) {
                    it.labelTemplate = null
                }
                it.getProduct(0)
            }
        } else {
            productList.map {
                if (it.labelTemplate != null && it.labelTemplate!! > 103) {
                    it.labelTemplate = null
                }
                it.getProduct()
            }
        }
        // Each ProductMessage takes the owning DTO's code as productCode. A DTO with null
        // productMessages adds nothing.
        val productMessages = mutableListOf<ProductMessage>()
        productList.forEach { productDto ->
            productDto.productMessages?.forEach { message ->
                productMessages.add(
                    ProductMessage(
                        productCode = productDto.code,
                        number = message.number,
                        text = message.text,
                        messageId = message.messageId
                    )
                )
            }
        }
        // Overrides are likewise tied to the product by code, and DTOs with null labelImages are
        // skipped.
        val labelImageOverrides = mutableListOf<LabelImageOverride>()
        productList.forEach { productDto ->
            productDto.labelImages?.let { labelImages ->
                labelImageOverrides.addAll(
                    labelImages.toLabelImageOverrideEntities(productDto.code)
                )
            }
        }
        // rates uses mapNotNull, so any rate DTO whose getProductRate returns null is silently
        // left out of the saved rates.
        insertAllAsTransaction(
            productList = products,
            categories = categories.map { it.category },
            messages = messages.map { it.databaseMessage },
            productMessages = productMessages,
            labelTemplates = labelTemplates.map { it.getLabelTemplate() },
            rates = rates.mapNotNull { it.getProductRate() },
            clearAll = clearAll,
            usePinyin = usePinyin,
            labelImageOverrides = labelImageOverrides
        )
        // Minimal products are read after the insert so that the ids belong to the rows just
        // stored. Reading them earlier would miss new products or return stale ids when clearAll
        // emptied the tables.
        val productMinimals = getProductsMinimal()
        // Each lot is matched by productCode with a linear search, and a lot whose code has no
        // stored product is dropped. With 3 lots and only 2 matching codes, 2 lots are inserted.
        val lotsOfProduct = lotOfProducts.mapNotNull { lotOfProductDTO ->
            val minimal = productMinimals.find { it.code == lotOfProductDTO.productCode }
            minimal?.let { lotOfProductDTO.getLotOfProduct(it.id) }
        }
        insertAllLotOfProducts(lotOfProducts = lotsOfProduct)
    }
}
