/*
 * Loads a packer by id through getData, parses the JSON with the manager's Gson and gives the
 * action the result or null.
 */
package ru.obmenia.scales.ui

import ru.obmenia.scales.aidl.model.PackerDataContainer
import ru.obmenia.scales.domain.DataUrl
import ru.obmenia.scales.domain.usecase.getData.GetData

internal class PackerByIdLoader(
    private val manager: ServiceManager,
    private val packerId: Int,
    private val action: (PackerDataContainer?) -> Unit
) {
    fun load() {
        manager.getData.invoke(GetData.Params(DataUrl.getPackerByID(packerId))) { result ->
            if (result.error == null) {
                // A success with no body is given to the action as null, just as an error is.
                val packer = result.result?.let {
                    manager.gson.fromJson(it, PackerDataContainer::class.java)
                }

                action.invoke(packer)
            } else {
                action.invoke(null)
            }
        }
    }
}
