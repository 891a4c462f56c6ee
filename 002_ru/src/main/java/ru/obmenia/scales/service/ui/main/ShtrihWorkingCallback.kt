/*
 * Maps each change of an observed boolean to the model's Shtrih status value, which is set on the
 * main dispatcher.
 */
package ru.obmenia.scales.service.ui.main

import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ShtrihWorkingCallback(private val model: MainActivityViewModel) : Observable.OnPropertyChangedCallback() {
    override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
        model.coroutineScope.launch(Dispatchers.Main) {
            // The sender must be an ObservableBoolean, because any other sender, or null, makes
            // this cast throw inside the coroutine.
            model.mWorkingShtrihStringRes.value =
                model.getStatusShtrihByIsWorking((sender as ObservableBoolean).get())
        }
    }
}
