/*
 * Backs the customer display settings screen. At construction it reads the stored display settings
 * and the on/off flag, and keeps an editable clone beside that stored baseline. It builds a list
 * of setting items whose callbacks change the clone and the pending on/off state. Saving with the
 * display on validates the items, opens the display with the new connection settings and language,
 * and persists them; saving with it off persists the off state and closes the display. The test
 * and reset buttons reach the device only when the persisted state is on and the holder reports it
 * opened.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.customerDisplay

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.common.ui.ProgressBarDialog
import ru.obmenia.scales.database.model.enums.ProductType
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.hardware.customerDisplay.CustomerDisplayLanguage
import ru.obmenia.scales.service.hardware.customerDisplay.CustomerDisplayProductData
import ru.obmenia.scales.service.hardware.customerDisplay.ICustomerDisplayHolder
import ru.obmenia.scales.service.main.UserScales
import ru.obmenia.scales.service.main.exceptions.PrinterException
import ru.obmenia.scales.service.main.settings.base.ICustomerDisplaySettingsManager
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.main.settings.hardware.customerDisplay.CustomerDisplaySettings
import ru.obmenia.scales.service.main.settings.hardware.customerDisplay.HardwareSettingsCustomerDisplayHolder
import ru.obmenia.scales.service.ui.settings.items.base.ChooseItem
import ru.obmenia.scales.service.ui.settings.items.base.HandlerItemUI
import ru.obmenia.scales.service.ui.settings.items.base.ItemUI
import ru.obmenia.scales.service.ui.settings.items.base.ValidatedUI
import ru.obmenia.scales.service.ui.settings.items.impl.ItemChooseBase
import ru.obmenia.scales.service.ui.settings.items.impl.ItemSwitchBase
import ru.obmenia.scales.service.ui.settings.items.impl.SettingItemButtonAction
import ru.obmenia.scales.service.ui.settings.items.impl.SettingItemButtonNav
import ru.obmenia.scales.service.ui.settings.items.impl.settingItemActionWithConfirm
import ru.obmenia.scales.service.ui.settings.main.hardware.base.HardwareViewModelBase
import ru.obmenia.scales.service.util.extensions.toast

/**
 * The base class receives userScales and context. This class overrides firstSettings, settings and
 * generateNewListSettings from it, with a holder that pairs connection settings and display
 * settings.
 */
class CustomerDisplaySettingsViewModel @Inject constructor(
    private val settingsManager: ISettingsManager,
    private val customerDisplaySettingsManager: ICustomerDisplaySettingsManager,
    private val customerDisplayHolder: ICustomerDisplayHolder,
    userScales: UserScales,
    context: Context,
) :
    HardwareViewModelBase<HardwareSettingsCustomerDisplayHolder>(userScales, context) {
    companion object {
        const val TAG = "CustomerDisplaySettingsViewModel"
    }

    /**
     * Enable switch item. It is lateinit, assigned each time generateNewListSettings runs, and
     * unchecked by save when opening the display fails.
     */
    private lateinit var itemSwitchEnable: ItemSwitchBase

    /**
     * Builder of the initialization dialog; null when none is shown. showProgressDialog replaces
     * it and hideProgressDialog clears and nulls it.
     */
    private var mProgressDialog: ProgressBarDialog.Builder? = null

    /**
     * Stored baseline, read synchronously: runBlocking holds the constructing thread until the
     * manager returns. It is compared with settings to spot unsaved changes and is replaced after
     * each save.
     */
    @Suppress("EqualsOrHashCode")
    override var firstSettings: HardwareSettingsCustomerDisplayHolder =
        runBlocking { customerDisplaySettingsManager.getCustomerDisplaySettings() }
    /**
     * Edited copy. Cloning keeps edits from changing firstSettings, so the two can still be
     * compared.
     */
    override var settings: HardwareSettingsCustomerDisplayHolder = firstSettings.clone()

    /**
     * Persisted on/off flag, also read by blocking. It changes only inside save.
     */
    private var savedSettingIsOn: Boolean =
        runBlocking { customerDisplaySettingsManager.getCustomerDisplayIsOn() }

    /**
     * Pending state of the enable switch, starting from the persisted value. save reads it to
     * choose between the on and off paths.
     */
    private var currentSettingsCustomerDisplayOn =
        savedSettingIsOn

    /**
     * Choices are the enum constant names, so CustomerDisplayLanguage.valueOf in the chooser
     * listener always finds a match.
     */
    private val supportedLanguages = listOf(
        ChooseItem(CustomerDisplayLanguage.Русский.name),
        ChooseItem(CustomerDisplayLanguage.English.name),
    )

    /**
     * Language picked in the chooser; save writes it into the settings sent to the device.
     */
    private var currentCustomerDisplayLanguage: CustomerDisplayLanguage =
        settings.customerDisplaySettings.language

    /**
     * Kotlin runs property initializers and init blocks in textual order. This block has to stay
     * after settings, the on/off flags and supportedLanguages, which the item list reads.
     */
    init {
        generateNewListSettings()
    }

    /**
     * Returns the same settings object, not a copy, so changes made through it change settings.
     */
    private val currentSettings: HardwareSettingsCustomerDisplayHolder
        get() {
            return settings
        }

    /**
     * Runs on Dispatchers.Default and switches to Main for toasts, the dialog and the per-item
     * redraws during validation.
     */
    fun save(context: Context) {
        viewModelScope.launch(Dispatchers.Default) {
            LoggerApp.debug(TAG, "save CustomerDisplay settings, device is on: $currentSettings")

            // дисплей включен
            if (currentSettingsCustomerDisplayOn) {

                //валидация
                val itemsUI = items!!
                // Every ValidatedUI is checked, not just up to the first failure, so each invalid
                // item gets its error message set and is redrawn.
                var validated = true
                itemsUI.filterIsInstance<ValidatedUI>().forEach {
                    val result = it.validate()
                    if (!result.success) {
                        validated = false
                        it.handlerItemUI?.setErrorRes(result.error)
                        withContext(Dispatchers.Main) { it.updateView() }
                    }
                }
                LoggerApp.debug(TAG, "settings is validated: $validated")
                // Any failed item stops the save before the device is touched or anything is
                // persisted.
                if (!validated) {
                    withContext(Dispatchers.Main) {
                        Toast.makeText(context, R.string.validation_error, Toast.LENGTH_SHORT).show()
                    }
                    return@launch
                }

                //сохранение обоих - инеициализация и сохранение в БД
                val action: suspend () -> Unit = {
                    currentSettingsCustomerDisplayOn = false

                    customerDisplaySettingsManager.setCustomerDisplayIsOn(false)
                    savedSettingIsOn = false
                    itemSwitchEnable.checked = false
                }
                withContext(Dispatchers.Main) {
                    // The context passed to save must be an Activity here, because the dialog is
                    // built on it; otherwise the cast throws.
                    showProgressDialog(context as Activity)
                }

                // Only the connection part and the language come from the edited settings. The
                // line texts, colors and central text are re-read from the manager, so the values
                // stored by the top and running line editors are what gets sent.
                val connectionSettings = settings.connectionSettings.clone()
                val customerData = customerDisplaySettingsManager.getCustomerDisplaySettings()
                var customerSettings: CustomerDisplaySettings = CustomerDisplaySettings(
                    topLineBackgroundColor = customerData.customerDisplaySettings.topLineBackgroundColor,
                    topLineText = customerData.customerDisplaySettings.topLineText,
                    topLineFontColor = customerData.customerDisplaySettings.topLineFontColor,

                    runningLineBackgroundColor = customerData.customerDisplaySettings.runningLineBackgroundColor,
                    runningLineText = customerData.customerDisplaySettings.runningLineText,
                    runningLineFontColor = customerData.customerDisplaySettings.runningLineFontColor,

                    language = currentCustomerDisplayLanguage,

                    centralDefaultText = customerData.customerDisplaySettings.centralDefaultText,
                )
                val hardwareSettings: HardwareSettingsCustomerDisplayHolder =
                    HardwareSettingsCustomerDisplayHolder(connectionSettings, customerSettings)

                // open reports success as a Boolean, and the settings are persisted only when it
                // returns true.
                val success = customerDisplayHolder.open(hardwareSettings)

                if (!success) {
                    withContext(Dispatchers.Main) {
                        // On a failed open the display is switched off. The action clears both the
                        // pending and the saved flag, persists false and unchecks the switch, so
                        // the screen shows the display as off.
                        action()

                        hideProgressDialog()
                        Toast.makeText(
                            context,
                            R.string.error_initialization_device_it_is_off_auto,
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    }
                } else {
                    customerDisplaySettingsManager.setCustomerDisplaySetting(hardwareSettings)
                    customerDisplaySettingsManager.setCustomerDisplayIsOn(true)

                    savedSettingIsOn = true
                    // The edited settings become the new baseline, and the list is rebuilt so the
                    // change indicators compare against it.
                    firstSettings = settings.clone()

                    generateNewListSettings()
                    customerDisplayHolder.setDefaultSettings()

                    withContext(Dispatchers.Main) {
                        hideProgressDialog()
                        Toast.makeText(context, R.string.save_ok, Toast.LENGTH_SHORT).show()
                    }
                }

                // Redraws the items captured before the rebuild, after either outcome of open.
                itemsUI.forEach {
                    it.updateView()
                }
            } else {
                //дисплей выключен
                customerDisplaySettingsManager.setCustomerDisplayIsOn(false)
                // Off path: no validation and no device open. The off flag and the edited settings
                // are persisted, and the baseline is re-read from the manager.
                savedSettingIsOn = false
                customerDisplaySettingsManager.setCustomerDisplaySetting(currentSettings)
                firstSettings = customerDisplaySettingsManager.getCustomerDisplaySettings()
                items?.forEach {
                    it.updateView()
                }
                // The close runs in its own coroutine on viewModelScope, so the toast below does
                // not wait for it.
                viewModelScope.launch {
                    customerDisplayHolder.close()
                }
                withContext(Dispatchers.Main) {
                    Toast.makeText(context, R.string.save_ok, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * Builds the items inside a viewModelScope coroutine and assigns items only at the end, so
     * items and itemSwitchEnable are set once that coroutine has run.
     */
    override fun generateNewListSettings() {
        viewModelScope.launch {
            itemSwitchEnable = ItemSwitchBase(
                R.string.customer_display_on,
                handlerItemUI = HandlerItemUI({
                    // True only while the switch's pending value differs from the persisted one.
                    return@HandlerItemUI currentSettingsCustomerDisplayOn != savedSettingIsOn
                }),
                onChangeListener = { checked ->
                    currentSettingsCustomerDisplayOn = checked
                },
                isChecked = currentSettingsCustomerDisplayOn,
                ruleSetting = RuleSetting.Admin,
            )
            val newList = arrayOf<ItemUI>(
                itemSwitchEnable,
                *generateListConnectionSettings(),
                ItemChooseBase(
                    R.string.customer_display_language,
                    null,
                    R.string.definition_customer_display_language,
                    supportedLanguages,
                    ChooseItem(settings.customerDisplaySettings.language.name),
                    onChangeCurrentItemListener = { _, item ->
                        val language = CustomerDisplayLanguage.valueOf(item.viewValue)
                        currentCustomerDisplayLanguage = language
                        currentSettings.customerDisplaySettings.language = language
                    },
                    handlerItemUI = HandlerItemUI({
                        // Compares against the baseline language, so the indicator clears after a
                        // save stores the chosen language.
                        firstSettings.customerDisplaySettings.language != currentCustomerDisplayLanguage
                    }),
                    ruleSetting = RuleSetting.Service,
                ),
                SettingItemButtonNav(
                    name = R.string.edit_top_line,
                    navAction = R.id.action_CustomerDisplaySettingsFragment_to_EditTopLineFragment,
                    rule = RuleSetting.Admin,
                ),
                SettingItemButtonNav(
                    name = R.string.edit_running_line,
                    navAction = R.id.action_CustomerDisplaySettingsFragment_to_EditRunningLineFragment,
                    rule = RuleSetting.Admin,
                ),
                settingItemActionWithConfirm(
                    name = R.string.reset_device,
                    confirmMsg = R.string.confirm_reset_device,
                    positiveAnswer = { dialogContext: Context ->
                        viewModelScope.launch(Dispatchers.IO) {
                            // Reset is refused unless the display is persisted as on and the
                            // holder reports it opened.
                            if (!savedSettingIsOn || !customerDisplayHolder.isOpened()) {
                                withContext(Dispatchers.Main) {
                                    dialogContext.toast(R.string.customer_display_is_off)
                                }
                                return@launch
                            }
                            customerDisplayHolder.resetDevice()
                            withContext(Dispatchers.Main) {
                                dialogContext.toast(R.string.all_available_settings_have_been_reset)
                            }
                        }
                    },
                    rule = RuleSetting.Admin,
                ),
                SettingItemButtonAction(
                    name = R.string.test,
                    action = { view: View ->
                        viewModelScope.launch {
                            // The outer catch logs and toasts anything thrown inside, using an
                            // empty message when the throwable has none.
                            try {
                                withContext(Dispatchers.Main) {
                                    // The checks run in order. For example, if the display is
                                    // persisted on and opened but the language was changed and not
                                    // saved, firstSettings != currentSettings. With the switch
                                    // checked, the user then gets changes_not_saved. Only when it
                                    // is saved on, opened and the settings are equal is the sample
                                    // shown.
                                    if (savedSettingIsOn && !customerDisplayHolder.isOpened()) {
                                        context.toast(R.string.customer_display_is_not_initialized)
                                    } else if (!savedSettingIsOn || firstSettings != currentSettings) {
                                        if (itemSwitchEnable.checked) {
                                            context.toast(R.string.changes_not_saved)
                                        } else {
                                            context.toast(R.string.customer_display_is_off)
                                        }
                                    } else {
                                        try {
                                            // Fixed sample weighted product sent to the display as
                                            // a test.
                                            val productData : CustomerDisplayProductData = CustomerDisplayProductData(
                                                name = "Товар №1",
                                                productType = ProductType.WEIGHT,
                                                price = "80",
                                                cost = "120",
                                                weight = "1,5",
                                                quantity = "",
                                            )
                                            customerDisplayHolder.showProductData(productData)
                                        } catch (e: PrinterException) {
                                            // A PrinterException carries a userMessage, which is
                                            // shown as the toast.
                                            LoggerApp.error("CustomerDisplayViewModel", e)
                                            context.toast(e.userMessage)
                                        }
                                    }
                                }
                            } catch (throwable: Throwable) {
                                LoggerApp.error("CustomerDisplayViewModel", "testing error", throwable)
                                withContext(Dispatchers.Main) {
                                    context.toast(throwable.message ?: "")
                                }
                            }
                        }
                    },
                    rule = RuleSetting.Admin,
                ),
            )
            // Each new item draws its current state before the list is published.
            newList.forEach { it.updateView() }
            items = newList
        }
    }

    private fun showProgressDialog(activity: Activity) {
        // A dialog is already showing, so the existing one is kept instead of stacking another.
        if (mProgressDialog?.isShown == true) {
            return
        }
        Log.d(TAG, "showProgressDialog")
        // Clears any leftover builder before a new one replaces it.
        mProgressDialog?.clear()
        mProgressDialog = ProgressBarDialog.Builder().apply {
            // The user cannot dismiss the dialog while open is running; only hideProgressDialog
            // removes it.
            setCancelable(false)
            setDoneTimeout(0)
            setTitleColor(R.color.black)
            setLoadingImage(R.drawable.ic_launcher_foreground)
            setImageRotation(false)
            setImageColor(R.color.colorAccent)
            setDoneImage(R.drawable.ic_launcher_foreground)
            setDoneTitle("Завершено")
            setLoadingTitle(context.getString(R.string.initializing_the_customer_display))
            build(activity)
        }
    }

    /**
     * Called after both outcomes of open. Nulling the builder makes the next showProgressDialog
     * build a fresh one.
     */
    private fun hideProgressDialog() {
        Log.d(TAG, "hideProgressDialog")
        mProgressDialog?.clear()
        mProgressDialog = null
    }
}
