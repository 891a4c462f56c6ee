/*
 * Keeps the time of the last product update as a formatted string in shared preferences and
 * publishes it as a Date through a state flow. Each setter stores the string, re-arms a shared
 * timer whose action broadcasts that products changed, then emits the parsed Date. The broadcast
 * carries a prediction-sync flag. Because the timer is stopped before every re-arm and before
 * every send, only the most recent pending flag value is ever broadcast.
 */
package ru.obmenia.scales.service.protocols.msp

import android.content.Context
import android.content.Intent
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import javax.inject.Singleton
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import ru.obmenia.scales.common.util.SharedPreferencesWrapper
import ru.obmenia.scales.common.util.TimerManager

@Singleton
class ProductUpdateDateTimeManager(private val context: Context) {
    private val shp = SharedPreferencesWrapper(context, PRODUCTS_PREFERENCES)

    private val timer = TimerManager()

    private val _lastProductUpdateDateTimeStateFlow = MutableStateFlow<Date?>(null)
    val lastProductUpdateDateTimeStateFlow: StateFlow<Date?> = _lastProductUpdateDateTimeStateFlow

    /**
     * Uses the same pattern the other overload parses, so the stored string round-trips to the
     * current second.
     */
    fun setProductsUpdateDateTime(predictionSync: Boolean = false) {
        val now =
            Calendar.getInstance(TimeZone.getDefault()).time

        val dateStr = SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.getDefault()).format(now)
        setProductsUpdateDateTime(dateStr, predictionSync)
    }

    fun setProductsUpdateDateTime(date: String, predictionSync: Boolean = false) {
        // The string is saved and the timer started before parsing, so both take effect even if
        // the pattern doesn't match and parse throws.
        shp.save(PRODUCTS_UPDATE_DATETIME, date)
        startProductsUpdateBroadcastTimer(predictionSync)
        val lastUpdateDate =
                SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.getDefault()).parse(date)
                        ?: Date()
        // Emitting to a MutableStateFlow never suspends, so this returns immediately; collectors
        // only see the latest value, and an equal Date is conflated.
        runBlocking { _lastProductUpdateDateTimeStateFlow.emit(lastUpdateDate)}
    }

    fun getProductsUpdateDateTime(): String? {
        return shp.getValueString(PRODUCTS_UPDATE_DATETIME)
    }

    fun startProductsUpdateBroadcastTimer(predictionSync: Boolean = false) {
        // Stopping first discards any pending action that captured an older predictionSync value.
        timer.stop()
        timer.action = { sendUpdatedProductsBroadcast(predictionSync) }
        timer.start()
    }

    fun stopProductsUpdateBroadcastTimer() {
        timer.stop()
    }

    fun sendUpdatedProductsBroadcast(predictionSync: Boolean = false) {
        // A direct call also cancels a pending timer-driven broadcast, so one update doesn't
        // produce two broadcasts.
        stopProductsUpdateBroadcastTimer()

        // Only the action is set, with no target package, so any receiver registered for that
        // action can receive it.
        val intent = Intent()
        intent.putExtra(PRODUCT_UPDATE_BROADCAST_PREDICTION_SYNC_EXTRA, predictionSync)
        intent.action = PRODUCT_UPDATE_BROADCAST_ACTION
        context.sendBroadcast(intent)
    }

    companion object {
        const val PRODUCTS_PREFERENCES = "PRODUCTS_PREFERENCES"
        const val PRODUCTS_UPDATE_DATETIME = "PRODUCTS_UPDATE_DATETIME"

        const val PRODUCT_UPDATE_BROADCAST_ACTION = "ru.obmenia.UPDATE_PRODUCTS"

        const val PRODUCT_UPDATE_BROADCAST_PREDICTION_SYNC_EXTRA = "prediction_sync"
    }
}
