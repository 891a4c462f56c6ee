/*
 * Fixed set of prediction setting keys, whose declaration order defines each constant's ordinal.
 */
package ru.obmenia.scales.service.main.predict

enum class PredictionParameter {
    MAKE_PHOTO_TYPE,
    MAKE_CONFIRMATION_TYPE,
    SAVE_STATISTIC,
    CONFIRMATION_SOURCE,
    RECOGNITION_SOURCE,
    RECOGNITIONS_LIMIT,
    WEIGHT,
    FAMOUS,
    INTERFACE_TYPE,
}
