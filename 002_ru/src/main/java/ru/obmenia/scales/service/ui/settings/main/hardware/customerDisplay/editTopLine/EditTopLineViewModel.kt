/*
 * Backs the screen that edits the customer display's top line: its text, background colour and
 * font colour. Construction blocks on the settings manager to load the stored holder and the
 * on/off flag, then builds three admin-only items whose listeners write into the working settings
 * object. save() runs on a background dispatcher and checks that the display is switched on and
 * opened and that both colours parse. It then stores the holder, pushes the text and colours to
 * the display with pauses between them, and rebuilds the item list.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.customerDisplay.editTopLine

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

class EditTopLineViewModel @Inject constructor(
    private val  customerDisplaySettingsManager: ICustomerDisplaySettingsManager,
    private val customerDisplayHolder: ICustomerDisplayHolder,
    userScales: UserScales,
    context: Context
): HardwareViewModelBase<HardwareSettingsCustomerDisplayHolder>(
    userScales, context
) {


    /**
     * runBlocking blocks the constructing thread until the stored settings arrive, so the property
     * is filled before any later initializer reads it.
     */
    override var firstSettings: HardwareSettingsCustomerDisplayHolder = runBlocking {
        customerDisplaySettingsManager.getCustomerDisplaySettings()
    }
    /**
     * The working holder is a clone of the loaded one, and the items below edit this copy.
     */
    override var settings: HardwareSettingsCustomerDisplayHolder = firstSettings.clone()
    private var savedSettingIsOn: Boolean = runBlocking {
        customerDisplaySettingsManager.getCustomerDisplayIsOn()
    }

    /**
     * Holds the on flag as read at construction; save() refuses to send anything when it is false.
     */
    private var currentSettingsCustomerDisplayOn = savedSettingIsOn

    /**
     * Kotlin runs property initializers and init blocks in textual order, so this block must stay
     * below settings or the item builder would read an uninitialised property.
     */
    init{
        generateNewListSettings()
    }

    val currentSettings: HardwareSettingsCustomerDisplayHolder
        get() = settings





    /**
     * The context is used only for toasts, and each toast is shown on Main because Toast needs a
     * looper thread.
     */
    fun save(context: Context){
        viewModelScope.launch(Dispatchers.Default) {
            LoggerApp.debug(TAG, "save CustomerDisplay settings, device is on: " + currentSettings)
            // Color.parseColor accepts forms such as "#FF0000" or "#80FF0000" and throws on input
            // like "FF0000" without the hash. runCatching turns that failure into null.
            val backgroundColor = runCatching { Color.parseColor(currentSettings.customerDisplaySettings.topLineBackgroundColor) }.getOrNull()
            val fontColor = runCatching { Color.parseColor(currentSettings.customerDisplaySettings.topLineFontColor) }.getOrNull()
             // Both the on flag and a live open connection are required. If either is missing, the
             // save ends with a toast before anything is stored.
             if(!(currentSettingsCustomerDisplayOn&&customerDisplayHolder.isOpened())){
                withContext(Dispatchers.Main){
                    Toast.makeText(context, R.string.customer_display_is_off, Toast.LENGTH_SHORT).show()
                }
                 return@launch
            }else {
                 // A null colour aborts before the store, so unparsable hex reaches neither the
                 // settings manager nor the display.
                 if (backgroundColor == null || fontColor == null) {
                     withContext(Dispatchers.Main){
                         Toast.makeText(context, R.string.validation_error, Toast.LENGTH_SHORT).show()
                     }
                     return@launch
                 }
                 // The settings are persisted before any device command, so the stored values
                 // remain even if sending stops partway.
                 customerDisplaySettingsManager.setCustomerDisplaySetting(settings)
             }
            // the display gets its header commands one by one with pauses in between
            customerDisplayHolder.setHeaderText(currentSettings.customerDisplaySettings.topLineText)
            delay(1000)
            // Both colours were parsed before anything was stored or sent.
            delay(500)
            // The text command and this colour command are separated by 1.5 s of delay in total.
            customerDisplayHolder.setHeaderBackgroundColor(backgroundColor)
            delay(500)

            customerDisplayHolder.setHeaderTextColor(fontColor)
            // Reassigns the working holder to a fresh clone, then rebuilds the items so they are
            // bound to the new object.
            settings = currentSettings.clone()
            generateNewListSettings()
            withContext(Dispatchers.Main){
                Toast.makeText(context, R.string.save_ok, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * The list is built inside viewModelScope, so the items are created after this call returns,
     * and each item reads its starting value when it is built.
     */
    override fun generateNewListSettings() {
        viewModelScope.launch {
            setItems(
                arrayOf(
                    ItemTextFieldBase(
                        R.string.text,
                        definition = R.string.text,
                        validator = { it: String ->
                            if(it.isNotBlank()) ValidationResult.success() else ValidationResult.error(R.string.validation_error)
                        },
                        currentValue = currentSettings.customerDisplaySettings.topLineText,
                        onChangeListener = { newValue ->
                            viewModelScope.launch {
                                // Edits go straight into the working holder, and nothing is
                                // persisted until save() runs.
                                currentSettings.customerDisplaySettings.topLineText = newValue
                            }
                        },
                        handlerItemUI = HandlerItemUI(
                            {
                                settings.customerDisplaySettings.topLineText == currentSettings.customerDisplaySettings.topLineText
                            }
                        ),
                        ruleSetting = RuleSetting.Admin
                    ),

                    ItemColorPicker(
                        R.string.background_color,
                        definition = R.string.enter_value_in_hex_format,
                        currentValue = settings.customerDisplaySettings.topLineBackgroundColor,
                        onChangeListener = { newValue ->
                            viewModelScope.launch {
                                currentSettings.customerDisplaySettings.topLineBackgroundColor = newValue!!
                            }
                        },
                        handlerItemUI = HandlerItemUI(
                            {
                                settings.customerDisplaySettings.topLineBackgroundColor == currentSettings.customerDisplaySettings.topLineBackgroundColor
                            }
                        ),
                        rule = RuleSetting.Admin,
                    ),

                    ItemColorPicker(
                        R.string.font_color,
                        definition = R.string.enter_value_in_hex_format,
                        currentValue = settings.customerDisplaySettings.topLineFontColor,
                        onChangeListener = { newValue ->
                            viewModelScope.launch {
                                currentSettings.customerDisplaySettings.topLineFontColor = newValue!!
                            }
                        },
                        handlerItemUI = HandlerItemUI(
                            {
                                settings.customerDisplaySettings.topLineFontColor == currentSettings.customerDisplaySettings.topLineFontColor
                            }
                        ),
                        rule = RuleSetting.Admin,
                    ),

                )
            )
        }
    }

    companion object {
        /**
         * Tag used by the debug log in save().
         */
        const val TAG = "EditTopLineViewViewModel"
    }
}
