/*
 * Wraps an untyped upstream flow so that collecting it yields List<ProductDto>, with each upstream
 * emission converted by ProductDtoListCollector.
 */
package ru.obmenia.scales.service.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import ru.obmenia.scales.service.dto.ProductDto

class ProductDtoListFlow(private val upstream: Flow<*>) : Flow<List<ProductDto>> {

    override suspend fun collect(collector: FlowCollector<List<ProductDto>>) {
        upstream.collect(ProductDtoListCollector<Any?>(collector))
    }


}
