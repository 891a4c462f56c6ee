/*
 * Handles a lot-of-product lookup result: a missing lot shows a long toast and finishes at once, a
 * found one is passed to the service manager by id.
 */
package ru.obmenia.scales.ui

import android.widget.Toast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import ru.obmenia.scales.aidl.model.LotOfProductDataContainer

internal class LotOfProductHandler(
    private val activity: SingleActivity,
    private val onFinish: (() -> Unit)?
) : (LotOfProductDataContainer?) -> Unit {
    override fun invoke(container: LotOfProductDataContainer?) {
        if (container == null) {
            runBlocking {
                // Toasts must be shown on the main thread; runBlocking holds the calling thread
                // until the switch completes.
                withContext(Dispatchers.Main) {
                    Toast.makeText(
                        activity,
                        "Lot of product not found",
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
            onFinish?.invoke()
            return
        }
        runBlocking {
            withContext(Dispatchers.Main) {
                // On this path onFinish runs only from the service manager's completion lambda,
                // not right away.
                activity.viewModel.serviceManager.setLotOfProduct(container.id) {
                    onFinish?.invoke()
                }
            }
        }
    }
}
