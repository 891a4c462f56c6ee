/*
 * Runs a caller's suspend action on the PredictionDatabase instance, shows a success or error
 * toast on the main thread, and closes the database afterwards.
 */
package ru.obmenia.scales.service.ui.settings.main.prediction

import android.content.Context

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.libPredictionDatabase.db.PredictionDatabase

suspend fun actionWithDatabase(context: Context, action: suspend (PredictionDatabase) -> Unit) {
    val db = PredictionDatabase.getInstance(context)
    try {
        action(db)
        withContext(Dispatchers.Main) {
            actionWithDatabaseSuccess(context)
        }
    } catch (e: Exception) {
        // Exceptions from the action are logged and shown as a toast, not rethrown, so the caller
        // never sees them.
        LoggerApp.error("PredictionViewModel", "error with database action", e)
        withContext(Dispatchers.Main) {
            actionWithDatabaseError(context)
        }
    } finally {
        // NonCancellable lets the wait and close finish even if the calling coroutine was
        // cancelled; each 500 ms pass logs a warning.
        withContext(NonCancellable) {
            // Wait until pending transactions finish before closing the database
            while (db.inTransaction()) {
                delay(500)
                LoggerApp.warn("PredictionViewModel","Database in transaction")
            }
            LoggerApp.debug("PredictionViewModel","Database action end")
            db.close()
        }
    }
}
