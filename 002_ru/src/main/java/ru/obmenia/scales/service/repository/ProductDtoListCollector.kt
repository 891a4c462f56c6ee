/*
 * Maps each list of Product emitted upstream to a new ProductDto list, keeping item order, and
 * passes it to the downstream collector.
 */
package ru.obmenia.scales.service.repository

import kotlinx.coroutines.flow.FlowCollector

import ru.obmenia.scales.database.model.Product
import ru.obmenia.scales.service.dto.ProductDto

class ProductDtoListCollector<T>(private val downstream: FlowCollector<List<ProductDto>>) :
    FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Smart-casts value for the rest of emit; a value that is not a List throws
        // ClassCastException here.
        value as List<Product>

        val result = mutableListOf<ProductDto>()

        value.forEach { result.add(ProductDto(product = it)) }

        downstream.emit(result)
    }

}
