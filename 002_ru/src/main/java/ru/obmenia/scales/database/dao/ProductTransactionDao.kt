/*
 * Loads product data into the Room database in bulk, and runs SQL scripts read from files.
 * insertAllAsTransaction drives the bulk path inside one transaction. It may first empty the
 * tables, then adds placeholder messages, categories and label templates for ids that products
 * name but the database lacks. It then writes the incoming rows with REPLACE, so those rows
 * override the placeholders. The script path splits a file into statements with parseSqlQueries
 * and runs them in one of two ways: directly on the writable database, stopping at the first
 * error, or through a raw-query DAO method that carries on past errors and reports a Boolean.
 */
package ru.obmenia.scales.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Transaction
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteQuery
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.database.ScalesDatabase
import ru.obmenia.scales.database.model.Category
import ru.obmenia.scales.database.model.LabelImageOverride
import ru.obmenia.scales.database.model.LotOfProduct
import ru.obmenia.scales.database.model.Message
import ru.obmenia.scales.database.model.Product
import ru.obmenia.scales.database.model.ProductMessage
import ru.obmenia.scales.database.model.ProductRate
import ru.obmenia.scales.database.model.label.LabelTemplate

@Dao
abstract class ProductTransactionDao {
    /**
     * Null and 0 references are skipped when placeholders are gathered, so they never get a row.
     * Each placeholder set is computed from the database as it stands after any clearing.
     */
    @Transaction
    open suspend fun insertAllAsTransaction(
        productList: List<Product>,
        categories: List<Category>,
        messages: List<Message>,
        productMessages: List<ProductMessage>?,
        labelTemplates: List<LabelTemplate>,
        rates: List<ProductRate>,
        clearAll: Boolean,
        usePinyin: Boolean,
        labelImageOverrides: List<LabelImageOverride>?,
    ) {

        // Data cleanup first, so the placeholders below are made against what stays
        if (clearAll) {
            clearAllLotOfProductsData()
            clearAllProductRateData()
            clearAllProductData()
            clearAllCategoryData()
            clearAllMessageData()
            clearAllProductMessages()
            clearAllLabelImageOverrides()
        }

        // Создаем пустые записи для отсутствующих сообщений
        val existingMessageIds = getMissingMessageIds(
            productList.mapNotNull { it.message }.filter { it != 0 }.distinct(),
        ).map { Message(it, "", false) }

        // Создаем пустые записи для отсутствующих категорий
        val categoryIds = productList.mapNotNull { it.category }.filter { it != 0 }.distinct()
        // With clearAll, every message and category that a product names gets a placeholder here,
        // since both tables were emptied above; label_templates is never cleared here.
        val existingCategoryIds = getMissingCategoryIds(categoryIds)
            .map { Category(it, "Category $it") }

        // Создаем пустые записи для отсутствующих шаблонов этикеток
        val existingLabelTemplatesIds = getMissingLabelTemplateIds(
            productList.mapNotNull { it.labelTemplate }.filter { it != 0 }.distinct(),
        ).map { LabelTemplate(it, null, null, 30, false) }

        // Вставляем недостающие сообщения, категории и шаблоны
        insertAllMessage(existingMessageIds)
        // Placeholders go in before the incoming lists on purpose. If a product names category 5,
        // the database lacks it, and categories holds Category(5, "Fruit"), then "Category 5" is
        // inserted first and REPLACE then overwrites it with "Fruit".
        insertAllCategory(existingCategoryIds)
        insertAllLabelTemplates(existingLabelTemplatesIds)

        insertAllCategory(categories)
        insertAllMessage(messages)
        insertAllLabelTemplates(labelTemplates)
        // Products are written after categories, messages and templates, so every id they
        // reference already has a row.
        insertAllProducts(productList, usePinyin)
        insertAllRates(rates)
        // A null list leaves product_message untouched unless clearAll already emptied it. An
        // empty list inserts nothing either way.
        if (productMessages != null) insertAllProductMessage(productMessages)
        if (labelImageOverrides != null) insertAllLabelImageOverrides(labelImageOverrides)
    }

    // Clear methods
    @Query("DELETE FROM products")
    abstract suspend fun clearAllProductData()

    @Query("DELETE FROM rates")
    abstract suspend fun clearAllProductRateData()

    @Query("DELETE FROM lots")
    abstract suspend fun clearAllLotOfProductsData()

    @Query("DELETE FROM categories")
    abstract suspend fun clearAllCategoryData()

    @Query("DELETE FROM messages")
    abstract fun clearAllMessageData()

    @Query("DELETE FROM product_messages")
    abstract fun clearAllProductMessages()

    @Query("DELETE FROM label_overrides")
    abstract fun clearAllLabelImageOverrides()

    // Special queries to check existing items
    @Query("SELECT id FROM messages")
    abstract suspend fun getAllMessageIds(): List<Int>

    @Query("SELECT id FROM categories")
    abstract suspend fun getAllCategoryIds(): List<Int>

    @Query("SELECT id FROM label_templates")
    abstract suspend fun getAllLabelTemplateIds(): List<Int>

    // Return only IDs that are not yet in the database
    open suspend fun getMissingLabelTemplateIds(ids: List<Int>): List<Int> {
        // Loads every stored id and keeps, in input order, the requested ids not among them. For
        // example, ids [4, 7, 9] with stored [7] give [4, 9]. Duplicates in ids survive, so
        // callers pass distinct lists.
        val existingIds = getAllLabelTemplateIds()
        return ids.filter { !existingIds.contains(it) }
    }

    // Return only IDs that are not yet in the database
    open suspend fun getMissingMessageIds(ids: List<Int>): List<Int> {
        // Same lookup as for label templates, against the messages table.
        val existingIds = getAllMessageIds()
        return ids.filter { !existingIds.contains(it) }
    }

    // Return only IDs that are not yet in the database
    open suspend fun getMissingCategoryIds(ids: List<Int>): List<Int> {
        // Same lookup, against the categories table.
        val existingIds = getAllCategoryIds()
        return ids.filter { !existingIds.contains(it) }
    }

    // Insert methods
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertAllProductMessage(productMessage: List<ProductMessage>): List<Long>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertAllLabelTemplates(productMessage: List<LabelTemplate>): List<Long>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertAllLabelImageOverrides(product: List<LabelImageOverride>): List<Long>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertAllRates(product: List<ProductRate>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertAllCategory(categories: List<Category>): List<Long>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertAllMessage(messages: List<Message>): List<Long>

    /**
     * This is the plain insert. Callers go through insertAllProducts so that maxWeight is
     * normalized and the optional pinyin step runs first.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun _insertProducts(product: List<Product>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertAllLotOfProducts(products: List<LotOfProduct>)

    @Transaction
    open suspend fun insertAllProducts(products: List<Product>, usePinyin: Boolean = false) {
        // A maxWeight of exactly 0.0 is stored as null. For example, 0.0 becomes null, while 2.5
        // is kept unchanged.
        val products = products.map { if (it.maxWeight == 0.0) it.copy(maxWeight = null) else it }.toList()
        if (usePinyin) {
            // Runs on the already-normalized list, before it is written.
            ProductDao.updatePinyin(products)
        }
        _insertProducts(products)
    }

    companion object {
    /**
     * Splits script text into statements at semicolons that sit outside single or double quotes.
     * Each statement is trimmed and gets its semicolon back. Text after the last separator is kept
     * as a final statement without one.
     */
    fun parseSqlQueries(file: File): List<String> {
        // Read the SQL file content

        if (!file.exists()) {
            // A missing file yields no statements. The single-argument applyQueriesFromFile then
            // returns false.
            return emptyList()
        }

        val queries = mutableListOf<String>()
        val content = file.readText()

        var current = StringBuilder()
        var inSingle = false // Within a single-quoted string
        var inDouble = false // Within a double-quoted string
        // Set after a backslash inside quotes, so the next character is copied without toggling
        // quotes or ending a statement. Outside quotes, a backslash is an ordinary character.
        var escapeNext = false

        for (c in content) {
            if (escapeNext) {
                // Append escaped character literally
                current.append(c)
                escapeNext = false
            } else if (c == '\\' && (inSingle || inDouble)) {
                // Handle escape character inside quotes
                current.append(c)
                // For example, 'a\'b' keeps the quote after the backslash as text, so the string
                // stays open until the final quote.
                escapeNext = true
            } else if (c == '\'' && !inDouble) {
                // Toggle single-quote mode
                inSingle = !inSingle
                // A doubled quote toggles twice, so 'it''s' stays one quoted value, and a
                // semicolon inside it does not split the statement.
                current.append(c)
            } else if (c == '"' && !inSingle) {
                // Toggle double-quote mode
                inDouble = !inDouble
                current.append(c)
            } else if (c == ';' && !inSingle && !inDouble) {
                // End of the query if not inside quotes
                val queryPart = current.toString().trim()
                if (queryPart.isNotEmpty()) {
                    // Empty pieces are dropped. For example, "A; ;B" gives "A;" and "B".
                    queries.add("${queryPart.trimEnd()};")
                }
                current = StringBuilder()
            } else {
                // Default: add character
                current.append(c)
            }
        }

        // Add the last query if not empty
        val lastQuery = current.toString().trim()
        if (lastQuery.isNotEmpty()) {
            // The final piece has no terminator in the text, so none is added.
            queries.add(lastQuery.trimEnd())
        }

        return queries
    }
    }


    // Вставляем "сырые" значения из файла
    suspend fun applyQueriesFromFile(file: File, database: ScalesDatabase) {
        // File reading and execSQL both block, so they run on the IO dispatcher.
        withContext(Dispatchers.IO) {
                val queries = parseSqlQueries(file)

                queries.forEach { query ->
                    try {
                        // Each statement runs through the writable database directly, not through
                        // the DAO's raw-query method.
                        database.openHelper.writableDatabase.execSQL(query)
                    } catch (e: Exception) {
                        LoggerApp.error(
                            this@ProductTransactionDao.javaClass.simpleName,
                            "Error executing query: $query",
                            e
                        )
                        // The exception is rethrown after logging, so the first failing statement
                        // stops the loop and no later statement runs.
                        throw e
                    }
                }

        }
    }

    // Выполняем sql запросы из файла при помощи SupportSQLiteQuery

    @Transaction
    open suspend fun applyQueriesFromFile(file: File): Boolean {
        val timeStart = System.currentTimeMillis()
        val queries = parseSqlQueries(file)

        // An empty or missing file returns false before any statement runs, so the Boolean alone
        // does not tell "nothing to do" apart from a failure.
        if (queries.isEmpty()) {
            LoggerApp.debug("TEST!", "No queries to execute")
            return false
        }
        // Returns executeSqlQueries' verdict unchanged, and logs the elapsed time whichever way it
        // comes out.
        return executeSqlQueries(queries).also {
            LoggerApp.debug(
                "TEST!",
                "applyQueriesFromFile: ${System.currentTimeMillis() - timeStart}ms"
            )
        }
    }

    /**
     * Takes any SQL wrapped in a SupportSQLiteQuery. executeSqlQueries ignores the Boolean it
     * returns and treats only a thrown exception as failure.
     */
    @Transaction
    @RawQuery
    abstract fun queryWithoutResponse(query: SupportSQLiteQuery): Boolean

    @Transaction
    open suspend fun executeSqlQueries(queries: List<String>): Boolean {
        var allQueriesSuccessful = true
        // Every statement is attempted, even after an earlier one fails. For example, with [ok,
        // bad, ok] the third still runs and the result is false.
        queries.forEach { query ->
            try {
                queryWithoutResponse(
                    SimpleSQLiteQuery(query),
                )
            } catch (e: Exception) {
                LoggerApp.error(
                    this@ProductTransactionDao.javaClass.simpleName,
                    "Error executing query: $query",
                    e,
                )
                // The exception is caught here, so it never leaves the transactional method, and a
                // failed statement does not stop the rest.
                allQueriesSuccessful = false
            }
        }

        return allQueriesSuccessful
    }
}
