/*
 * Fetches one lot of product by id through the manager's getData use case and hands the parsed
 * container, or null, to the callback.
 */
package ru.obmenia.scales.ui

import ru.obmenia.scales.aidl.model.LotOfProductDataContainer
import ru.obmenia.scales.domain.DataUrl
import ru.obmenia.scales.domain.usecase.getData.GetData

internal class LotOfProductByIdLoader(
    private val manager: ServiceManager,
    private val id: Int,
    private val action: (LotOfProductDataContainer?) -> Unit
) {
    fun load() {
        // The URL comes from DataUrl for this id, and the callback runs when getData delivers its
        // result.
        manager.getData.invoke(GetData.Params(DataUrl.getLotOfProductByID(id))) { result ->
            if (result.error == null) {
                // An empty successful result and an error both reach the action as null, so
                // callers cannot tell them apart.
                val lotOfProduct = result.result?.let {
                    manager.gson.fromJson(it, LotOfProductDataContainer::class.java)
                }

                action.invoke(lotOfProduct)
            } else {
                action.invoke(null)
            }
        }
    }
}
