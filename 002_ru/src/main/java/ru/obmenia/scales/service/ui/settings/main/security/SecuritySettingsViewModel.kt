/*
 * Backs the security settings screen with two masked password fields, one for the Admin rule and
 * one for the Service rule. At creation it loads both stored passwords and keeps them as a
 * baseline, then builds the items. Each item's change listener writes into a current-value field,
 * and its handler compares that field against the baseline to tell whether it changed. save packs
 * both current values into one JSON object for the settings manager, then shows the outcome in a
 * toast on the main thread and refreshes the items after success.
 */
package ru.obmenia.scales.service.ui.settings.main.security

import android.content.Context
import android.text.InputType
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.main.UserScales
import ru.obmenia.scales.service.main.exceptions.ValidationException
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.security.base.IPasswordManager
import ru.obmenia.scales.service.ui.settings.base.ViewModelBaseItems
import ru.obmenia.scales.service.ui.settings.items.base.HandlerItemUI
import ru.obmenia.scales.service.ui.settings.items.base.ItemUI
import ru.obmenia.scales.service.ui.settings.items.base.ValidationResult
import ru.obmenia.scales.service.ui.settings.items.impl.ItemTextFieldBase
import ru.obmenia.scales.service.util.extensions.toast

class SecuritySettingsViewModel @Inject constructor(
    userScales: UserScales,
    private val passwordManager: IPasswordManager,
    private val settingsManager: ISettingsManager
) : ViewModelBaseItems(userScales) {

    companion object {
        private const val TAG = "SecurityViewModel"
    }

    /**
     * Baseline for the Admin change check, assigned only in the loading coroutine in init.
     */
    private lateinit var storedAdminPassword: String

    private lateinit var storedServicePassword: String

    private lateinit var currentAdminPassword: String

    /**
     * Being lateinit, it throws if read before the loading coroutine has assigned it.
     */
    lateinit var currentServicePassword: String

    init {

        val validatorAdminPassword: suspend (String) -> ValidationResult = { s ->
            when {
                // Accepts exactly four characters '0' through '9', so "0420" passes while "042a"
                // or "12345" get the four-digit error.
                !s.isBlank() && s.length == 4 && s.all { it in '0'..'9' } -> ValidationResult.success()
                else -> ValidationResult.error(R.string.password_admin_must_consist_of_4_digit)
            }
        }

        // The Service password only has to be non-blank, so "   " is rejected and any other text
        // is accepted.
        val validator: suspend (String) -> ValidationResult = { s ->
            when {
                s.isBlank() -> ValidationResult.error(R.string.field_must_is_not_empty)
                else -> ValidationResult.success()
            }
        }

        // items is set only after both password reads finish, so the screen gets its fields once
        // loading completes. orEmpty turns a missing password into an empty string.
        viewModelScope.launch(Dispatchers.Main) {
            storedAdminPassword = passwordManager.getPasswordByRule(RuleSetting.Admin).orEmpty()
            storedServicePassword = passwordManager.getPasswordByRule(RuleSetting.Service).orEmpty()
            // Starting current equal to stored makes both handlers report no change until the user
            // edits a field.
            currentAdminPassword = storedAdminPassword
            currentServicePassword = storedServicePassword

            items = arrayOf(
                ItemTextFieldBase(
                    name = R.string.password_admin,
                    validator = validatorAdminPassword,
                    shortDefinition = R.string.password_admin_must_consist_of_4_digit,
                    currentValue = currentAdminPassword,
                    handlerItemUI = HandlerItemUI({ currentAdminPassword != storedAdminPassword }),
                    ruleSetting = RuleSetting.Admin,
                    hideValue = true,
                    inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD,
                    onChangeListener = { currentAdminPassword = it }
                ),
                ItemTextFieldBase(
                    name = R.string.password_service_user,
                    validator = validator,
                    currentValue = currentServicePassword,
                    handlerItemUI = HandlerItemUI({
                        // The Service item counts as changed whenever the edited value differs
                        // from the loaded one.
                        currentServicePassword != storedServicePassword
                    }),
                    ruleSetting = RuleSetting.Service,
                    hideValue = true,
                    inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD,
                    onChangeListener = { currentServicePassword = it }
                )
            )
        }
    }

    fun save(context: Context) {
        viewModelScope.launch {
            LoggerApp.debug(TAG, "start save passwords")

            // Passwords are stored as a JSON object keyed by rule
            val passwords = """
            {
                "${RuleSetting.Admin}": ${JSONObject.quote(currentAdminPassword)},
                "${RuleSetting.Service}": ${JSONObject.quote(currentServicePassword)}
            }
            """.trimIndent()

            try {
                // A ValidationException raised here shows its own message resource, and any other
                // failure shows the generic save error.
                settingsManager.set(SettingType.PASSWORDS, passwords)

                // Toasts and view updates touch the UI, so they are switched onto the main
                // dispatcher.
                withContext(Dispatchers.Main) {
                    context.toast(R.string.save_ok)
                    items?.forEach(ItemUI::updateView)
                }
            } catch (exception: ValidationException) {
                LoggerApp.error(TAG, "validation error", exception)
                withContext(Dispatchers.Main) { context.toast(exception.idRes) }
            } catch (err: Throwable) {
                LoggerApp.error(TAG, "unexpected error", err)
                withContext(Dispatchers.Main) { context.toast(R.string.error_save) }
            }
        }
    }
}
