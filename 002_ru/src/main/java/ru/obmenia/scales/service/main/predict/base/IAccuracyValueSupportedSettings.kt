package ru.obmenia.scales.service.main.predict.base

/**
 * Интерфейс настроек, которые поддерживают минимальную точность
 */
interface IAccuracyValueSupportedSettings {
    /**
     * Declared as var, so every implementation must provide a setter.
     */
    var minAccuracyValue: Double
}
