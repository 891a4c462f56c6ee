/*
 * Returns the cashbox UUID from the VisionWay settings, falling back to a fresh random UUID when
 * the stored id is empty or fails to parse.
 */
package ru.obmenia.scales.service.ui.settings.main.prediction

import java.util.UUID
import ru.obmenia.scales.service.main.predict.visionway.model.VisionWaySettings

private fun getRalbeVioCashboxUuid(visionWaySettings: () -> VisionWaySettings): UUID {
    return try {
        if (visionWaySettings().cashboxId.isNotEmpty()) {
            UUID.fromString(visionWaySettings().cashboxId)
        } else {
            UUID.randomUUID()
        }
    } catch (_: Exception) {
        UUID.randomUUID()
    }
}
