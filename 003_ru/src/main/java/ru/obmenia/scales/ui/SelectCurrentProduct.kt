/*
 * Marks a product as selected and keeps its displayed data in step with weight readings from the
 * service manager; a private overload shows an error view instead.
 */
package ru.obmenia.scales.ui

import android.util.Log

import androidx.lifecycle.Observer

import com.flipkart.android.proteus.ProteusView

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.models.WeightAndTare

internal fun PrintDialog.selectCurrentProduct(view: ProteusView)  {
    productIsSelected = true
    Log.d("PrintDialog", "The product is selected in front application")
    // Each reading is stored as the last value even if null; only non-null readings refresh the
    // view.
    observer = Observer<WeightAndTare> { value ->
        mLastWeightData = value
        value?.let {
            updateCurrentProductData(view, it)
        }
    }
    serviceManager.weight.observe(this, observer!!)
}

private fun PrintDialog.selectCurrentProduct(error: String) {
    scope.launch {
        withContext(Dispatchers.Main) {
            // Without a context the error is only logged.
            if(context != null) {
                getErrorView(error)?.let { setView(it) }
            } else {
                LoggerApp.error("PrintDialog", "Unable to show error window. Error: $error")
            }
        }
        delay(1500)
    }
}
