/*
 * Returns a fresh AidlAdbBinder, built on the application context, whenever onBind is called.
 */
package ru.obmenia.appadb

import android.app.Service
import android.content.Intent
import android.os.IBinder

internal class BoundService : Service() {
    override fun onBind(intent: Intent?): IBinder {
        return AidlAdbBinder(applicationContext)
    }
}
