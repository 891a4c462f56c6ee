/*
 * Holds a setting's value as text and edits it on a separate seek bar screen. Clicking the item
 * puts a validator into an activity-scoped view model, registers a result listener on the hosting
 * fragment and navigates to the seek bar fragment with a SeekBarData. When that screen returns a
 * string, it is written back through the currentValue setter. The setter informs the change
 * listener, data binding and the HandlerItemUI in that order.
 */
package ru.obmenia.scales.service.ui.settings.items.impl

import android.os.Bundle
import android.text.InputType
import android.view.View
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import androidx.fragment.app.Fragment
import androidx.fragment.app.findFragment
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import java.io.Serializable
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.ui.settings.items.base.HandlerItemUI
import ru.obmenia.scales.service.ui.settings.items.base.ItemUI
import ru.obmenia.scales.service.ui.settings.items.base.ValidationResult
import ru.obmenia.scales.service.ui.settings.items.details.data.SeekBarData
import ru.obmenia.scales.service.ui.settings.items.details.fragments.SharedTextFieldViewModel

open class ItemSeekBarBase(
    override val name: Int,
    override val shortDefinition: Int? = null,
    override val enabled: Boolean = true,
    override val handlerItemUI: HandlerItemUI = HandlerItemUI(),
    val validator: (suspend (String) -> ValidationResult)? = null,
    private val definition: Int? = null,
    val hideValue: Boolean = false,
    private val inputType: Int = InputType.TYPE_CLASS_NUMBER,
    private val onChangeListener: ((String) -> Unit)? = null,
    override val rule: RuleSetting,
    private val maxValue: Int,
    currentValue: String
) : BaseObservable(),
    ItemUI,
    Serializable {

    /**
     * Every assignment, including the one made from the fragment result, runs the listener, the
     * binding notification and handlerItemUI.updateView in that order.
     */
    @get:Bindable
    var currentValue = currentValue
        set(value) {
            field = value
            onChangeListener?.invoke(value)
            // binding id of currentValue
            notifyPropertyChanged(6)
            handlerItemUI.updateView(this)
        }

    fun btnClick(view: View) {

        // The view model is scoped to the activity, not to the fragment, so the seek bar fragment
        // reached by navigation gets this same instance and its validator.
        val sharedViewModel = ViewModelProvider(view.findFragment<Fragment>().requireActivity())[SharedTextFieldViewModel::class.java]
        // With no validator given, every input passes.
        sharedViewModel.setValidator(validator ?: { ValidationResult.success() })

        // The listener is registered before navigating so the result is caught when the seek bar
        // screen finishes. A bundle without the string is only logged, and currentValue stays
        // unchanged.
        view.findFragment<Fragment>().setFragmentResultListener("SEEK_BAR_RESULT") { _, bundle ->
            val newValue = bundle.getString("SEEK_BAR_RESULT")
            if (newValue == null) {
                LoggerApp.error(TAG, "new value must be is not null")
            } else {
                currentValue = newValue
            }
        }

        // currentValue must hold integer text here, because toInt throws on anything else,
        // including an empty string.
        val data =
            SeekBarData(name, definition, inputType, hideValue, maxValue, currentValue.toInt())
        LoggerApp.debug(TAG, "call seek bar fragment with data $data, from activity ${view.findFragment<Fragment>().requireActivity()}")

        view.findNavController().navigate(R.id.SeekBarFragment, Bundle().apply {
            putSerializable("seekBarData", data)
        })
    }

    companion object {
        const val TAG = "SeekBarFieldBase"
    }
}
