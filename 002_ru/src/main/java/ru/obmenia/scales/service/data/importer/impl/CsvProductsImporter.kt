/*
 * Imports products from a CSV or text file into the product and category repositories. check is a
 * dry run: it checks the extension and parses at most the first two lines, only to see whether
 * they throw. processing reads the whole file and works out the separator. It then turns every
 * non-empty line into a ProductDto, skipping a header row, and can first delete all existing
 * products. Finally it saves each product in code order and creates any missing categories.
 * Progress goes out through stepsCallback, and repository failures go through fail, which also
 * reports an error step.
 */
package ru.obmenia.scales.service.data.importer.impl

import android.content.Context
import android.util.Log
import java.io.File
import javax.inject.Inject
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.extensions.readNLinesFast
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.data.importer.FileDataImportType
import ru.obmenia.scales.service.data.importer.FileDataImporter
import ru.obmenia.scales.service.data.importer.ImportResult
import ru.obmenia.scales.service.data.importer.StepData
import ru.obmenia.scales.service.dto.CategoryDto
import ru.obmenia.scales.service.dto.ProductDto
import ru.obmenia.scales.service.protocols.msp.ProductSavingType
import ru.obmenia.scales.service.protocols.msp.ProductUpdateDateTimeManager
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.products.csv.HandlerCommandUploadProductsFile
import ru.obmenia.scales.service.repository.base.ICategoryRepository
import ru.obmenia.scales.service.repository.base.IProductRepository
import ru.obmenia.scales.service.util.checkDiskSpace
import ru.obmenia.scales.service.util.csvParser.CsvParser
import ru.obmenia.scales.service.util.csvParser.entity.ProductCsv
import ru.obmenia.scales.service.util.extensions.toBooleanOrNull

/**
 * The repositories and the update-time manager are injected; the context is used only to load the
 * localized step messages.
 */
class CsvProductsImporter @Inject constructor(
    private val context: Context,
    private val productRepository: IProductRepository,
    private val categoryRepository: ICategoryRepository,
    private val updateDateTimeManager: ProductUpdateDateTimeManager
) : FileDataImporter() {

    private companion object {
        const val TAG = "ProgressBarProcessing"
        const val NEW_LINE_BREAK = "\n"
    }

    override val type = FileDataImportType.CSV_PRODUCTS

    override suspend fun check(
        file: File,
        parameters: Map<String, String>
    ): ImportResult {
        // The extension is lowercased first, so "DATA.CSV" passes; any other extension fails
        // before the file is opened.
        if (file.extension.lowercase() !in listOf("csv", "txt")) {
            return ImportResult(false, "not csv file")
        }

        return try {
            // Reads at most two lines, split on the '\n' character; if the helper gives null,
            // nothing is parsed and the check still succeeds.
            val twoPieces = file.readNLinesFast(2, NEW_LINE_BREAK.last())
            if (twoPieces != null) {
                val separator = CsvParser.calculateSeparator(
                    twoPieces,
                    NEW_LINE_BREAK,
                    ProductCsv::class.java
                )
                // The parsed list is thrown away; parsing and converting only matter because a
                // malformed value throws, and the catch below turns that into a failed result.
                CsvParser(
                    twoPieces,
                    separator,
                    NEW_LINE_BREAK,
                    ProductCsv::class.java
                ).parseAllData(true).map {
                    it.convertToProductDto()
                }
            }
            ImportResult(true, null)
        } catch (e: Exception) {
            return ImportResult(false, "Invalid file with products: ${e.message}")
        }
    }

    override suspend fun processing(
        file: File,
        parameters: Map<String, String>,
        stepsCallback: (suspend (progress: StepData) -> Unit)?
    ): ImportResult {
        // If the exception has no message, toString on null yields the text "null" as the error
        // message.
        suspend fun fail(e: Exception): ImportResult {
            stepsCallback?.invoke(StepData(context.getString(R.string.error_addin_products)))
            return ImportResult(false, e.message.toString())
        }

        val products: MutableList<ProductDto> = ArrayList()

        // Both vals are assigned inside the try; since the catch returns, they are definitely
        // assigned for the code that follows.
        val clearAll: String
        val content: String

        try {
            // require throws IllegalArgumentException for a missing file, which then goes to fail
            // like the other read errors.
            require(file.exists())
            checkDiskSpace(file.length())

            clearAll = parameters.get("clear_all") ?: "false"

            content = file.readBytes().toString(Charsets.UTF_8)
        } catch (e: Exception) {
            return fail(e)
        }

        try {
            val separator = CsvParser.calculateSeparator(
                content,
                NEW_LINE_BREAK,
                ProductCsv::class.java
            )
            val rows = content.split(NEW_LINE_BREAK)

            stepsCallback?.invoke(StepData(context.getString(R.string.preparing)))

            Log.e(TAG, "csv separator = $separator")

            // A single parser is reused for every row, so currentLine must be set before each
            // parseCurrentLine call.
            val csvParser = CsvParser(separator, ProductCsv::class.java)
            fun parseProductFromLine(productLine: String, rowIdx: Int): ProductDto? {
                // Empty lines give null; for example "1;A\n2;B\n" splits into three elements, and
                // the trailing "" is skipped.
                return if (productLine.isNotEmpty()) {
                    csvParser.currentLine = productLine
                    val productCsv = csvParser.parseCurrentLine(rowIdx)
                    productCsv.convertToProductDto()
                } else null
            }

            rows.forEachIndexed { rowNumber, row ->
                if (rowNumber == 0) {
                    try {
                        // The first row counts as data only if its first field parses as a Long:
                        // "101;Milk" is imported, while "code;name" is treated as a header and
                        // dropped. An error in this row aborts the whole parse, as in later
                        // rows.
                        val firstValueIsNumber =
                            row.split(separator).firstOrNull()?.toLongOrNull() != null
                        //Начинаем с первой строки, только если первое значение - число, иначе это заголовок
                        if (firstValueIsNumber) {
                            parseProductFromLine(row, rowNumber)?.let { products.add(it) }
                        }
                    } catch (e: Exception) {
                        throw e
                    }
                } else {
                    parseProductFromLine(row, rowNumber)?.let { products.add(it) }
                }
            }

        } catch (e: Exception) {
            // A parse failure returns before any repository call and without reporting an error
            // step.
            LoggerApp.log("Incorrect products file. ${e.message}", tag = TAG)
            return ImportResult(false, "Incorrect products file. ${e.message}")
        }

        try {
            // The snapshot is taken before any deletion, so the 65535 lookup below still finds the
            // old categories when clear_all is on.
            val prevProducts = productRepository.getAll()

            // A value that gives null counts as false, so only a recognized true turns on
            // clearing.
            val clearAllEnabled = clearAll.toBooleanOrNull() ?: false
            val savingType = when {
                clearAllEnabled -> ProductSavingType.ADDING_WITH_CLEARING
                else -> ProductSavingType.ADDING_WITHOUT_CLEARING
            }

            if (savingType == ProductSavingType.ADDING_WITH_CLEARING) {
                // очищаем весь список продуктов
                LoggerApp.log("Deleting all products from the database", tag = TAG)
                stepsCallback?.invoke(StepData(context.getString(R.string.clearing_of_outdated_products)))
                productRepository.deleteAll()
            }

            LoggerApp.log("Saving products (size: ${products.size})", tag = TAG)
            stepsCallback?.invoke(StepData(context.getString(R.string.adding_new_products)))
            // Sorting changes only the save order; the progress index follows the sorted order and
            // the total is products.size.
            products
                .sortedBy { it.code }
                .forEachIndexed { index, productDto ->
                    stepsCallback?.invoke(
                        StepData(
                            context.getString(R.string.adding_new_products),
                            index,
                            products.size
                        )
                    )

                    val category = productDto.category.let {
                        when (it) {
                            null, 0 -> {
                                // категория не указана
                                null
                            }

                            // If no previous product has the same code, the category becomes null.
                            65535 -> {
                                // указана категория 65535, оставляем прежнюю категорию
                                prevProducts.firstOrNull { p ->
                                    p.code == productDto.code
                                }?.category
                            }

                            else -> {
                                it
                            }
                        }
                    }

                    // Zero is stored as null, so a 0 in the file means that no message or label
                    // template is set.
                    val message =
                        productDto.message.takeIf { it != 0 } //ProductDto field 'message' is Int
                    val labelTemplate = productDto.labelTemplate.takeIf { it != 0 }

                    category?.let {
                        // Each new category gets a placeholder name built from its id; for id 7
                        // the name is "Group №7".
                        if (categoryRepository.getById(it) == null) {
                            categoryRepository.save(CategoryDto(idCategory = it, name = "Group №${it}"))
                            Log.i(TAG, "Добавлена новая группа: $it")
                        }
                    }

                    val product = productDto.copy(
                        category = category,
                        message = message,
                        labelTemplate = labelTemplate
                    )
                    // Products are saved one at a time, so a failure midway leaves the earlier
                    // ones saved, with the old list already deleted if clearing ran.
                    productRepository.save(product)
                }

            LoggerApp.info(HandlerCommandUploadProductsFile.TAG, "Updating of the list of products is completed")

            stepsCallback?.invoke(StepData(context.getString(R.string.product_update_completed)))

            // The update time is recorded only after every product has been saved without an
            // exception.
            updateDateTimeManager.setProductsUpdateDateTime(true)

            return ImportResult(true, null)
        } catch (e: Exception) {
            return fail(e)
        }
    }

}
