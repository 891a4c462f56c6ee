/*
 * Lets an admin edit the customer display's running line (its text, background colour and font
 * colour) and push the edits to the device. Settings and the on/off flag are read once, blocking,
 * when the view model is built. generateNewListSettings turns the settings into three UI items
 * whose change listeners write into the settings object. save persists that object and then sends
 * text, background colour and font colour to the display in that order, with pauses between them,
 * before rebuilding the list.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.customerDisplay.editRunningLine

import android.content.Context
import android.graphics.Color
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.hardware.customerDisplay.ICustomerDisplayHolder
import ru.obmenia.scales.service.main.UserScales
import ru.obmenia.scales.service.main.settings.base.ICustomerDisplaySettingsManager
import ru.obmenia.scales.service.main.settings.hardware.customerDisplay.HardwareSettingsCustomerDisplayHolder
import ru.obmenia.scales.service.ui.settings.items.base.HandlerItemUI
import ru.obmenia.scales.service.ui.settings.items.base.ValidationResult
import ru.obmenia.scales.service.ui.settings.items.impl.ItemColorPicker
import ru.obmenia.scales.service.ui.settings.items.impl.ItemTextFieldBase
import ru.obmenia.scales.service.ui.settings.main.hardware.base.HardwareViewModelBase

class EditRunningLineViewModel @Inject constructor(
    private val customerDisplaySettingsManager: ICustomerDisplaySettingsManager,
    private val customerDisplayHolder: ICustomerDisplayHolder,
    userScales: UserScales,
    context: Context
) : HardwareViewModelBase<HardwareSettingsCustomerDisplayHolder>(userScales, context){

    companion object{
        const val TAG = "EditRunningLineViewModel"
    }

    /**
     * runBlocking stalls the constructing thread until the manager returns, so the fields below
     * already hold real values when init builds the list.
     */
    override var firstSettings: HardwareSettingsCustomerDisplayHolder = runBlocking { customerDisplaySettingsManager.getCustomerDisplaySettings() }
    override var settings: HardwareSettingsCustomerDisplayHolder = firstSettings.clone()
    private var savedSettingIsOn: Boolean = runBlocking { customerDisplaySettingsManager.getCustomerDisplayIsOn() }
    /**
     * Save checks this flag; no code here changes it after construction, so it stays the value
     * read at startup.
     */
    private var currentSettingsCustomerDisplayOn = savedSettingIsOn

    /**
     * Returns the same object as settings, not a copy, so listener edits land directly in
     * settings.
     */
    val currentSettings get() = settings

    init {
        generateNewListSettings()
    }

    /**
     * Runs on Dispatchers.Default; each Toast is switched to Main because it touches the UI.
     */
    fun save(context: Context){
        viewModelScope.launch(Dispatchers.Default) {
            LoggerApp.debug("EditTopLineViewViewModel", "save CustomerDisplay settings, device is on: $currentSettings")
            // Both conditions must hold, or nothing is stored or sent to the device and only the
            // "display is off" toast is shown.
            if (currentSettingsCustomerDisplayOn && customerDisplayHolder.isOpened()){
                customerDisplaySettingsManager.setCustomerDisplaySetting(settings)
            } else {
                withContext(Dispatchers.Main){
                    Toast.makeText(context, R.string.customer_display_is_off, Toast.LENGTH_SHORT).show()
                }
                return@launch
            }
            // Text goes out first. The delays space the display commands apart, and each one is
            // sent only after the previous value has been accepted.
            customerDisplayHolder.setFooterText(currentSettings.customerDisplaySettings.runningLineText)
            delay(1000)
            // parseColor accepts forms such as "#FF0000", which becomes the ARGB int 0xFFFF0000,
            // and throws IllegalArgumentException for text it cannot read.
            val colorFooter = try {
                Color.parseColor(currentSettings.customerDisplaySettings.runningLineBackgroundColor)
            } catch (e: IllegalArgumentException) {
                LoggerApp.debug(TAG, "invalid running line background colour: ${e.message}")
                // Stops here after the settings are already persisted and the text already shown;
                // the font colour, list rebuild and success toast are skipped.
                return@launch
            }
            customerDisplayHolder.setFooterBackgroundColor(colorFooter)
            delay(500)
            val colorFooterText = try {
                Color.parseColor(currentSettings.customerDisplaySettings.runningLineFontColor)
            } catch (e: IllegalArgumentException) {
                LoggerApp.debug(TAG, "invalid running line font colour: ${e.message}")
                return@launch
            }
            customerDisplayHolder.setFooterTextColor(colorFooterText)
            // Reassigning settings also moves currentSettings, since the getter reads this field;
            // firstSettings keeps the originally loaded copy.
            settings = currentSettings.clone()
            generateNewListSettings()
            withContext(Dispatchers.Main){
                Toast.makeText(context, R.string.save_ok, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Builds the items in a viewModelScope coroutine, so setItems runs after this call returns,
     * not during it.
     */
    override fun generateNewListSettings() {
        viewModelScope.launch {
            val defaultText = currentSettings.customerDisplaySettings.runningLineText
            val handlerItemUiText = HandlerItemUI({ settings.customerDisplaySettings.runningLineText == currentSettings.customerDisplaySettings.runningLineText })
            // Rejects empty or whitespace-only text, for example "   ", with the validation_error
            // message.
            val itemTextFieldBase = ItemTextFieldBase(R.string.text, definition = R.string.text, validator = { enterText: String ->
                if (enterText.isNotBlank()){
                    ValidationResult.success()
                } else {
                    ValidationResult.error(R.string.validation_error)
                }
            }, currentValue = defaultText, onChangeListener = { newVal ->
                viewModelScope.launch {
                    currentSettings.customerDisplaySettings.runningLineText = newVal
                }
            }, handlerItemUI = handlerItemUiText, ruleSetting = RuleSetting.Admin)
            // Each picker starts from the stored colour string and writes the new value back on
            // change; newVal!! throws if a picker reports null.
            val colorSettings = ItemColorPicker(R.string.background_color, definition = R.string.enter_value_in_hex_format, currentValue = settings.customerDisplaySettings.runningLineBackgroundColor, onChangeListener = { newVal ->
                viewModelScope.launch {
                    currentSettings.customerDisplaySettings.runningLineBackgroundColor = newVal!!
                }
            }, handlerItemUI = HandlerItemUI({ settings.customerDisplaySettings.runningLineBackgroundColor == currentSettings.customerDisplaySettings.runningLineBackgroundColor }), rule = RuleSetting.Admin)
            val colorSettingsFontColorText = ItemColorPicker(R.string.font_color, definition = R.string.enter_value_in_hex_format, currentValue = settings.customerDisplaySettings.runningLineFontColor, onChangeListener = { newVal ->
                viewModelScope.launch {
                    currentSettings.customerDisplaySettings.runningLineFontColor = newVal!!
                }
            }, handlerItemUI = HandlerItemUI({ settings.customerDisplaySettings.runningLineFontColor == currentSettings.customerDisplaySettings.runningLineFontColor }), rule = RuleSetting.Admin)
            // The array order here sets the on-screen order: text, background colour, font colour.
            setItems(arrayOf(itemTextFieldBase, colorSettings, colorSettingsFontColorText))
        }
    }
}
