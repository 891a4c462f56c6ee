/*
 * Holds a ProductsDataContainer and a Proteus ObjectValue so both travel as one result.
 */
package ru.obmenia.scales.data.api

import com.flipkart.android.proteus.value.ObjectValue
import ru.obmenia.scales.aidl.model.ProductsDataContainer

data class PredictionsProteusResult(
    val productsDataContainer: ProductsDataContainer,
    val objectValue: ObjectValue
)
