/*
 * Builds and saves the monitoring file-storage settings screen: endpoint, bucket, login and
 * password fields, plus a manufacturer-level action that restores default values. Each field keeps
 * a current value that the UI edits and a saved value read from or written to the monitoring
 * settings manager, and an item counts as changed while the two differ. initSettings loads the
 * saved values on the IO dispatcher, builds the item list and publishes it on the main thread.
 * save writes all four values, copies current into saved, shows a toast and then calls
 * initSettings so the items are rebuilt from storage.
 */
package ru.obmenia.scales.service.ui.settings.main.monitoring.storageSettings

import android.content.Context
import android.text.InputType
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.main.UserScales
import ru.obmenia.scales.service.main.settings.base.IMonitoringSettingsManager
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.monitoring.Monitoring
import ru.obmenia.scales.service.monitoring.commonModels.MonitoringPasswordData
import ru.obmenia.scales.service.security.protection.ScenarioProtection
import ru.obmenia.scales.service.ui.settings.base.ViewModelBaseItems
import ru.obmenia.scales.service.ui.settings.items.base.HandlerItemUI
import ru.obmenia.scales.service.ui.settings.items.base.ItemUI
import ru.obmenia.scales.service.ui.settings.items.impl.ItemTextFieldBase
import ru.obmenia.scales.service.ui.settings.items.impl.settingItemActionWithConfirm
import javax.inject.Inject

class MonitoringSettingsUpAFileStorageServerViewModel @Inject constructor(
    userScales: UserScales,
    val settingsManager: ISettingsManager,
    private val monitoring: Monitoring,
    private val monitoringSettingsManager: IMonitoringSettingsManager,
    private val scenarioProtection: ScenarioProtection
) : ViewModelBaseItems(userScales) {

    /**
     * Compared only in save to decide whether monitoring is re-initialised; both start false.
     */
    private var currentSettingsIsOn = false
    private var savedSettingsIsOn = false

    private var currentLoginValue = ""
    private var savedLoginValue = ""

    /**
     * Nullable so it can hold the value taken from the stored password data; the password text
     * field shows null as an empty string.
     */
    private var currentPasswordValue: String? = ""
    private var savedPasswordValue: String? = ""

    private var currentEndpointValue = ""
    private var saveEndpointValue = ""

    private var currentBucketValue = ""
    private var saveBucketValue = ""

    init {
        initSettings()
    }

    private fun initSettings() {
        // Puts the screen into its loading state until setItems publishes the finished list on the
        // main thread.
        setLoadState()
        viewModelScope.launch(Dispatchers.IO) {
            savedLoginValue = monitoringSettingsManager.getFilesStorageLogin()
            // Saved and current start equal, so no field reports a change right after loading; the
            // same holds for each pair below.
            currentLoginValue = savedLoginValue

            savedPasswordValue = monitoringSettingsManager.getFilesStoragePassword().password
            currentPasswordValue = savedPasswordValue

            saveBucketValue = monitoringSettingsManager.getFileStorageBucket()
            currentBucketValue = saveBucketValue

            saveEndpointValue = monitoringSettingsManager.getFileStorageEndpoint()
            currentEndpointValue = saveEndpointValue

            // Each text field receives the current value once as its initial text, while its
            // listener writes edits back into the current field and its changed lambda compares
            // current with saved each time it is called.
            val items: Array<ItemUI> = arrayOf(
                settingItemActionWithConfirm(
                    R.string.use_default_settings,
                    R.string.use_set_default,
                    rule = RuleSetting.Manufacturer,
                    positiveAnswer = { context ->
                        // Restore the default storage connection and save it
                        viewModelScope.launch {
                            currentLoginValue = DEFAULT_LOGIN
                            currentBucketValue = DEFAULT_BUCKET
                            currentEndpointValue = DEFAULT_ENDPOINT
                            // The default password is fetched from scenarioProtection rather than
                            // kept as a constant like the other defaults.
                            currentPasswordValue = scenarioProtection.getSValue("develop")

                            // Persists the defaults at once; because save ends by calling
                            // initSettings, the text fields are rebuilt and show the restored
                            // values.
                            save(context)
                        }
                    }
                ),
                ItemTextFieldBase(
                    R.string.address,
                    currentValue = currentEndpointValue,
                    onChangeListener = { newValue ->
                        currentEndpointValue = newValue
                    },
                    handlerItemUI = HandlerItemUI(
                        changed = {
                            currentEndpointValue != saveEndpointValue
                        }
                    ),
                    ruleSetting = RuleSetting.Admin,
                    inputType = InputType.TYPE_CLASS_TEXT
                ),

                ItemTextFieldBase(
                    R.string.file_storage_server_backet,
                    currentValue = currentBucketValue,
                    onChangeListener = { newValue ->
                        currentBucketValue = newValue
                    },
                    handlerItemUI = HandlerItemUI(
                        changed = {
                            currentBucketValue != saveBucketValue
                        }
                    ),
                    ruleSetting = RuleSetting.Admin,
                    inputType = InputType.TYPE_CLASS_TEXT
                ),

                ItemTextFieldBase(
                    R.string.file_storage_server_login,
                    currentValue = currentLoginValue,
                    onChangeListener = { newValue ->
                        currentLoginValue = newValue
                    },
                    handlerItemUI = HandlerItemUI(
                        changed = {
                            currentLoginValue != savedLoginValue
                        }
                    ),
                    ruleSetting = RuleSetting.Admin,
                    inputType = InputType.TYPE_CLASS_TEXT
                ),

                ItemTextFieldBase(
                    R.string.password,
                    currentValue = currentPasswordValue ?: "",
                    onChangeListener = { newValue ->
                        currentPasswordValue = newValue
                    },
                    hideValue = true,
                    handlerItemUI = HandlerItemUI(
                        changed = {
                            currentPasswordValue != savedPasswordValue
                        }
                    ),
                    ruleSetting = RuleSetting.Admin,
                    inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                )
            )

            // Items are built on the IO dispatcher but handed to setItems on the main thread.
            withContext(Dispatchers.Main) {
                setItems(items)
            }
        }
    }

    /**
     * Runs on the Default dispatcher; context is used later for toasts, so it must still be valid
     * when the writes finish.
     */
    fun save(context: Context) {
        viewModelScope.launch(Dispatchers.Default) {
            try {
                // Writes happen one after another; if a later one throws, earlier values stay
                // persisted while the saved fields keep their old values, so those fields still
                // report a change.
                monitoringSettingsManager.setFilesStorageLogin(currentLoginValue)
                monitoringSettingsManager.setFileStorageEndpoint(currentEndpointValue)
                monitoringSettingsManager.setFileStorageBucket(currentBucketValue)
                monitoringSettingsManager.setFilesStoragePassword(MonitoringPasswordData(currentPasswordValue))

                // reInit runs only when the on flag differs from its saved copy, not when only the
                // connection fields change.
                if (currentSettingsIsOn != savedSettingsIsOn)
                    monitoring.reInit()

                // Reached only after every write succeeded, so saved values match what was stored.
                savedSettingsIsOn = currentSettingsIsOn
                savedLoginValue = currentLoginValue
                savedPasswordValue = currentPasswordValue
                saveEndpointValue = currentEndpointValue
                saveBucketValue = currentBucketValue

                withContext(Dispatchers.Main) {
                    Toast.makeText(context, R.string.save_ok, Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                // The error is printed and shown as a validation-error toast instead of
                // propagating out of the coroutine.
                e.printStackTrace()
                withContext(Dispatchers.Main) {
                    Toast.makeText(context, R.string.validation_error, Toast.LENGTH_SHORT).show()
                }
            }

            // Runs after both success and failure, reloading every field from the settings manager
            // and discarding unsaved edits.
            withContext(Dispatchers.Main) {
                initSettings()
            }
        }
    }

    /**
     * Values applied by the restore-defaults action before it calls save.
     */
    companion object {
        private const val DEFAULT_ENDPOINT = "https://files.storage.example"
        private const val DEFAULT_LOGIN = "develop"
        private const val DEFAULT_BUCKET = "develop"

    }

}
