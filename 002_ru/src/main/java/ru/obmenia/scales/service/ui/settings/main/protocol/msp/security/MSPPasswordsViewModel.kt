/*
 * Backs a settings screen for two connection passwords, one for the admin rule and one for the
 * service rule. When created, it loads both stored passwords and keeps each one twice: once as the
 * baseline and once as an editable copy. It then builds two text-field items whose listeners write
 * into the copies, whose validators check the input, and whose changed checks compare each copy
 * with its baseline. save writes both copies as a single JSON object through the settings manager
 * and reports the outcome with a toast. The lateinit fields are assigned only inside the init
 * coroutine, so reading them before it runs throws.
 */
package ru.obmenia.scales.service.ui.settings.main.protocol.msp.security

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
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.ui.settings.base.ViewModelBaseItems
import ru.obmenia.scales.service.ui.settings.items.base.HandlerItemUI
import ru.obmenia.scales.service.ui.settings.items.base.ValidationResult
import ru.obmenia.scales.service.ui.settings.items.impl.ItemTextFieldBase
import ru.obmenia.scales.service.util.extensions.toast

class MSPPasswordsViewModel @Inject constructor(
    userScales: UserScales,
    private val passwordManager: MSPPasswordManagerImpl,
    private val settingsManager: ISettingsManager
) : ViewModelBaseItems(userScales) {

    /**
     * The stored values are the baselines the changed checks compare against, while the current
     * values follow every edit made through the onChangeListener callbacks.
     */
    private lateinit var storedAdminPassword: String
    private lateinit var currentAdminPassword: String
    private lateinit var storedServicePassword: String
    lateinit var currentServicePassword: String

    init {
        // Items are set only after both passwords have been read, so the screen has no items until
        // this coroutine finishes.
        viewModelScope.launch(Dispatchers.Main) {
            storedAdminPassword = passwordManager.getPasswordByRule(RuleSetting.Admin)
            storedServicePassword = passwordManager.getPasswordByRule(RuleSetting.Service)
            currentAdminPassword = storedAdminPassword
            currentServicePassword = storedServicePassword

            val items = arrayOf(
                ItemTextFieldBase(
                    name = R.string.password_admin_for_connection,
                    inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD,
                    shortDefinition = R.string.password_admin_must_consist_of_4_digit,
                    currentValue = currentAdminPassword,
                    onChangeListener = {
                        currentAdminPassword = it
                    },
                    validator = {
                        when {
                            // The admin password must be exactly four ASCII digits: "0420" passes,
                            // while "12a4" and "123" fail.
                            it.isNotBlank() && it.length == 4 && it.all { it in '0'..'9' } -> ValidationResult.success()
                            else -> ValidationResult.error(R.string.password_admin_must_consist_of_4_digit)
                        }
                    },
                    handlerItemUI = HandlerItemUI(
                        changed = {
                            currentAdminPassword != storedAdminPassword
                        },
                    ),
                    ruleSetting = RuleSetting.Admin
                ),
                ItemTextFieldBase(
                    name = R.string.password_service_user_for_connection,
                    inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD,
                    currentValue = currentServicePassword,
                    onChangeListener = {
                        currentServicePassword = it
                    },
                    validator = {
                        when {
                            // The service password accepts any four characters as long as they are
                            // not all whitespace: "ab 1" passes, while four spaces or "abc" fail.
                            it.isNotBlank() && it.length == 4 -> ValidationResult.success()
                            else -> ValidationResult.error(R.string.password_service_must_consist_of_4_symbols)
                        }
                    },
                    handlerItemUI = HandlerItemUI(
                        changed = {
                            currentServicePassword != storedServicePassword
                        },
                    ),
                    ruleSetting = RuleSetting.Service
                )
            )
            // The qualified this makes the call go to the view model rather than to the coroutine
            // scope that is the receiver here.
            this@MSPPasswordsViewModel.setItems(items)
        }
    }

    /**
     * Saves the current copies as they are; this method does not run the item validators itself.
     */
    fun save(context: Context) {
        viewModelScope.launch {
            LoggerApp.debug(TAG, "start save passwords")
            // Password values are JSON-quoted so that any symbol stays inside its string
            val newValue = """
                {
                    "${RuleSetting.Admin}": ${JSONObject.quote(currentAdminPassword)},
                    "${RuleSetting.Service}": ${JSONObject.quote(currentServicePassword)}
                }
            """.trimIndent()
            try {
                // Each key is the string form of its RuleSetting value. The settings manager may
                // reject the value by throwing ValidationException, whose message resource is then
                // shown to the user.
                settingsManager.set(SettingType.MSP_PASSWORDS, newValue)
                // The toast and the view refresh are switched to the main dispatcher, because the
                // surrounding launch does not name a dispatcher.
                withContext(Dispatchers.Main) {
                    context.toast(R.string.save_ok)
                    items?.forEach { it.updateView() }
                }
            } catch (e: ValidationException) {
                LoggerApp.error(TAG, "validation error", e)
                withContext(Dispatchers.Main) { context.toast(e.idRes) }
            } catch (e: Throwable) {
                LoggerApp.error(TAG, "unexpected error", e)
                withContext(Dispatchers.Main) { context.toast(R.string.error_save) }
            }
        }
    }

    companion object {
        private const val TAG = "SecurityViewModel"
    }

}
