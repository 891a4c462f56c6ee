/*
 * Returns the UUID parsed from the settings' scaleId. It falls back to a fresh random UUID when
 * scaleId is empty or unparsable.
 */
package ru.obmenia.scales.service.ui.settings.main.prediction

import java.util.UUID

import ru.obmenia.scales.service.main.predict.intropy.model.IntropySettings

class ScaleUidProvider(
    private val intropySettings: () -> IntropySettings
) : () -> UUID {
    override fun invoke(): UUID =
        try {
            if (intropySettings().scaleId.isNotEmpty()) {
                UUID.fromString(intropySettings().scaleId)
            } else {
                UUID.randomUUID()
            }
        } catch (e: java.lang.Exception) {
            UUID.randomUUID()
        }
}
