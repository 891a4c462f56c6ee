/*
 * Handles the result of a packer lookup by picking one outcome: not found, already selected, set
 * without a password, or ask for a password. Blocking calls run each suspend helper to completion
 * before onFinish fires on the two early-exit paths.
 */
package ru.obmenia.scales.ui

import kotlinx.coroutines.runBlocking
import ru.obmenia.scales.aidl.model.PackerDataContainer

internal class ContainerHandler(
    val activity: SingleActivity,
    val onFinish: (() -> Unit)?
) : (PackerDataContainer?) -> Unit {
    override fun invoke(container: PackerDataContainer?) {
        if (container == null) {
            runBlocking {
                showPackerNotFound(this@ContainerHandler)
            }
            onFinish?.invoke()
            return
        }
        if (container.selected) {
            runBlocking {
                showPackerAlreadySelected(this@ContainerHandler)
            }
            onFinish?.invoke()
            return
        }
        // A null hasPassword is not false, so it falls through to the password request.
        if (container.hasPassword == false) {
            activity.viewModel.serviceManager.setPacker(container.id, null,
                PackerSetCallback(this@ContainerHandler)
            )
            return
        }
        runBlocking {
            requestPackerPassword(this@ContainerHandler, container)
        }
    }
}

/** The packer helpers name this handler so. */
internal typealias PackerSelectionHandler = ContainerHandler
