/*
 * Holds the bindable display state of one settings item: background colour, reboot flag and error.
 * updateView recomputes this state from the item. It uses the item's own changed and
 * requiredDeviceReboot when the item is a BaseSimpleSettingHolder, and otherwise the optional
 * lambdas passed in here. It then notifies data binding. While errorString or errorRes is set, the
 * error colour replaces the background until both are cleared.
 */
package ru.obmenia.scales.service.ui.settings.items.base

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import java.io.Serializable
import ru.obmenia.scales.service.R

class HandlerItemUI(
    /**
     * Показатель, изменилось ли что то или нет
     * */
    private val changed: (() -> Boolean)? = null,
    /**
     * Показатель, нужно ли устройству перезапускаться или нет
     * */
    val requiredDeviceReboot: (() -> Boolean)? = null
) : BaseObservable(), Serializable {

    var errorString: String? = null
        set(value) {
            field = value
        }
    /**
     * Assigning errorString or errorRes does not notify the binding, so the error colour appears
     * only after the next updateView.
     */
    var errorRes: Int? = null
        set(value) {
            field = value
        }

    /** The error that the item shows, as the settings screens set it after a failed validation. */
    fun setErrorRes(res: Int) {
        errorRes = res
    }

    @get:Bindable
    var background: Int = R.color.white

    var isRebootRequired: Boolean = false
        @Bindable get
        private set

    private fun getRebootRequired(item: ItemUI): Boolean {
        val changed =
            if (item is BaseSimpleSettingHolder) item.changed else this.changed?.invoke() ?: false
        val requiredDeviceReboot =
            if (item is BaseSimpleSettingHolder) item.requiredDeviceReboot
            else this.requiredDeviceReboot?.invoke() ?: false

        return changed && requiredDeviceReboot
    }

    private fun getBackground(item: ItemUI): Int {
        if (isShowError()) return R.color.color_error

        val id =
            if (item is BaseSimpleSettingHolder) {
                if (item.changed) R.color.changed else R.color.white
            } else {
                if (changed?.invoke() == true) R.color.changed else R.color.white
            }

        return id
    }

    private fun isShowError() = errorString != null || errorRes != null

    fun getErrorInfo(): Any? {
        // When both are set, the resource id is returned.
        return errorRes ?: errorString
    }

    fun updateView(item: ItemUI) {
        background = getBackground(item)
        isRebootRequired = getRebootRequired(item)
        notifyPropertyChanged(1)
        notifyPropertyChanged(8)
    }

}
