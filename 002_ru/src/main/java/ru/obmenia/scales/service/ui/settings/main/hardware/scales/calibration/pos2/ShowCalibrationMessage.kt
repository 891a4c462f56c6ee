/*
 * Turns a raw POS2 scale calibration response into the text shown in the view model's current
 * message, then reports the cleaned response to an optional callback.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.scales.calibration.pos2

import java.util.Locale
import ru.obmenia.scales.service.R

fun showCalibrationMessage(
    text: String,
    model: CalibrationPos2ScalesViewModel,
    okCallback: ((callback: String?) -> Unit)?
) {
    // Strip line breaks and 'C' characters from the scale response
    val message = text
        .replace("\n", "")
        .replace("\r", "")
        .replace("C", "")

    // The response is lowercased only for matching, so the shown message keeps its case. Uppercase
    // C was already removed before this step.
    val checkMessage = message.lowercase(Locale.ROOT)

    model.mutableCurrentMessage.value =
        when {
            // Weight units are checked before "ok". For example, "12.5 kg\r\n" shows the
            // put-weight instruction with "12.5 kg", even if the text also contains "ok".
            checkMessage.contains("kg") || checkMessage.contains("lb") -> model.context.resources
                .getString(R.string.calibration_instruction_put_weight_pos2, message)
            checkMessage.contains("ok") -> model.context.resources.getString(R.string.calibration_is_ok)
            else -> message
        }

    // The callback always gets the cleaned message first.
    okCallback?.invoke(message)

    if (checkMessage.contains("ok")) {
        // When the response contains "ok", the callback then gets a second call with null.
        okCallback?.invoke(null)
    }
}
