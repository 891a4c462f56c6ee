package ru.obmenia.scales.proteus.animation

import ru.obmenia.scales.common.models.WeightAndTare

/** Класс для обработки событий (EventValue). */
object EventHandler {

    /**
     * Each flag is a separate bit, so getWeightState can combine states with or and EventValue can
     * test them with and.
     */
    const val CANNOT_GET_WEIGHT = 1
    const val FIXED_WEIGHT = 1 shl 1
    const val NO_FIXED_WEIGHT = 1 shl 2
    const val ZERO_WEIGHT = 1 shl 3
    const val GREATER_ZERO_WEIGHT = 1 shl 4
    const val LESS_ZERO_WEIGHT = 1 shl 5
    const val EXIST_TARE = 1 shl 6
    const val NO_EXIST_TARE = 1 shl 7

    const val EVENT_FIELD_NAME = "event"

    /** Получения текущего получения веса. */
    fun getWeightState(weightData: WeightAndTare?): Int {
        // Missing weight data gives CANNOT_GET_WEIGHT alone, with no other bits set.
        weightData ?: return CANNOT_GET_WEIGHT

        //Параметры веса.
        val fixedWeight = 1.getByOneState(weightData.stable, FIXED_WEIGHT, NO_FIXED_WEIGHT)
        val zeroWeight = 1.getByOneState(weightData.weight == 0.0, ZERO_WEIGHT)
        val greaterZeroWeight = 1.getByOneState(weightData.weight > 0.0, GREATER_ZERO_WEIGHT)
        val lessZeroWeight = 1.getByOneState(weightData.weight < 0.0, LESS_ZERO_WEIGHT)

        //Параметры тары.
        val existTare =  1.getByOneState(weightData.tare > 0.0, EXIST_TARE, NO_EXIST_TARE)
        // Example: a stable weight of 1.5 with tare 0.2 gives FIXED_WEIGHT 2 or
        // GREATER_ZERO_WEIGHT 16 or EXIST_TARE 64, which is 82.
        return fixedWeight or zeroWeight or greaterZeroWeight or lessZeroWeight or existTare

    }

    /** Получить Int число состояния по единичному битовому значению.
     * @param bit Условие состояния.
     * @param currentBit Бит состояния, если [bit] верно.
     * @param defaultBit Бит состояния, если для [bit] неверно .*/
    private fun Int.getByOneState(bit: Boolean, currentBit: Int, defaultBit: Int? = null): Int {
        return if (bit)
            // The receiver is always 1, so this returns currentBit unchanged.
            this * currentBit
        else
            defaultBit ?: 0
    }
}
