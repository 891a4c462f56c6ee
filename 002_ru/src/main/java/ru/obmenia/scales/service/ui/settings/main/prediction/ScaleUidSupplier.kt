/*
 * Turns the settings' scaleId into a UUID and gives a random one when the id is empty.
 */
package ru.obmenia.scales.service.ui.settings.main.prediction

import java.util.UUID

import ru.obmenia.scales.service.main.predict.intropy.model.IntropySettings

internal class ScaleUidSupplier(
    private val intropySettings: () -> IntropySettings
) : () -> UUID {

    override fun invoke(): UUID = try {
        if (intropySettings().scaleId.isNotEmpty()) {
            UUID.fromString(intropySettings().scaleId)
        } else {
            // An empty id gives a new random UUID on each call, so the result is not stable.
            UUID.randomUUID()
        }
    } catch (e: Exception) {
        // malformed scale id: fall back to a fresh random id
        UUID.randomUUID()
    }
}
