package ru.obmenia.scales.service

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.net.ServerSocket
import java.nio.file.Files
import java.util.concurrent.atomic.AtomicInteger
import java.util.zip.ZipFile
import java.util.zip.ZipInputStream
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.obmenia.CompanionHost
import ru.obmenia.appvnc.MainService
import ru.obmenia.appvnc.aidl.BoundService
import ru.obmenia.scales.aidl.AsyncCallback
import ru.obmenia.scales.aidl.IExternalAidlApp
import ru.obmenia.scales.common.Constants
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.common.ui.ProgressBarActivity
import ru.obmenia.scales.database.ScalesDatabase
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.app.ApplicationService
import ru.obmenia.scales.service.di.SerializeModule
import ru.obmenia.scales.service.hardware.WorkingState
import ru.obmenia.scales.service.main.backup.BackupManager
import ru.obmenia.scales.service.main.backup.BackupType
import ru.obmenia.scales.service.main.backup.ui.MakeBackupProgressBarViewModel
import ru.obmenia.scales.service.main.predict.fake.FakePredictionSettings
import ru.obmenia.scales.service.main.predict.seedPredictions
import ru.obmenia.scales.service.main.settings.SettingRepositoryDatabase
import ru.obmenia.scales.service.monitoring.commonModels.MonitoringPasswordData
import ru.obmenia.scales.service.monitoring.obmeniaMonitoring.models.ObmeniaMonitoringConnectionSettings
import ru.obmenia.scales.service.monitoring.obmeniaMonitoring.models.ObmeniaMonitoringSettings
import ru.obmenia.scales.service.ui.main.MainActivity
import ru.obmenia.scales.service.watcher.watchers.DataTransferFolderWatcher
import ru.obmenia.stubs.servers.MonitoringServer
import ru.obmenia.stubs.servers.S3Server
import ru.obmenia.stubs.servers.ScalesRuleServer

/** Writes settings where the app reads them at its start: its database's settings table. */
fun seedSettings(vararg settings: Pair<SettingType, String>) = runBlocking {
    val repository = SettingRepositoryDatabase(ScalesDatabase.getInstance(ApplicationProvider.getApplicationContext()).settingDao())
    settings.forEach { (type, value) -> repository.setSetting(type, value) }
}

/** Own monitoring, backups and passwords from the service's start, against loopback stand-ins. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ApplicationService::class)
class MonitorFromStartTest {
    private val gson = SerializeModule().provideGson()

    /** Opens the progress screens that the app starts, as Android would (Robolectric only records them). */
    private fun StartedService.openProgressScreens() {
        val intent = shadowOf(app).nextStartedActivity ?: return
        @Suppress("UNCHECKED_CAST")
        val screen = Class.forName(intent.component!!.className) as Class<Activity>
        if (screen == ProgressBarActivity::class.java) Robolectric.buildActivity(screen, intent).setup()
    }

    /** Queues [type] for the device, lets the service run it, and answers what the device confirmed. */
    private fun StartedService.task(server: MonitoringServer, id: String, type: String, data: Map<String, String>): String {
        server.addTask(id, type, data)
        val taskId = server.tasks.getValue(id).last()["id"] as String
        until { openProgressScreens(); server.taskResults.keys.any { it.startsWith(taskId) } }
        return server.taskResults["$taskId confirm"]?.toString() ?: throw AssertionError(server.taskResults["$taskId error"])
    }

    /** Own monitoring and its S3 file storage pointed at the stand-ins, before the start. */
    private fun seedMonitoring(server: MonitoringServer, s3: S3Server, rules: ScalesRuleServer) {
        // a client of its own (not the shared "device"): the device counts as online and binds itself to a group
        val connection = ObmeniaMonitoringConnectionSettings().apply { address = server.url(); clientId = "scales"; clientSecret = "secret"; sendingPrintingDataToService = true }
        seedSettings(
            SettingType.MONITORING_ON to "true",
            SettingType.MONITORING_CALLBACKS_ON to "true",
            SettingType.MONITORING_SETTINGS to gson.toJson(ObmeniaMonitoringSettings(connection, 1_000)),
            SettingType.FILES_STORAGE_SERVER_ENDPOINT to s3.url().trimEnd('/'),
            SettingType.FILES_STORAGE_SERVER_BUCKET to "scales",
            SettingType.FILES_STORAGE_SERVER_LOGIN to "device-key",
            SettingType.FILES_STORAGE_SERVER_PASSWORD to gson.toJson(MonitoringPasswordData("secret")),
            SettingType.SERVER_SCALES_URL to rules.url(),
            SettingType.NAME_SHOP to "Лавка",
        )
    }

    @Test
    fun theDeviceRegistersBindsToAGroupReportsAndBacksUpToS3ByATask() {
        MonitoringServer("secret").use { server -> S3Server("device-key").use { s3 -> ScalesRuleServer(mapOf()).use { rules ->
            seedMonitoring(server, s3, rules)
            StartedService().use { started ->
                assertTrue(started.until { server.devices.size == 1 })
                val id = server.devices.keys.single()
                assertTrue(started.until { (server.received["$id heartbeat"]?.size ?: 0) > 1 && "$id attributes" in server.received })
                assertTrue(id in server.bindings)

                val confirmed = started.task(server, id, "download_backup_file", mapOf("settings" to "true"))
                val key = s3.objects.keys.single { it.endsWith(".zip") }
                assertTrue(confirmed, confirmed.contains(key))
                val zip = ZipInputStream(s3.objects.getValue(key).inputStream())
                while (zip.nextEntry!!.name != "settings.json") continue
                assertTrue(zip.readBytes().decodeToString().contains("Лавка"))
            }
        } } }
    }

    @Test
    fun aBackupOfEachKindMadeIntoAUsbFolderRestoresItsProductsFromS3ByATask() {
        MonitoringServer("secret").use { server -> S3Server("device-key").use { s3 -> ScalesRuleServer(mapOf()).use { rules ->
            seedMonitoring(server, s3, rules)
            // Apples (33), restored through the SQL made in Kotlin, not by the native library
            seedPredictions(FakePredictionSettings())
            seedSettings(SettingType.TYPE_OF_INTERACTION_WITH_DATA to "DEFAULT")
            StartedService().use { started ->
                // what the backup settings screen starts once a folder and the kinds are chosen (all but the VisionAI camera's)
                val usb = Files.createTempDirectory("usb").toFile()
                val kinds = BackupType.values().toList() - BackupType.RalbeVio
                val make = Intent(started.app, ProgressBarActivity::class.java)
                    .putExtra("viewModelType", MakeBackupProgressBarViewModel::class.java)
                    .putExtras(BackupManager.getProgressBarBundle(RuleSetting.Admin, kinds, usb, false, false))
                Robolectric.buildActivity(ProgressBarActivity::class.java, make).setup()
                fun made() = usb.listFiles()!!.singleOrNull { it.extension == Constants.EXTENSION_OF_BACKUP }
                fun entries() = runCatching { ZipFile(made()!!).use { zip -> zip.entries().toList().map { it.name } } }.getOrDefault(listOf())
                assertTrue(entries().toString(), started.until { entries().containsAll(kinds.map { it.fileName }) })
                s3.objects["scales/backups/b.zip"] = made()!!.readBytes()
                val products = ScalesDatabase.getInstance(started.app).productDao()
                runBlocking { products.deleteByCode(33) }

                assertTrue(started.until { server.devices.size == 1 })
                started.task(server, server.devices.keys.single(), "upload_backup_file",
                    mapOf("exportType" to "s3", "filePath" to "backups/b.zip", "databaseProducts" to "true"))
                assertTrue(started.until { runBlocking { products.getByCode(33) }?.name == "Apples" })
                usb.deleteRecursively()
            }
        } } }
    }

    @Test
    @Config(qualifiers = "w800dp-h1280dp")
    fun aRefusedLoginOrASilentServerLeavesTheMonitoringOffAndTheServiceWorking() {
        MonitoringServer("secret").use { server ->
            val silent = MonitoringServer("secret").apply { close() }.url()
            for ((address, secret) in listOf(server.url() to "wrong", silent to "secret")) {
                val connection = ObmeniaMonitoringConnectionSettings().apply { this.address = address; clientSecret = secret }
                seedSettings(SettingType.MONITORING_ON to "true", SettingType.MONITORING_CALLBACKS_ON to "true",
                    SettingType.MONITORING_SETTINGS to gson.toJson(ObmeniaMonitoringSettings(connection, 1_000)))
                StartedService().use { started ->
                    assertEquals(WorkingState.Work, started.service.serviceLoader.workingStateFlow.value)
                    val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
                    assertTrue(started.until { main.viewModel.monitoringRunning.value != null })
                    assertEquals(address, false, main.viewModel.monitoringRunning.value)
                    assertTrue(server.devices.isEmpty() && server.received.isEmpty())
                }
            }
        }
    }

    @Test
    fun passwordsGiveRolesFromTheSettingsTheLocalManufacturerPasswordAndTheRuleServer() {
        ScalesRuleServer(mapOf("remote-service" to "Service")).use { server ->
            seedSettings(SettingType.PASSWORDS to """{"Admin":"1111"}""", SettingType.SERVER_SCALES_URL to server.url())
            StartedService().use { started ->
                fun rule(password: String) = started.query("scales/security/get-rule?password=$password").toString()
                assertEquals("success: true; body: Admin", rule("1111"))
                assertEquals("success: true; body: Manufacturer", rule("!manuf"))
                assertEquals("success: true; body: Service", rule("remote-service"))
                assertEquals("success: false; error: User rule settings with password wrong not found", rule("wrong"))
            }
        }
    }

    @Test
    fun aLabelOfARecognisedProductAPrinterOutOfPaperAndAnUnknownTaskArePushedToTheMonitoring() {
        MonitoringServer("secret").use { server -> S3Server("device-key").use { s3 -> ScalesRuleServer(mapOf()).use { rules ->
            seedMonitoring(server, s3, rules)
            seedPredictions(FakePredictionSettings())
            store(FAKE_SCALES)
            seedSettings(SettingType.WATCHER_NO_PAPER to "true")
            StartedService().use { started ->
                assertTrue(started.until { server.devices.size == 1 })
                val id = server.devices.keys.single()
                assertTrue(started.query("scales/predict?limit=1").body.contains("Apples"))
                started.query("scales/print?code=33&weight=0.5&recognized=true").let { assertTrue(it.success) }
                assertTrue(started.until { "$id recognition" in server.received })
                val recognition = server.received.getValue("$id recognition").single().asJsonObject
                assertEquals("recognition top1 33", listOf("method_of_selection", "position_relevance", "product_code").joinToString(" ") { recognition[it].asString })

                System.setProperty("spiprinter.nopaper", "true")
                try {
                    assertTrue(!started.query("scales/print?code=33&weight=0.5").success)
                    assertTrue(started.until { "$id alert" in server.received })
                } finally {
                    System.clearProperty("spiprinter.nopaper")
                }
                assertEquals(501, server.received.getValue("$id alert").single().asJsonObject["error_code"].asInt)

                // an unknown task is answered with its error (the device pauses its tasks for a minute after each: one task a start)
                val error = runCatching { started.task(server, id, "format_disk", mapOf()) }.exceptionOrNull()!!.message!!
                assertTrue(error, error.contains("\"error\":\"format_disk Error\""))
            }
        } } }
    }

    @Test
    fun theVncWatcherStartsTheCompanionVncServerAgainEachTimeItStops() {
        // the companion VNC app installed with its action, as the service binds it; its status queries counted
        val vnc = CompanionHost().run { bind(BoundService::class.java).also { app -> call { app.setParams("""{"userPassword":"","autorun":false,"port":${ServerSocket(0).use { it.localPort }}}""", it) } } }
        val checks = AtomicInteger()
        val counted = object : IExternalAidlApp.Stub(), IExternalAidlApp by vnc {
            override fun asBinder() = this
            override fun isRunning(callback: AsyncCallback?) = vnc.isRunning(callback).also { checks.incrementAndGet() }
        }
        val app = ApplicationProvider.getApplicationContext<Application>()
        val component = ComponentName("ru.obmenia.appvnc", BoundService::class.java.name)
        shadowOf(app.packageManager).apply {
            addServiceIfNotPresent(component)
            addIntentFilterForService(component, IntentFilter("ru.obmenia.appvnc.BoundService"))
        }
        shadowOf(app).setComponentNameAndServiceForBindService(component, counted)
        seedSettings(SettingType.WATCHER_XQ_VNC_SERVER_STATE to "true", SettingType.WAITING_INTERVAL_FOR_VNC to "100")
        StartedService().use { started ->
            repeat(3) {
                assertTrue(started.until { MainService.isServerActive() })
                // the watcher acts when the state it sees changes: it must have seen the server running before it stops
                val seen = checks.get() + 2
                assertTrue(started.until { checks.get() >= seen })
                assertEquals("true", started.host.call { vnc.stop(it) }.body)
                assertFalse(MainService.isServerActive())
            }
        }
    }

    @Test
    fun aFileDroppedIntoTheDataTransferFolderIsImportedAndItsUpdateDateReportedToTheMonitoring() {
        MonitoringServer("secret").use { server -> S3Server("device-key").use { s3 -> ScalesRuleServer(mapOf()).use { rules ->
            seedMonitoring(server, s3, rules)
            seedSettings(SettingType.FILE_DATA_TRANSFER_ON to "true")
            StartedService().use { started ->
                val categories = File(DataTransferFolderWatcher.getRootFolderPath(), "csv_categories")
                assertTrue(started.until { categories.isDirectory && server.devices.size == 1 })
                File(categories, "fruit.csv").writeText("id;name\n1;Fruit\n2;Vegetables\n")
                val dao = ScalesDatabase.getInstance(started.app).categoryDao()
                assertTrue(started.until { runBlocking { dao.getAll() }.map { it.id to it.name } == listOf(1 to "Fruit", 2 to "Vegetables") })
                assertTrue(started.until { categories.list()!!.isEmpty() })
                val id = server.devices.keys.single()
                assertTrue(started.until { server.received["$id attributes"].orEmpty().any { it.toString().contains("ProductUpdateDateTime") } })
            }
        } } }
    }
}
