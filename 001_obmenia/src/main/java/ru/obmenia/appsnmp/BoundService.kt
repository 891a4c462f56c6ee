package ru.obmenia.appsnmp

import android.app.Service
import android.content.Intent
import android.os.IBinder

/**
 * Класс BoundService - это сервис, который предоставляет интерфейс AIDL-соединения между другими сервисами и компонентами приложения.
 */
class BoundService: Service() {
    override fun onBind(intent: Intent?): IBinder {
        return AidlSnmpBinder(applicationContext)
    }
}
