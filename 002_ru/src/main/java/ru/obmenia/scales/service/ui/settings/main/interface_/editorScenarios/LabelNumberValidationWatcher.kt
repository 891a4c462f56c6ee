package ru.obmenia.scales.service.ui.settings.main.interface_.editorScenarios

import android.text.Editable
import android.text.TextWatcher
import com.google.android.material.textfield.TextInputLayout
import ru.obmenia.scales.service.R

/**
 * TextWatcher для валидации номера этикетки в поле ввода.
 * Проверяет, что значение является числом. Если значение некорректно,
 * устанавливает ошибку в TextInputLayout.
 *
 * @property textInputLayout TextInputLayout для отображения ошибки.
 * @property fragment ScenariosEditorFragment для доступа к контексту и ресурсам.
 */
class LabelNumberValidationWatcher(
    private val textInputLayout: TextInputLayout,
    private val fragment: ScenariosEditorFragment
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    /**
     * Blank input, whitespace only included, clears the error, so an empty field is never flagged
     * as invalid.
     */
    override fun afterTextChanged(s: Editable?) {
        val text = s.toString()
        if (text.isBlank()) {
            textInputLayout.isErrorEnabled = false
            textInputLayout.error = null
            return
        }
        try {
            // Only whether parsing succeeds matters and the value is dropped. Decimals,
            // surrounding spaces and numbers outside the Long range fail and show the error.
            text.toLong()
            textInputLayout.isErrorEnabled = false
            textInputLayout.error = null
        } catch (e: NumberFormatException) {
            textInputLayout.isErrorEnabled = true
            textInputLayout.error = fragment.context?.getString(R.string.validation_error)
        }
    }
}
