/*
 * Ignores the packer it receives, whether null or not, and only runs the handler's optional finish
 * action.
 */
package ru.obmenia.scales.ui

import ru.obmenia.scales.aidl.model.PackerDataContainer

internal class PackerSetCallback(
    private val handler: PackerSelectionHandler,
) : (PackerDataContainer?) -> Unit {
    override fun invoke(packer: PackerDataContainer?) {
        handler.onFinish?.invoke()
    }
}
