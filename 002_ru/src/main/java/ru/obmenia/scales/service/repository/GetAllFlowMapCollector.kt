/*
 * Adapts a stream of product lists into DTO lists by converting each received list and passing it
 * on downstream.
 */
package ru.obmenia.scales.service.repository

import kotlinx.coroutines.flow.FlowCollector
import ru.obmenia.scales.database.model.Product
import ru.obmenia.scales.service.dto.ProductDto

internal class GetAllFlowMapCollector(
    private val collector: FlowCollector<List<ProductDto>>,
    private val mapFlow: GetAllFlowMapFlow
) : FlowCollector<List<Product>> {
    override suspend fun emit(value: List<Product>) {
        // Keeps the list's order and size, one DTO per product; an empty list is passed on as an
        // empty list.
        val products = value.map { ProductDto(it) }
        collector.emit(products)
    }
}
