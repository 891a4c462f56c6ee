/*
 * Keeps the last products update time as a formatted string in a private preferences file; the
 * one-argument setter stamps the current local time and passes it to the string setter.
 */
package ru.obmenia.scales.service.msp

import android.content.Context
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

const val PRODUCTS_PREFERENCES = "PRODUCTS_PREFERENCES"
const val PRODUCTS_UPDATE_DATETIME = "PRODUCTS_UPDATE_DATETIME"

fun setProductsUpdateDateTime(context: Context) {
    val datetime = Calendar.getInstance(TimeZone.getDefault()).time

    // The pattern has no zone field, so the stored text does not record the offset.
    val sdf = SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.getDefault())
    val formattedDate = sdf.format(datetime)
    setProductsUpdateDateTime(context, formattedDate)
}

fun setProductsUpdateDateTime(context: Context, date: String) {
    val sp = context.getSharedPreferences(PRODUCTS_PREFERENCES, Context.MODE_PRIVATE)
    sp.edit().apply {
        putString(PRODUCTS_UPDATE_DATETIME, date)
        // Apply writes to disk in the background, but a later read already sees the new value.
        apply()
    }
}

fun getProductsUpdateDateTime(context: Context): String? {
    val sp = context.getSharedPreferences(PRODUCTS_PREFERENCES, Context.MODE_PRIVATE)

    // Null until a setter has run.
    return sp.getString(PRODUCTS_UPDATE_DATETIME, null)
}
