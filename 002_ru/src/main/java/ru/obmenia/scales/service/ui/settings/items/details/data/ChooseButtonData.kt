/*
 * Wraps one ChooseItem with an observable checked flag for data binding. Each assignment to
 * isChecked stores the value, notifies the optional listener, then raises a binding change so that
 * bound views refresh.
 */
package ru.obmenia.scales.service.ui.settings.items.details.data

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import ru.obmenia.scales.service.ui.settings.items.base.ChooseItem

class ChooseButtonData(
      val item: ChooseItem,
      isChecked: Boolean) : BaseObservable()
{
    interface CheckedListener {
        fun onCheckedChanged(
            checkedData: ChooseButtonData,
            isChecked: Boolean
        )
    }

    var checkedListener: CheckedListener? = null

    @get:Bindable
    var isChecked = isChecked
        set(checked) {
            field = checked
            if (checkedListener != null) {
                checkedListener!!.onCheckedChanged(this, field)
            }
            // generated binding id of the "checked" property
            notifyPropertyChanged(2)
        }
}
