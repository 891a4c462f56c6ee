/*
 * Requests one packer's data by id through the manager and gives the callback either a parsed
 * container or null.
 */
package ru.obmenia.scales.ui

import ru.obmenia.scales.aidl.model.PackerDataContainer
import ru.obmenia.scales.domain.DataUrl
import ru.obmenia.scales.domain.usecase.getData.GetData

private fun getPackerById(
    manager: ServiceManager,
    packerId: Int,
    action: (PackerDataContainer?) -> Unit,
) {
    manager.getData(GetData.Params(DataUrl.getPackerByID(packerId))) {
        if (it.error == null) {
            // A successful reply with no body also yields null, without any parse attempt.
            action.invoke(it.result?.let { json ->
                manager.gson.fromJson(json, PackerDataContainer::class.java)
            })
        } else {
            action.invoke(null)
        }
    }
}
