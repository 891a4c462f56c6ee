/*
 * Enumerates the two prediction service kinds, SCALAVISION and RETAIL_BOOT.
 */
package ru.obmenia.scales.service.main.predict

enum class PredictionServiceType {
    SCALAVISION, RETAIL_BOOT
}
