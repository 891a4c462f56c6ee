/*
 * Holds the screen state that BaseActivity observes, starting at NormalState, and an optional view
 * command starting at null; subclasses write the mutable fields.
 */
package ru.obmenia.scales.common.ui.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

abstract class BaseViewModel() : ViewModel() {
    val _state: MutableLiveData<StateViewModel> = MutableLiveData<StateViewModel>().apply { value = NormalState }

    val _viewCommands: MutableLiveData<ViewCommand?> = MutableLiveData(null)
    val state: LiveData<StateViewModel> = _state
    val viewCommands: LiveData<ViewCommand?> = _viewCommands
}
