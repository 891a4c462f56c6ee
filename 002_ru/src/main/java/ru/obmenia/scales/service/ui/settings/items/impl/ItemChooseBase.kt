/*
 * Backs a settings entry whose value is picked from a fixed list of ChooseItem, either one item or
 * several, depending on multiplyChoose. btnClick opens ChooseFragment with the current selection
 * and registers for its answer under "RESULT_CHOOSE". The answer is written back through the
 * currentItem or currentItems setter, which calls the change listener with the old and new values
 * and then stores the new value. Each setter only works in its own mode and throws in the other.
 */
package ru.obmenia.scales.service.ui.settings.items.impl

import android.view.View
import androidx.core.os.bundleOf
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import androidx.fragment.app.Fragment
import androidx.fragment.app.findFragment
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.findNavController
import java.io.Serializable
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.ui.settings.items.base.ChooseItem
import ru.obmenia.scales.service.ui.settings.items.base.HandlerItemUI
import ru.obmenia.scales.service.ui.settings.items.base.ItemUI
import ru.obmenia.scales.service.ui.settings.items.details.data.ChooseData

/**
 * Constructor values become the initial currentItem or currentItems directly, without going
 * through the setters. So no listener fires and no mode check runs at construction.
 */
open class ItemChooseBase(
    override val name: Int,
    override val shortDefinition: Int? = null,
    open val definition: Int? = null,
    val items: List<ChooseItem>,
    currentItem: ChooseItem? = null,
    currentItems: List<ChooseItem>? = null,
    onChangeCurrentItemListener: ((ChooseItem, ChooseItem) -> Unit)? = null,
    onChangeCurrentItemsListener: ((List<ChooseItem>, List<ChooseItem>) -> Unit)? = null,
    override val enabled: Boolean = true,
    override val handlerItemUI: HandlerItemUI = HandlerItemUI(),
    ruleSetting: RuleSetting,
    val multiplyChoose: Boolean = false,
    override val requiredDeviceReboot: Boolean = false,
) : BaseObservable(), ItemUI, Serializable {

    override val rule: RuleSetting = ruleSetting

    /**
     * Defaults to ChooseItem.EMPTY_CHOOSE when no item is given.
     */
    @get:Bindable
    open var currentItem: ChooseItem = currentItem ?: ChooseItem.EMPTY_CHOOSE
        set(value) {
            // Guards against single-choice writes on a multiple-choice entry; the listener and the
            // stored value are left untouched.
            if (multiplyChoose) throw IllegalStateException(
                "Current item is not defined because property multiplyChoose is set, " +
                        "use currentItems or off multiplyChoose"
            )
            // The listener receives (old, new) because it runs before field is replaced.
            onChangeCurrentItemListener?.invoke(field, value)
            field = value
            // Binding property id of currentItem
            notifyPropertyChanged(5)
            updateView()
        }

    /**
     * Unlike currentItem, this setter raises no binding property change; it only calls updateView.
     */
    var currentItems: List<ChooseItem> = currentItems ?: listOf()
        set(value) {
            if (!multiplyChoose) throw IllegalStateException(
                "Property currentItems is not defined because property is not set, " +
                        "use currentItem or on multiplyChoose"
            )
            onChangeCurrentItemsListener?.invoke(field, value)
            field = value
            updateView()
        }
    /**
     * The setters call these properties, not the constructor parameters of the same name, so
     * replacing a listener later takes effect on the next change.
     */
    protected var onChangeCurrentItemListener: ((ChooseItem, ChooseItem) -> Unit)? = onChangeCurrentItemListener
    var onChangeCurrentItemsListener: ((List<ChooseItem>, List<ChooseItem>) -> Unit)? = onChangeCurrentItemsListener

    fun btnClick(view: View) {
        // Registered before navigating, so the result sent back by ChooseFragment has a receiver.
        view.findFragment<Fragment>().setFragmentResultListener(
            "RESULT_CHOOSE",
        ) { _, bundle ->
            if (multiplyChoose) {
                // A missing array throws here through !!, and each element must be a ChooseItem or
                // the cast fails.
                val result = bundle.getParcelableArray("RESULT_CHOOSE")!!.toList().map {
                    it as ChooseItem
                }
                currentItems = result
            } else {
                val result = bundle.getParcelable<ChooseItem>("RESULT_CHOOSE")!!
                currentItem = result
            }
        }
        // The screen receives both the full item list and the current selection, so it can show
        // the existing choice as checked.
        view.findNavController().navigate(
            R.id.ChooseFragment,
            bundleOf(
                "chooseData" to if (multiplyChoose) {
                    ChooseData(name, definition, items, currentItems)
                } else ChooseData(name, definition, items, currentItem)
            )
        )
    }
}
