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
    override fun invoke(it: ExecutionResult<String>) {
        val validResult: ExecutionResult<BarcodeApi>
        if (it.success) {
            Log.d("ServiceManager", "barcode result: ${it.result}")
            // Gson throws on malformed JSON; nothing here catches it, so it reaches the caller.
            val barcode = manager.gson.fromJson(it.result, BarcodeApi::class.java)

            // it.error is carried over, so a successful result can still hold error text.
            validResult = ExecutionResult(barcode, it.error)

            manager.scope.launch(Dispatchers.Main) {
                actionOnResult(validResult)
            }

        } else {
            val error = ExecutionResult<BarcodeApi>(null, it.error)

            manager.scope.launch(Dispatchers.Main) {
                actionOnResult(error)
            }
        }
    }
}
