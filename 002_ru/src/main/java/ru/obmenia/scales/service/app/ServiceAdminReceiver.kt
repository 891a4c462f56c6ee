package ru.obmenia.scales.service.app

import android.app.admin.DeviceAdminReceiver
import android.content.ComponentName
import android.content.Context

/**
 * The device admin of the service app: `dpm set-device-owner` names it, and SystemLockManager
 * uses its component for the lock-task packages and the device-owner policies.
 */
class ServiceAdminReceiver : DeviceAdminReceiver() {

    companion object {
        fun getComponentName(context: Context) =
            ComponentName(context.applicationContext, ServiceAdminReceiver::class.java)
    }
}
