/*
 * A navigation button item whose click handling matches the plain navigation button: a one-second
 * debounce, then navigate or a toast. It also carries an observable text for data binding.
 * displayValue seeds currentValue, and later assignments or updateValue calls replace it and raise
 * a property-change notification so bound views re-read it. The item is also marked Serializable.
 */
package ru.obmenia.scales.service.ui.settings.items.impl

import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import androidx.navigation.findNavController
import java.io.Serializable
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.ui.settings.items.base.ButtonItemUI
import ru.obmenia.scales.service.ui.settings.items.base.HandlerItemUI

class SettingItemButtonNavWithValue(
    override val name: Int,
    private val navAction: Int = 0,
    override val shortDefinition: Int? = null,
    @param:StringRes val definition: Int? = null,
    override val enabled: Boolean = true,
    private val args: Bundle? = null,
    override val rule: RuleSetting,
    val displayValue: String = "",
    override val handlerItemUI: HandlerItemUI = HandlerItemUI(),
    override val requiredDeviceReboot: Boolean = false
) : BaseObservable(), ButtonItemUI, Serializable {

    /**
     * Only currentValue changes after construction; displayValue keeps the initial text.
     */
    @Bindable
    var currentValue: String = displayValue
        set(value) {
            // The value is stored before notifying, so a binding that reads the property on
            // notification sees the new string.
            field = value
            // data binding id of currentValue
            notifyPropertyChanged(6)
        }

    /**
     * Same as assigning currentValue directly; it notifies even when the text is unchanged.
     */
    fun updateValue(newValue: String) {
        currentValue = newValue
    }

    /**
     * Per-instance debounce mark, so each item on screen debounces on its own.
     */
    private var lastClickTime = 0L

    override fun btnClick(view: View) {
        val now = SystemClock.elapsedRealtime()
        // A click less than 1000 ms after the last accepted one, e.g. 5000 then 5400, is dropped
        // without changing the mark.
        if (now - lastClickTime < CLICK_THRESHOLD) {
            return
        }
        lastClickTime = now

        // A zero navAction shows the toast; navigation exceptions are printed and not rethrown.
        if (navAction != 0) {
            try {
                view.findNavController().navigate(navAction, args)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            Toast.makeText(view.context, R.string.functional_not_implemented, Toast.LENGTH_SHORT)
                .show()
        }
    }

    companion object {
        private const val CLICK_THRESHOLD: Long = 1000
    }
}
