/*
 * Writes a warning log with the PredictionServiceHolder tag, then clears older statistics on the
 * holder.
 */
package ru.obmenia.scales.service.main.predict

import android.util.Log

/**
 * Очищает устаревшую статистику с логированием.
 */
internal suspend fun PredictionServiceHolderImpl.clearOlderStatisticWithLog() {
    Log.w("PredictionServiceHolder", "clearOlderStatistic")
    clearOlderStatistic()
}
