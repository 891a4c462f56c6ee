/*
 * Returns the current product's purchase quantity for this weight and the current tare, or 1 on
 * any null.
 */
package ru.obmenia.scales.service.aidl

class ProductQuantityProvider(
    private val service: ApiServiceImpl,
    private val weight: Double?
) {

    suspend fun invoke(): Int = service.weighingMode
        .getCurrentProduct(
            weight,
            service.scalesHolder.getTare()
        )?.purchase?.quantity ?: 1
}
