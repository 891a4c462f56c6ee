/*
 * Callback that ignores the packer it receives and only runs the handler's onFinish action, if one
 * is set.
 */
package ru.obmenia.scales.ui

import ru.obmenia.scales.aidl.model.PackerDataContainer

internal class PackerSelectedCallback(private val outer: PackerSelectionHandler) : (PackerDataContainer) -> Unit {

    override fun invoke(packer: PackerDataContainer) {
        outer.onFinish?.invoke()
    }
}
