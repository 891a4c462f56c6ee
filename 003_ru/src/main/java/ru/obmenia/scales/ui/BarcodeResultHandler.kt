package ru.obmenia.scales.ui

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.obmenia.scales.bitmapprinter.BarcodeApi
import ru.obmenia.scales.domain.base.ExecutionResult

// Parses the barcode JSON and hands the result to the callback on the main thread.
internal class BarcodeResultHandler(
    private val manager: ServiceManager,
    private val actionOnResult: suspend (result: ExecutionResult<BarcodeApi>) -> Unit
) : Function1<ExecutionResult<String>, Unit> {
    override fun invoke(result: ExecutionResult<String>) {
        val validResult: ExecutionResult<BarcodeApi>
        if (result.success) {
            Log.d("ServiceManager", "barcode result: ${result.result}")
            // Gson throws on malformed JSON; nothing here catches it, so it reaches the caller.
            val barcode = manager.gson.fromJson(result.result, BarcodeApi::class.java)

            // result.error is carried over, so a successful result can still hold error text.
            validResult = ExecutionResult(barcode, result.error)

            manager.scope.launch(Dispatchers.Main) {
                actionOnResult(validResult)
            }

        } else {
            val error = ExecutionResult<BarcodeApi>(null, result.error)

            manager.scope.launch(Dispatchers.Main) {
                actionOnResult(error)
            }
        }
    }
}
