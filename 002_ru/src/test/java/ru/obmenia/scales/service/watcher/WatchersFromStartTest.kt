package ru.obmenia.scales.service.watcher

import android.app.Application
import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import java.net.ServerSocket
import java.net.Socket
import java.util.concurrent.atomic.AtomicInteger
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.obmenia.CompanionHost
import ru.obmenia.ftpLogin
import ru.obmenia.installCompanionApp
import ru.obmenia.appssh.ssh.SshSettings
import ru.obmenia.scales.aidl.AsyncCallback
import ru.obmenia.scales.aidl.IExternalAidlApp
import ru.obmenia.scales.database.ScalesDatabase
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.StartedService
import ru.obmenia.scales.service.store
import ru.obmenia.scales.service.app.ApplicationService
import ru.obmenia.scales.service.di.SerializeModule
import ru.obmenia.scales.service.dto.ProductDto
import ru.obmenia.scales.service.main.ServiceScalesBroadcastReceiver
import ru.obmenia.scales.service.main.predict.scalavision.ScalaVisionSettings
import ru.obmenia.scales.service.main.predict.seedPredictions
import ru.obmenia.scales.service.monitoring.obmeniaMonitoring.models.ObmeniaMonitoringConnectionSettings
import ru.obmenia.scales.service.monitoring.obmeniaMonitoring.models.ObmeniaMonitoringSettings
import ru.obmenia.scales.service.repository.ProductGsonSerializer
import ru.obmenia.scales.service.repository.datasource.LocalProductDataSource
import ru.obmenia.scales.service.seedSettings
import ru.obmenia.stubs.servers.MonitoringServer
import ru.obmenia.stubs.servers.ScalaVisionServer

/**
 * The watchers that the service's start runs, each with its actions, against the devices, apps and monitoring they watch;
 * the service's broadcast receiver (packages installed or replaced, products updated) after the start.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ApplicationService::class)
class WatchersFromStartTest {
    private val gson = SerializeModule().provideGson()

    @Test
    fun printerScalesAndLightsThatDoNotOpenAreReportedToTheMonitoringWithAlertsThePrinterErrorToTheFrontAndTheFrontsMemoryIsRead() {
        MonitoringServer("secret").use { server ->
            val connection = ObmeniaMonitoringConnectionSettings().apply { address = server.url(); clientSecret = "secret" }
            // the monitoring, the lights switched on (the default USB lights, absent here), the default SPI printer set on a
            // serial line, which it can't use; the scales are the default M_ER on /dev/ttyS5, which this machine lacks
            seedSettings(
                SettingType.MONITORING_ON to "true",
                SettingType.MONITORING_SETTINGS to gson.toJson(ObmeniaMonitoringSettings(connection, 60_000)),
                SettingType.LIGHTS_ON to "true",
            )
            store(SettingType.PRINTER_SETTINGS to SettingType.PRINTER_SETTINGS.default.replace("\"connectionType\": 1", "\"connectionType\": 2, \"baudrate\": 9600"))
            StartedService().use { started ->
                // the native memory watcher reads the front's native heap from the system: no front runs here, which it leaves alone
                val meminfo = "su -c dumpsys meminfo ru.obmenia.scales.front"
                assertTrue(meminfo in started.host.shellLines(meminfo))
                assertTrue(started.until { server.devices.size == 1 })
                val id = server.devices.keys.single()
                fun attributes() = server.received["$id attributes"].orEmpty().flatMap { it.asJsonArray.map { a -> a.asJsonObject.let { o -> o["key"].asString to o["value"].asString } } }
                val states = listOf("PrinterState", "ScaleState", "LightsState").map { it to "INITIALIZATION_ERROR" }
                assertTrue(attributes().toString(), started.until { attributes().containsAll(states) })
                fun alerts() = server.received["$id alert"].orEmpty().map { it.asJsonObject["error_code"].asInt }.toSet()
                assertTrue(alerts().toString(), started.until { alerts() == setOf(502, 503, 504) })
                assertTrue(started.query("scales/lastMessage").body.contains(started.app.getString(R.string.error_initialization_printer)))
                assertTrue(started.host.shellLines(meminfo).none { "force-stop ru.obmenia.scales.front" in it })
            }
        }
    }

    @Test
    fun theFtpWatcherStartsTheFtpAppsServerAgainOnceItStopsAndTheServerTakesTheUserSetInTheService() {
        // the FTP app installed with its action, as the service binds it; its status queries counted
        val ftp = CompanionHost().bind(ru.obmenia.appftp.BoundService::class.java)
        val port = ServerSocket(0).use { it.localPort }
        CompanionHost().call { ftp.setParam("port", "$port", it) }
        val checks = AtomicInteger()
        installCompanionApp("ru.obmenia.appftp", ru.obmenia.appftp.BoundService::class.java, object : IExternalAidlApp.Stub(), IExternalAidlApp by ftp {
            override fun asBinder() = this
            override fun isRunning(callback: AsyncCallback?) = ftp.isRunning(callback).also { checks.incrementAndGet() }
        })
        seedSettings(SettingType.WAITING_INTERVAL_FOR_FTP to "100")
        StartedService().use { started ->
            val settings = started.service.commonSettingManager
            runBlocking { settings.set(SettingType.FTP_USERNAME, "clerk"); settings.set(SettingType.FTP_PASSWORD, "Ftp-1234") }
            assertEquals("clerk", runBlocking { settings.get(SettingType.FTP_USERNAME) })
            repeat(2) {
                assertTrue(started.until { ftpLogin(port, "clerk", "Ftp-1234") == "230" })
                assertEquals("530", ftpLogin(port, "clerk", "wrong"))
                // the watcher acts when the state it sees changes: it must have seen the server running before it stops
                val seen = checks.get() + 2
                assertTrue(started.until { checks.get() >= seen })
                assertEquals("true", started.host.call { ftp.stop(it) }.body)
            }
        }
    }

    @Test
    fun aFrontWhoseNativeHeapPasses100MbIsRestarted() {
        // a process named as the front (the device names an app's process by its package), holding 150 MB, until its input ends
        val front = ProcessBuilder("/bin/bash", "-c",
            "exec -a ru.obmenia.scales.front /usr/bin/python3 -c 'import sys; b = b\"x\" * (150 << 20); print(flush=True); sys.stdin.read()'").start()
        try {
            front.inputStream.bufferedReader().readLine()
            StartedService().use { started ->
                val start = "am start -n ru.obmenia.scales.front/ru.obmenia.scales.ui.LaunchActivity"
                val lines = started.host.shellLines(start)
                assertTrue(lines.toString(), lines.indexOf("am force-stop ru.obmenia.scales.front") in 0 until lines.indexOf(start))
            }
        } finally {
            front.destroy()
        }
    }

    /** The manifest's receiver, given [intent] as Android gives it (Robolectric registers it without its `package` scheme). */
    private fun StartedService.deliver(intent: Intent) = ServiceScalesBroadcastReceiver().onReceive(app, intent)

    @Test
    fun installedFtpAndSshAppsAreLaunchedAndTheSshAppStartedTheLauncherGetsUsageStatsAndAReplacedServiceRestartsTheFront() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val sshPort = ServerSocket(0).use { it.localPort }
        SshSettings.setPort(app, sshPort)
        val ssh = CompanionHost().bind(ru.obmenia.appssh.BoundService::class.java)
        installCompanionApp("ru.obmenia.appssh", ru.obmenia.appssh.BoundService::class.java, ssh)
        StartedService().use { started ->
            listOf("ru.obmenia.appftp", "ru.obmenia.appssh", "ru.obmenia.scales.launcher").forEach {
                started.deliver(Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:$it")))
            }
            val launched = listOf("appftp", "appssh").map { "am start -n ru.obmenia.$it/ru.obmenia.$it.MainActivity" }
            // each app is launched from its own coroutine, in either order
            launched.forEach { assertTrue(it in started.host.shellLines(it)) }
            assertTrue(started.until { started.host.call { ssh.isRunning(it) }.let { it.success && it.body == "true" } && greeting(sshPort)?.startsWith("SSH-") == true })
            assertTrue(generateSequence { shadowOf(app).nextStartedActivity }.any {
                it.component == ComponentName("ru.obmenia.scales.launcher", "ru.obmenia.scales.launcher.ui.EmptyActivity") })
            val usageStats = "su -c appops set ru.obmenia.scales.launcher GET_USAGE_STATS allow"
            assertTrue(usageStats in started.host.shellLines(usageStats))

            started.deliver(Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.parse("package:ru.obmenia.scales.service")))
            val front = "am start -n ru.obmenia.scales.front/ru.obmenia.scales.ui.LaunchActivity"
            assertTrue(front in started.host.shellLines(front))
        }
    }

    @Test
    fun updatedProductsWithPredictionSyncAreSentToThePredictionServer() {
        ScalaVisionServer("secret").use { server ->
            seedPredictions(ScalaVisionSettings(server.url(), "secret"))
            StartedService().use { started ->
                assertTrue(started.until { "33" in server.labels })
                // a product added by an update of the catalogue reaches the server with the update's broadcast
                val db = ScalesDatabase.getInstance(started.app)
                runBlocking { LocalProductDataSource(db.productDao(), db.productTransactionDao(), ProductGsonSerializer()).insertProduct(ProductDto(code = 40, pluNumber = 6, name = "Bread", price = 50.0).getProduct()) }
                assertTrue("40" !in server.labels)
                started.deliver(Intent("ru.obmenia.UPDATE_PRODUCTS").putExtra("prediction_sync", true))
                assertTrue(started.until { "40" in server.labels })
            }
        }
    }

    /** The first line that a server on [port] sends, or null when nothing listens. */
    private fun greeting(port: Int): String? = runCatching {
        Socket("127.0.0.1", port).use { it.soTimeout = 5000; it.getInputStream().bufferedReader().readLine() }
    }.getOrNull()
}
