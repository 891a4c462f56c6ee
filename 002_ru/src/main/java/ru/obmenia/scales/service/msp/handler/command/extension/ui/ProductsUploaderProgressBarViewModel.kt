/*
 * Reads a product CSV file whose path arrives in the bundle, parses it into ProductDto objects,
 * replaces every stored product with them and reports each stage to the progress bar as
 * ProgressBarData emissions. Parsing finishes before anything is deleted. The stored products are
 * then snapshotted, deleted and saved again one by one, creating any missing category along the
 * way. The whole flow runs on Dispatchers.IO.
 */
package ru.obmenia.scales.service.msp.handler.command.extension.ui

import android.os.Bundle
import android.util.Log
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.ui.ProgressBarViewModel
import ru.obmenia.scales.common.ui.ProgressBarViewModel.Companion.ProgressBarData
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.dto.CategoryDto
import ru.obmenia.scales.service.dto.ProductDto
import ru.obmenia.scales.service.msp.handler.command.extension.files.products.HandlerCommandUploadProductsFile
import ru.obmenia.scales.service.repository.base.ICategoryRepository
import ru.obmenia.scales.service.repository.base.IProductRepository
import ru.obmenia.scales.service.util.csvParser.CsvParser
import ru.obmenia.scales.service.util.csvParser.entity.ProductCsv

class ProductsUploaderProgressBarViewModel @Inject constructor(
    private val productRepository: IProductRepository,
    private val categoryRepository: ICategoryRepository
) : ProgressBarViewModel() {

    /**
     * Returns a cold flow, so nothing runs until it is collected. A missing path or a parse
     * failure emits error_addin_products and ends the flow without touching either repository.
     */
    override fun dataProgressDataFlow(bundle: Bundle?): Flow<ProgressBarData> {
        return flow {
            LoggerApp.info(HandlerCommandUploadProductsFile.TAG, "Start of product updates")

            /* Разбираем файл с товарами */
            val productsFilePath: String? = bundle?.getString("productsFilePath")
            if (productsFilePath == null) {
                LoggerApp.warn(HandlerCommandUploadProductsFile.TAG, "Error updating products. The file with the goods was not found")
                emit(ProgressBarData(R.string.error_addin_products, isMarqueeProgress = true))
                return@flow
            }
            // The whole file is loaded into memory and decoded as UTF-8. A read error here is
            // outside the try block below and reaches the collector.
            val fileBytes = File(productsFilePath).readBytes()
            val fileContent = String(fileBytes)

            emit(ProgressBarData(R.string.start_of_product_updates, isMarqueeProgress = true)) // Начало обновления товаров

            /* Создание списка товаров */
            emit(ProgressBarData(R.string.getting_list_of_products, isMarqueeProgress = true)) // Получение списка товаров из файла
            LoggerApp.info(HandlerCommandUploadProductsFile.TAG, "Creating a list of products")

            val linesCsv: MutableList<String> = mutableListOf()
            val products = mutableListOf<ProductDto>()

            try {
                // CsvParser picks the separator by inspecting the content, with "\n" as the line
                // break, against the ProductCsv column layout.
                val csvSeparator = CsvParser.calculateSeparator(fileContent, "\n", ProductCsv::class.java)

                /* Разделяем полученные данные из файла на строки и с помощью парсера формируем полный объект ProductCsv */
                linesCsv.addAll(fileContent.split("\n").toList())
                Log.e("ObmeniaProgressBarProcessing", "csv separator = $csvSeparator")
                val csvReader = CsvParser(csvSeparator, ProductCsv::class.java)

                // Index 0 is treated as the header and skipped, as are empty lines. For example,
                // "h\na\n" splits into ["h","a",""], so only "a" is parsed, with index 1.
                linesCsv.forEachIndexed { indexLine, line ->
                    if (indexLine != 0 && line.isNotEmpty()) {
                        csvReader.setCurrentLine(line)
                        products.add((csvReader.parseCurrentLine(indexLine) as ProductCsv).convertToProductDto())
                    }
                }
            } catch (e: Exception) {
                // Any failure during parsing lands here before deletion, so the stored products
                // stay unchanged.
                LoggerApp.log("Incorrect products file. ${e.message}", tag = HandlerCommandUploadProductsFile.TAG)
                emit(ProgressBarData(R.string.error_addin_products, isMarqueeProgress = true))
                return@flow
            }

            LoggerApp.log("Deleting all products from the database", tag = HandlerCommandUploadProductsFile.TAG)
            emit(ProgressBarData(R.string.clearing_of_outdated_products, isMarqueeProgress = true)) // Очистка устаревших товаров

            // The snapshot must be taken before deleteAll, because the 65535 case below reads the
            // previous category from it.
            val previousProducts = productRepository.getAll()
            productRepository.deleteAll()

            LoggerApp.log("Saving products (size: ${products.size})", tag = HandlerCommandUploadProductsFile.TAG)
            // maxProgress fixes the bar's range. The loop then reports currentProgress 0 to
            // size-1, so three products emit 0, 1 and 2.
            emit(ProgressBarData(R.string.adding_new_products, isMarqueeProgress = true, maxProgress = products.size)) // Добавление новых товаров

            // Сохранение товаров с обработкой групп
            products.sortedBy { it.code }.forEachIndexed { indexProduct, product ->
                emit(ProgressBarData(R.string.adding_new_products, isMarqueeProgress = false, currentProgress = indexProduct))
                // Определяем код группы товара
                val categoryCode = when (val rawCategory = product.category) {
                    // 0 - товар без группы
                    0 -> null
                    // 65535 - группа не меняется, берём её из прежней версии товара
                    65535 -> {
                        // If no earlier product shares this code, the result is null and the
                        // product is saved without a group.
                        previousProducts.find { it.code == product.code }?.category
                    }
                    else -> rawCategory
                }

                // Если категория существует - проверяем в репозитории
                if (categoryCode != null) {
                    // The lookup runs for every product with a resolved code. Once a placeholder
                    // is saved, later products with the same code find it, so each missing group
                    // is created once.
                    val existingCategory = categoryRepository.getById(categoryCode)

                    // Если группа не существует - создаем с названием по умолчанию
                    if (existingCategory == null) {
                        val newCategory = CategoryDto(
                            code = categoryCode,
                            name = "Новая группа №$categoryCode"
                        )
                        categoryRepository.save(newCategory)
                        Log.i("ObmeniaProgressBarProcessing", "Добавлена новая группа: $categoryCode")
                    }
                }

                // Сохраняем продукт с скорректированным кодом категории
                val productToSave = product.copy(category = categoryCode)
                productRepository.save(productToSave)
            }

            LoggerApp.info(HandlerCommandUploadProductsFile.TAG, "Updating of the list of products is completed")
            // The final emission carries no progress values and marks the end of the update.
            emit(ProgressBarData(R.string.product_update_completed)) // Обновление списка товаров завершено

        }.flowOn(Dispatchers.IO)
    }
}
