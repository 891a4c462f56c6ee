package ru.obmenia

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Start of the three companion apps (ADB, SSH, VNC), the host's part only: binds each app's BoundService
 * as the service app's ExternalAppManager does, calls IExternalAidlApp.start through the binder, prints
 * what each reports (isRunning, getParams), and keeps the main looper running for -Dstart.seconds=N
 * (default 0), so that an SSH client can log in on 127.0.0.1 at the reported port.
 */
@RunWith(RobolectricTestRunner::class)
class StartCompanionApps {
    @Test
    fun start() {
        val host = CompanionHost()
        val apps = linkedMapOf(
            "ADB" to host.bind(ru.obmenia.appadb.BoundService::class.java),
            "SSH" to host.bind(ru.obmenia.appssh.BoundService::class.java),
            "VNC" to host.bind(ru.obmenia.appvnc.aidl.BoundService::class.java),
        )
        try {
            apps.forEach { (name, app) ->
                println("$name start: ${host.call { app.start(it) }}")
                println("$name isRunning: ${host.call { app.isRunning(it) }}")
                println("$name getParams: ${host.call { app.getParams(it) }}")
            }
            val end = System.currentTimeMillis() + 1000L * (System.getProperty("start.seconds")?.toIntOrNull() ?: 0)
            while (System.currentTimeMillis() < end) host.pump()
        } finally {
            host.close()
        }
    }
}
