/*
 * Snapshot of learning mode: whether it started and whether processing is ongoing.
 */
package ru.obmenia.scales.service.main.predict.learning

data class LearningModeState(
    val started: Boolean,
    val inProcessing: Boolean,
)
