package ru.obmenia.scales.ui

import android.util.Log

import androidx.lifecycle.Observer

import com.flipkart.android.proteus.ProteusView

import ru.obmenia.scales.common.models.WeightAndTare

internal fun PrintDialog.selectCurrentProduct(view: ProteusView)  {
    productIsSelected = true
    Log.d("PrintDialog", "The product is selected in front application")
    // The observer is kept in a field. Null weights are still stored but skip the view update.
    observer = Observer<WeightAndTare> { value ->
        mLastWeightData = value
        value?.let {
            updateCurrentProductData(view, it)
        }
    }
    serviceManager.weight.observe(this, observer!!)
}
