/*
 * Acts on a lot lookup result: null shows a long toast and finishes at once; otherwise the lot id
 * goes to the service manager's setLotOfProduct, and finishHandler runs from the callback passed
 * there.
 */
package ru.obmenia.scales.ui

import android.widget.Toast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import ru.obmenia.scales.aidl.model.LotOfProductDataContainer

class HandleActionLotLambda(
  private val activity: SingleActivity,
  private val finishHandler: (() -> Unit)?
) : (LotOfProductDataContainer?) -> Unit {
  override fun invoke(lotOfProductDataContainer: LotOfProductDataContainer?) {
    if (lotOfProductDataContainer == null) {
      // runBlocking holds this thread until the main-thread toast is shown, so finishHandler runs
      // after it.
      runBlocking {
        withContext(Dispatchers.Main) {
          Toast.makeText(activity, "Lot of product not found", Toast.LENGTH_LONG).show()
        }
      }
      finishHandler?.invoke()
    } else {
      runBlocking {
        withContext(Dispatchers.Main) {
          activity.viewModel.serviceManager.setLotOfProduct(lotOfProductDataContainer.id) {
            finishHandler?.invoke()
          }
        }
      }
    }
  }
}
