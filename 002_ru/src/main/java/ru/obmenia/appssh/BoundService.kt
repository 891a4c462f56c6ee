/*
 * Returns an AidlSshBinder built on the application context when a client binds.
 */
package ru.obmenia.appssh

import android.app.Service
import android.content.Intent
import android.os.IBinder

class BoundService : Service(){

    override fun onBind(intent: Intent?): IBinder = AidlSshBinder(applicationContext)

}
