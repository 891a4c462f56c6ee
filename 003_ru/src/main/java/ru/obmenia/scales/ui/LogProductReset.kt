package ru.obmenia.scales.ui

import android.util.Log

/**
 * Пишет в Logcat отладочное сообщение о сбросе текущего товара.
 */
internal fun logProductReset() {
    // Debug level only, under the same "PrintDialog" tag that the other dialog logs use.
    Log.d("PrintDialog", "The current product has been reset")
}
