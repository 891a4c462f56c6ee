/*
 * Requests the lot-of-product URL for an id through getData and passes action the parsed
 * LotOfProductDataContainer, or null on error or an empty result.
 */
package ru.obmenia.scales.ui

import ru.obmenia.scales.aidl.model.LotOfProductDataContainer
import ru.obmenia.scales.domain.DataUrl
import ru.obmenia.scales.domain.usecase.getData.GetData

internal fun ServiceManager.setLotOfProductTask(
    id: Long,
    action: (LotOfProductDataContainer?) -> Unit
) {
    getData.invoke(GetData.Params(DataUrl.setLotOfProduct(id))) { result ->
        return@invoke if (result.error == null) {
            val container = result.result?.let {
                gson.fromJson(it, LotOfProductDataContainer::class.java)
            }
            action.invoke(container)
        } else {
            action.invoke(null)
        }
    }
}
