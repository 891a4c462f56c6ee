/*
 * Declares the suspend operations of a prediction service client (status, availability, predicting
 * from an image and weight, confirming a result, uploading products) and a shared helper that
 * turns a product list into a category-grouped JSON string.
 */
package ru.obmenia.scales.service.main.predict.intropy

import ru.obmenia.scales.service.main.predict.ShortPredictionProductData
import ru.obmenia.scales.service.main.predict.intropy.model.IntropyStatus
import ru.obmenia.scales.service.main.predict.intropy.model.PickAlgorithm
import ru.obmenia.scales.service.main.predict.intropy.rest.model.IntropyPredictionResult

interface IIntropyAPI {

    suspend fun getStatus(): IntropyStatus

    suspend fun isServiceAvailable(): Boolean

    suspend fun predict(scaleId: String, image: ByteArray, weight: Double): IntropyPredictionResult?

    suspend fun confirm(predictionId: String, code: Int, sourceType: PickAlgorithm): Boolean

    suspend fun update(scaleId: String, products: List<ShortPredictionProductData>): Boolean

    companion object {
        /**
         * Builds the JSON by hand; e.g. Apple (code 5) and Pear (code 6) in category "Fruit" give
         * {"Fruit":{"Apple":"5","Pear":"6"}}, and an empty list gives "{}".
         */
        fun generateAssortmentJson(products: List<ShortPredictionProductData>, withNewLines: Boolean = false): String {
            val assortmentJson = StringBuilder("{")
            val newLine = if (withNewLines) "\n" else ""
            // mutableMapOf keeps insertion order, so categories follow their first product's
            // position; null category forms its own group.
            val groupedAssortment = mutableMapOf<Int?, MutableList<ShortPredictionProductData>>()
            products.forEach { f ->
                val list = groupedAssortment.getOrPut(f.category) {
                    mutableListOf()
                }
                list.add(f)
            }

            groupedAssortment.toList().forEachIndexed { i, v ->
                if (v.second.isNotEmpty()) {
                    if (i != 0) {
                        assortmentJson.append(",")
                    }
                    // Groups are keyed by category number, so the label comes from the group's
                    // first product.
                    val categoryName = v.second.first().categoryName ?: "Without a category"
                    assortmentJson.append("${newLine}\"${escapeJson(categoryName)}\":{${newLine}")
                    v.second.forEachIndexed { itemPosition, item ->
                        assortmentJson.append("\"${escapeJson(item.name)}\":\"${item.code}\"")
                        if (itemPosition < v.second.size - 1) {
                            assortmentJson.append(",${newLine}")
                        }
                    }
                    assortmentJson.append("${newLine}}")
                }
            }
            assortmentJson.append("${newLine}}")
            return assortmentJson.toString()
        }

        /**
         * Backslashes are doubled before quotes are escaped so the backslashes added for quotes
         * are not doubled again; null becomes the text "null".
         */
        private fun escapeJson(value: String?): String =
            value.toString().replace("\\", "\\\\").replace("\"", "\\\"")
    }
}
