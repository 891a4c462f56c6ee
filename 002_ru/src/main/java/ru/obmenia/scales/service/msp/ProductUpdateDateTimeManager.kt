/*
 * Records when products were last updated and announces the update through a delayed broadcast.
 * Saving a timestamp writes it to the PRODUCTS_PREFERENCES store and then restarts the timer. When
 * the timer fires, it stops itself and sends the "ru.obmenia.UPDATE_PRODUCTS" intent. A call to
 * sendUpdatedProductsBroadcast also stops the timer first, so a broadcast that is still pending is
 * dropped.
 */
package ru.obmenia.scales.service.msp

import android.content.Context
import android.content.Intent
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject
import ru.obmenia.scales.common.util.SharedPreferencesWrapper
import ru.obmenia.scales.common.util.TimerManager

class ProductUpdateDateTimeManager @Inject constructor(private val context: Context) {
    companion object {
        const val PRODUCTS_PREFERENCES: String = "PRODUCTS_PREFERENCES"
        const val PRODUCTS_UPDATE_DATETIME: String = "PRODUCTS_UPDATE_DATETIME"
    }

    private val shp = SharedPreferencesWrapper(context, PRODUCTS_PREFERENCES)
    private val timer = TimerManager()

    /**
     * Returns the string last saved by either setter, read from the same preferences key.
     */
    fun getProductsUpdateDateTime(): String? {
        return shp.getValueString(PRODUCTS_UPDATE_DATETIME)
    }

    fun setProductsUpdateDateTime() {
        val calendar = Calendar.getInstance(TimeZone.getDefault())
        val currentLocalTime = calendar.time
        // The pattern gives year-month-day, an underscore, then hour-minute-second in the device's
        // default time zone.
        val date =
            SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.getDefault()).format(currentLocalTime)
        setProductsUpdateDateTime(date)
    }

    fun setProductsUpdateDateTime(date: String) {
        shp.save(PRODUCTS_UPDATE_DATETIME, date)
        startProductsUpdateBroadcastTimer()
    }

    fun startProductsUpdateBroadcastTimer() {
        // Stopping before setting the action means a later save replaces any timer that was
        // already running, instead of adding a second one.
        timer.stop()
        timer.setAction {
            sendUpdatedProductsBroadcast()
        }
        timer.start()
    }

    fun stopProductsUpdateBroadcastTimer() {
        timer.stop()
    }

    fun sendUpdatedProductsBroadcast() {
        stopProductsUpdateBroadcastTimer()
        val intent = Intent()
        intent.action = "ru.obmenia.UPDATE_PRODUCTS"
        context.sendBroadcast(intent)
    }
}
