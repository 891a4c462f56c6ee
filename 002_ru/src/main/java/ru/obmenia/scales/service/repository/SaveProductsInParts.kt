package ru.obmenia.scales.service.repository

import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.dto.ProductDto

/**
 * Сохранение большой партии товаров частями
 */
internal suspend fun CoroutineScope.saveProductsInParts(
    impl: ProductRepositoryImpl,
    productDtoList: List<ProductDto>,
    usePinyin: Boolean
) {
    flow {
        // Chunks of 500 keep each insert bounded. For example, 1200 products give chunks of 500,
        // 500 and 200.
        productDtoList.chunked(500).forEach { chunk ->
            // id обнуляется, чтобы база назначила новый
            emit(chunk.map { it.getProduct(0) })
        }
    }.flowOn(Dispatchers.IO)
        .onCompletion {
        }.onEach {
            // Each chunk is inserted on the IO dispatcher before the next one is taken, so chunks
            // are written one after another and in order.
            withContext(Dispatchers.IO) {
                Date()

                LoggerApp.info(impl.TAG, "Saving a part of the products")
                impl.databaseProductDao.insert(it, usePinyin)
            }
        }.launchIn(this).join()
}
