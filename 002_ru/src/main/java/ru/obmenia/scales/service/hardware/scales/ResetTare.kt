/*
 * Clears the tare by setting it to 0.0 on the holder.
 */
package ru.obmenia.scales.service.hardware.scales

internal suspend fun resetTare(scalesHolder: ScalesHolderImpl) {
    scalesHolder.setTare(0.0)
}
