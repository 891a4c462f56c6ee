/*
 * Acts on a packer lookup result in order: null or already-selected results show a toast and
 * finish. A packer with hasPassword gets showPackerPassword only when
 * showPackerRequiresPasswordDialog returns true, and finishHandler is not called here. Any other
 * packer goes to setPacker with a null second argument and the callback from handlePackerResult.
 */
package ru.obmenia.scales.ui

import kotlinx.coroutines.runBlocking
import ru.obmenia.scales.aidl.model.PackerDataContainer

class HandleActionPackerLambda(
  private val activity: SingleActivity,
  private val finishHandler: (() -> Unit)?
) : (PackerDataContainer?) -> Unit {
  override fun invoke(packerDataContainer: PackerDataContainer?) {
    if (packerDataContainer == null) {
      runBlocking { showPackerNotFoundToast() }
      finishHandler?.invoke()
    } else if (packerDataContainer.selected) {
      runBlocking { showAlreadyPackerSelectedToast() }
      finishHandler?.invoke()
    } else if (packerDataContainer.hasPassword) {
      runBlocking {
        val result = showPackerRequiresPasswordDialog()
        if (result) {
          showPackerPassword(packerDataContainer)
        }
      }
    } else {
      activity.viewModel.serviceManager.setPacker(packerDataContainer.id, null, handlePackerResult(activity, finishHandler))
    }
  }
}
