/*
 * Returns the scale UUID from the Intropy settings, or a new random UUID when the stored scaleId
 * is empty or not a valid UUID string.
 */
package ru.obmenia.scales.service.ui.settings.main.prediction

import java.util.UUID
import ru.obmenia.scales.service.main.predict.intropy.model.IntropySettings

private fun getRetailBootScaleUuid(intropySettings: () -> IntropySettings): UUID {
    return try {
        if (intropySettings().scaleId.isNotEmpty()) {
            UUID.fromString(intropySettings().scaleId)
        } else {
            UUID.randomUUID()
        }
    } catch (_: Exception) {
        UUID.randomUUID()
    }
}
