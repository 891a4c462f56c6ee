/*
 * Shows a settings entry as a text field holding a hex colour string, with a colour preview that
 * follows the value. btnClick opens a colour picker dialog seeded from the current value. The
 * dialog's answer arrives through ColorPickerResultHandler and is written back to currentValue as
 * "#RRGGBB". The listener is set before the dialog opens and is cleared when the dialog is
 * dismissed.
 */
package ru.obmenia.scales.service.ui.settings.items.impl

import android.graphics.Color
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.findFragment
import com.jaredrummler.android.colorpicker.ColorPickerDialog
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.ui.settings.items.base.HandlerItemUI
import ru.obmenia.scales.service.util.colorPicker.ColorPickerResultHandler
import ru.obmenia.scales.service.util.colorPicker.ColorPickerResultListener

class ItemColorPicker(
    name: Int,
    shortDefinition: Int? = null,
    definition: Int? = null,
    currentValue: String,
    onChangeListener: ((String?) -> Unit)? = null,
    enabled: Boolean = true,
    handlerItemUI: HandlerItemUI = HandlerItemUI(),
    rule: RuleSetting,
    requiredDeviceReboot: Boolean = false,
) : ItemTextFieldBase(
    name,
    shortDefinition,
    definition,
    null,
    currentValue,
    onChangeListener,
    enabled,
    handlerItemUI,
    rule,
    false,
    1,
    requiredDeviceReboot
) {
    
    private val onChangeListener: ((String?) -> Unit)? = onChangeListener

    init {
        // The preview is set up at construction, so it matches the starting value before any
        // change.
        enableColorPreview(true)
        setColorPreviewFromHex(currentValue)
    }

    /**
     * Keeps the preview in step with each later value change.
     */
    protected override fun onValueChanged(newValue: String) {
        setColorPreviewFromHex(newValue)
    }

    override fun btnClick(view: View) {
        val fragment = view.findFragment<Fragment>()
        try {
            // Set up color picker result handler
            ColorPickerResultHandler.setListener(object :
                ColorPickerResultListener {
                override fun onColorSelected(dialogId: Int, color: Int) {
                    // Alpha is masked off and six uppercase hex digits are kept, so 0xFF3366CC
                    // becomes "#3366CC"; this matches the dialog, whose alpha slider is turned
                    // off.
                    val hexColor = String.format("#%06X", (0xFFFFFF and color))
                    currentValue = hexColor
                }

                override fun onDialogDismissed(dialogId: Int) {
                    // Clear the listener when dialog is dismissed
                    ColorPickerResultHandler.setListener(null)
                }
            })
            
            // Color.parseColor throws on a value it cannot parse; the catch below then only logs,
            // and no dialog is shown.
            ColorPickerDialog.newBuilder()
                .setColor(Color.parseColor(currentValue))
                .setDialogTitle(R.string.select_color)
                .setShowAlphaSlider(false)
                .setAllowCustom(true)
                .setAllowPresets(true)
                .setDialogId(1)
                .show(fragment.requireActivity())
        } catch (e: Exception) {
            LoggerApp.error(TAG, "Error opening color picker: ${e.message}")
        }
    }

    companion object {
        private const val TAG = "ItemColorPicker"
    }
}
