/*
 * Receives a string result, parses a successful payload as BarcodeApi JSON with the manager's
 * Gson, and forwards an ExecutionResult to a suspending handler on the main dispatcher of the
 * manager's scope. The error text is passed through in both branches.
 */
package ru.obmenia.scales.ui

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.obmenia.scales.bitmapprinter.BarcodeApi
import ru.obmenia.scales.domain.base.ExecutionResult

internal class BarcodeResultCallback(
    private val manager: ServiceManager,
    private val actionOnResult: (suspend (ExecutionResult<BarcodeApi>) -> Unit)
) :
    (ExecutionResult<String>) -> Unit {
    override fun invoke(response: ExecutionResult<String>) {
        if (response.success) {
            Log.d("ServiceManager", "barcode result: ${response.result}")
            val result = manager.gson.fromJson(response.result, BarcodeApi::class.java)
            manager.scope.launch(Dispatchers.Main) {
                actionOnResult.invoke(ExecutionResult(result, response.error))
            }
        } else {
            // On failure nothing is parsed, and the handler gets a null result.
            manager.scope.launch(Dispatchers.Main) {
                actionOnResult.invoke(ExecutionResult(null, response.error))
            }
        }
    }
}
