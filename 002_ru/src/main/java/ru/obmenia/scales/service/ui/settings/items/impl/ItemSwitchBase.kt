/*
 * Holds an on/off setting state for data binding. Each assignment to checked calls the optional
 * listener, notifies the binding and refreshes the view. The secondary constructor sets the
 * listener before the initial state, so the listener also hears that first value.
 */
package ru.obmenia.scales.service.ui.settings.items.impl

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import java.io.Serializable
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.service.ui.settings.items.base.HandlerItemUI
import ru.obmenia.scales.service.ui.settings.items.base.ItemUI

open class ItemSwitchBase(
    override val name: Int,
    override val shortDefinition: Int? = null,
    override val enabled: Boolean = true,
    override val handlerItemUI: HandlerItemUI = HandlerItemUI(),
    ruleSetting: RuleSetting,
) : BaseObservable(), ItemUI, Serializable {

    override val rule: RuleSetting = ruleSetting

    /**
     * Public and mutable, so a listener can be attached after construction when the primary
     * constructor was used.
     */
    var onChangeListener: ((Boolean) -> Unit)? = null

    @get:Bindable
    open var checked: Boolean = false
        set(value) {
            field = value
            onChangeListener?.invoke(value)
            // binding id of checked
            notifyPropertyChanged(2)
            updateView()
        }

    /**
     * Refreshes the view without changing checked or calling the listener.
     */
    fun update() {
        updateView()
    }

    constructor(
        name: Int,
        shortDefinition: Int? = null,
        enabled: Boolean = true,
        handlerItemUI: HandlerItemUI = HandlerItemUI(),
        onChangeListener: ((Boolean) -> Unit)? = null,
        isChecked: Boolean,
        ruleSetting: RuleSetting
    ) : this(
        name = name,
        shortDefinition = shortDefinition,
        enabled = enabled,
        handlerItemUI = handlerItemUI,
        ruleSetting = ruleSetting
    ) {
        // This must come before the assignment below. Otherwise the setter would run with a null
        // listener and the initial value would not be reported.
        this.onChangeListener = onChangeListener
        this.checked = isChecked
    }
}
