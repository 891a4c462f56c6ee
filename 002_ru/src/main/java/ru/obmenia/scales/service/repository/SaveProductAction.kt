package ru.obmenia.scales.service.repository

import kotlinx.coroutines.CoroutineScope

import ru.obmenia.scales.service.dto.ProductDto

class SaveProductAction(
    private val checkMessage: Boolean,
    private val repository: ProductRepositoryImpl,
    private val productDto: ProductDto,
    private val checkCategory: Boolean,
    private val checkLabelTemplate: Boolean,
    private val usePinyin: Boolean,
) {
    /**
     * Returns the product id: the new row id on insert, or the existing row's id on update.
     */
    suspend operator fun invoke(scope: CoroutineScope): Int = with(scope) {
        if (checkMessage) repository.checkProductMessage(productDto)
        if (checkCategory) repository.checkProductCategory(productDto)
        if (checkLabelTemplate) repository.checkProductLabelTemplate(productDto)

        val product = productDto.getProduct()
        val localProductDataSource = repository.localProductDataSource.get()

        // Matching is by product code; the update keeps the stored id so the existing row is the
        // one changed.
        val localProduct = localProductDataSource.getProductByCode(product.code)
        if (localProduct == null) {
            localProductDataSource.insertProduct(product, usePinyin).toInt()
        } else {
            val updateProduct = product.copy(id = localProduct.id)

            localProductDataSource.updateProduct(updateProduct, usePinyin)

            localProduct.id
        }
    }
}
