/*
 * Exposes a product-list flow as a DTO-list flow, converting each list only while it is being
 * collected.
 */
package ru.obmenia.scales.service.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.obmenia.scales.database.model.Product
import ru.obmenia.scales.service.dto.ProductDto

internal class GetAllFlowMapFlow(private val flow: Flow<List<Product>>) : Flow<List<ProductDto>> {
    override suspend fun collect(collector: FlowCollector<List<ProductDto>>) {
        // Each collect subscribes upstream again with a new converting collector wrapped around
        // the caller's collector.
        flow.collect(GetAllFlowMapCollector(collector, this))
    }
}
