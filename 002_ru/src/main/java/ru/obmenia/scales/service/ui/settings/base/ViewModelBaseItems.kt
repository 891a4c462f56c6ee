/*
 * Holds the items a settings screen shows and the screen's state. setItems keeps only the items
 * whose rule the user's rule settings allow, publishes them and then switches to NormalState.
 * Every later state and item change is posted to the main looper, so the values change after the
 * call returns.
 */
package ru.obmenia.scales.service.ui.settings.base

import android.os.Looper

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import ru.obmenia.scales.common.ui.base.BaseViewModel
import ru.obmenia.scales.common.ui.base.ErrorState
import ru.obmenia.scales.common.ui.base.LoadState
import ru.obmenia.scales.common.ui.base.NormalState
import ru.obmenia.scales.service.main.UserScales
import ru.obmenia.scales.service.ui.settings.items.base.ItemUI

abstract class ViewModelBaseItems(private val userScales: UserScales) : BaseViewModel() {
    private val _visibilityItems: MutableLiveData<Array<ItemUI>?> = MutableLiveData()
    private val visibilityItems: LiveData<Array<ItemUI>?> = _visibilityItems

    init {
        // The screen starts as loading until items are published.
        _state.value = LoadState
    }

    fun getVisibilityItems() = visibilityItems

    fun setItems(newValue: Array<out ItemUI>?) {
        android.os.Handler(Looper.getMainLooper()).post {
            _visibilityItems.value = newValue?.filter {
                // With no rule settings, every item is dropped: three items and a null ruleSetting
                // give an empty array, which is still non-null and so still sets NormalState.
                userScales.ruleSetting?.hasRule(it.rule) ?: false
            }?.toTypedArray()
            if (visibilityItems.value != null)
                _state.value = NormalState
        }
    }

    /**
     * The shown items, as subclasses read and assign them by property.
     */
    var items: Array<out ItemUI>?
        @JvmName("itemsValue") get() = getItems()
        @JvmName("itemsAssign") set(value) = setItems(value)

    /**
     * Right after setItems, this still returns the old array until the posted task runs.
     */
    fun getItems(): Array<ItemUI>? {
        return visibilityItems.value
    }

    fun setLoadState() {
        android.os.Handler(Looper.getMainLooper()).post {
            _state.value = LoadState
        }
    }

    fun setNormalState() {
        android.os.Handler(Looper.getMainLooper()).post {
            _state.value = NormalState
        }
    }

    fun getUserScales() = userScales

    protected fun setErrorState(msgId: Int) {
        android.os.Handler(Looper.getMainLooper()).post {
            _state.value = ErrorState(msgId)
        }
    }
}
