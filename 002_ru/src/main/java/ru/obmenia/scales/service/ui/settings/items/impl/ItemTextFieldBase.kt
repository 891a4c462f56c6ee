/*
 * A settings item that holds an editable string and exposes it, plus an optional colour preview,
 * to data binding through BaseObservable. Every assignment to currentValue runs one chain: the
 * change listener, the binding notification, the handler's view update and the onValueChanged
 * hook. btnClick passes the validator to an activity-scoped shared ViewModel, registers a
 * fragment-result listener and navigates to the text editor with a TextFieldData snapshot. When
 * the editor returns a string, the listener assigns it to currentValue, so the edit goes through
 * the same chain, and validate runs the validator on whatever value is current.
 */
package ru.obmenia.scales.service.ui.settings.items.impl

import android.graphics.Color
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
import ru.obmenia.scales.service.BR
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.ui.settings.items.base.HandlerItemUI
import ru.obmenia.scales.service.ui.settings.items.base.ValidatedUI
import ru.obmenia.scales.service.ui.settings.items.base.ValidationResult
import ru.obmenia.scales.service.ui.settings.items.details.data.TextFieldData
import ru.obmenia.scales.service.ui.settings.items.details.fragments.SharedTextFieldViewModel

/**
 * Базовый редактируемый текст.
 */
open class ItemTextFieldBase(
    override val name: Int,
    override val shortDefinition: Int? = null,
    val definition: Int? = null,
    val validator: (suspend (String) -> ValidationResult?)? = null,
    currentValue: String,
    private val onChangeListener: ((String) -> Unit)? = null,
    override val enabled: Boolean = true,
    override val handlerItemUI: HandlerItemUI = HandlerItemUI(),
    ruleSetting: RuleSetting,
    val hideValue: Boolean = false,
    val inputType: Int = InputType.TYPE_CLASS_TEXT,
    override val requiredDeviceReboot: Boolean = false
) : ValidatedUI, BaseObservable(), Serializable {

    /**
     * The interface property is filled from the plain constructor parameter ruleSetting.
     */
    override val rule: RuleSetting = ruleSetting

    companion object {
        private const val TAG = "ItemTextFieldBase"
    }

    /** Текущее значение элемента. */
    @get:Bindable
    var currentValue: String = currentValue
        set(value) {
            // The value is stored before any callback runs, so the listener, binding and hook all
            // read the new value through the getter.
            field = value

            // Nothing compares the new value with the old one, so assigning an equal string still
            // runs the whole chain.
            onChangeListener?.invoke(value)

            notifyPropertyChanged(BR.currentValue)
            handlerItemUI.updateView(this)
            onValueChanged(value)
        }

    /** Цвет превью элемента. */
    @get:Bindable
    var colorPreview: Int = Color.TRANSPARENT
        /**
         * The setter is private, so only enableColorPreview and setColorPreviewFromHex change this
         * value, and both also notify binding.
         */
        private set

    /** Отображать ли цвет превью. */
    @get:Bindable
    var colorPreviewEnabled: Boolean = false
        private set

    override fun updateView() {
        super<ValidatedUI>.updateView()
    }

    /**
     * Включить/выключить отображение цветового индикатора.
     */
    protected fun enableColorPreview(enable: Boolean) {
        colorPreviewEnabled = enable
        notifyPropertyChanged(BR.colorPreviewEnabled)
    }

    /**
     * Установить цвет превью из hex-строки.
     */
    protected fun setColorPreviewFromHex(hex: String) {
        // If Color.parseColor rejects the string, the catch falls back to transparent: "#FF0000"
        // gives opaque red, while "zz" gives TRANSPARENT.
        colorPreview = try {
            Color.parseColor(hex)
        } catch (e: Exception) {
            Color.TRANSPARENT
        }
        notifyPropertyChanged(BR.colorPreview)
    }

    /**
     * Хендлер нажатия на кнопку.
     */
    open fun btnClick(view: View) {
        // The ViewModel is scoped to the activity, so the editor fragment reached by navigation
        // gets this same instance and the validator set on it.
        val sharedTextFieldViewModel =
            ViewModelProvider(view.findFragment<Fragment>().requireActivity()).get(
                SharedTextFieldViewModel::class.java
            )
        // A null validator is replaced by one that always succeeds, so the editor always has a
        // validator to call.
        sharedTextFieldViewModel.setValidator(validator ?: { ValidationResult.success() })

        // The listener is registered before navigating, on the fragment that hosts the view. A
        // later click registers again under the same key, and that replaces the earlier listener.
        view.findFragment<Fragment>()
            .setFragmentResultListener(
                "RESULT_TEXT"
            ) { _, bundle -> // Сюда возвращается результат редактирования
                val newValue = bundle.getString("RESULT_TEXT")
                // If the bundle has no string under the key, the error is logged and currentValue
                // is left unchanged.
                if (newValue == null) {
                    LoggerApp.error(TAG, "new value must is not null")
                    return@setFragmentResultListener
                }
                // The assignment goes through the setter, so the edited text reaches the listener,
                // binding, handler and hook.
                currentValue = newValue
            }

        // The editor gets the value as it is at click time, together with inputType and hideValue.
        val data = TextFieldData(name, definition, inputType, hideValue, currentValue)

        LoggerApp.debug(
            TAG,
            "call text edit fragment with data ${data.forLog()}, from activity ${view.findFragment<Fragment>().requireActivity()}"
        )
        // The editor must read the data under the key "textFieldData".
        view.findNavController().navigate(
            R.id.TextFieldFragment,
            Bundle().apply { putSerializable("textFieldData", data) }
        )
    }

    /**
     * With no validator the item always passes. Otherwise the validator's result is used, and a
     * null result also counts as success.
     */
    override suspend fun validate(): ValidationResult {
        return validator?.invoke(currentValue) ?: ValidationResult.success()
    }

    /**
     * Колбек при изменении значения.
     */
    protected open fun onValueChanged(newValue: String) {
        // Для переопределения в наследниках
    }
}
