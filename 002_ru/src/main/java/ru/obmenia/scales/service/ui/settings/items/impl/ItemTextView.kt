/*
 * A read-only settings item showing a string; assigning currentValue notifies data binding and
 * asks the handler to refresh the view, with no listener or hook.
 */
package ru.obmenia.scales.service.ui.settings.items.impl

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import java.io.Serializable
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.service.BR
import ru.obmenia.scales.service.ui.settings.items.base.HandlerItemUI
import ru.obmenia.scales.service.ui.settings.items.base.ItemUI

/**
 * Только отображение текста.
 */
open class ItemTextView(
    override val name: Int,
    override val shortDefinition: Int? = null,
    currentValue: String,
    override val enabled: Boolean = true,
    override val handlerItemUI: HandlerItemUI = HandlerItemUI(),
    override val rule: RuleSetting
) : ItemUI, BaseObservable(), Serializable {

    @get:Bindable
    var currentValue: String = currentValue
        set(value) {
            // As in the editable item, there is no equality check, so every assignment notifies
            // binding and the handler.
            field = value
            notifyPropertyChanged(BR.currentValue)
            handlerItemUI.updateView(this)
        }

    override fun updateView() {
        super.updateView()
    }
}
