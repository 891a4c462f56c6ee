/*
 * Requests the packer URL built from an id and an optional password through getData and passes
 * action the parsed PackerDataContainer, or null on error.
 */
package ru.obmenia.scales.ui

import ru.obmenia.scales.aidl.model.PackerDataContainer
import ru.obmenia.scales.domain.DataUrl
import ru.obmenia.scales.domain.usecase.getData.GetData

internal fun ServiceManager.setPackerTask(
    id: Int,
    password: String?,
    action: (PackerDataContainer?) -> Unit
) {
    getData.invoke(GetData.Params(DataUrl.setPacker(id, password))) { result ->
        return@invoke if (result.error == null) {
            val container = result.result?.let {
                gson.fromJson(it, PackerDataContainer::class.java)
            }
            action.invoke(container)
        } else {
            action.invoke(null)
        }
    }
}
