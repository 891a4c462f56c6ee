/*
 * Holds the startup state for LaunchActivity and runs the full initialization on a background
 * coroutine, republishing each reported step as LiveData.
 */
package ru.obmenia.scales.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.obmenia.scales.app.ServiceAidlConnectionHolder
import ru.obmenia.scales.initialization.InitializationState
import ru.obmenia.scales.initialization.ScalesInitializationManager
import ru.obmenia.scales.ui.base.BaseViewModel

class LaunchViewModel @Inject constructor(
    private val serviceAidlConnectionHolder: ServiceAidlConnectionHolder,
    val scalesInitializationManager: ScalesInitializationManager
) : BaseViewModel(TAG) {

    companion object {
        private const val TAG = "LaunchViewModel"
    }

    private val _state: MutableLiveData<InitializationState> = MutableLiveData()
    init {
        // Starting at Loading gives an observer a value before startLoading has posted anything.
        _state.value = InitializationState.Loading
    }
    val state: LiveData<InitializationState> = _state

    fun startLoading(){
        // Each call launches a new coroutine in viewModelScope, which is cancelled when the view
        // model is cleared.
        viewModelScope.launch(Dispatchers.IO) {
            scalesInitializationManager.startFullInitialization {
                // postValue is required because this runs off the main thread. If several states
                // are posted before the main thread runs, observers receive only the latest, so
                // fast progress steps may be skipped.
                _state.postValue(it)
            }
        }
    }
}
