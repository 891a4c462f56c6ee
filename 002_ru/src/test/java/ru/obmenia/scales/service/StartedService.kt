package ru.obmenia.scales.service

import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.runBlocking
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import ru.obmenia.CompanionHost
import ru.obmenia.scales.aidl.IScalesAidlService
import ru.obmenia.scales.aidl.model.Response
import ru.obmenia.scales.common.Constants
import ru.obmenia.scales.database.ScalesDatabase
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.app.ApplicationService
import ru.obmenia.scales.service.di.SerializeModule
import ru.obmenia.scales.service.dto.LabelTemplateDto
import ru.obmenia.scales.service.hardware.WorkingState
import ru.obmenia.scales.service.hardware.printer.impl.LabelTemplateBitmapHolder
import ru.obmenia.scales.service.main.BackgroundService
import ru.obmenia.scales.service.main.settings.SettingRepositoryDatabase
import ru.obmenia.scales.service.main.settings.SettingRepositorySystemDeviceInfo
import ru.obmenia.scales.service.main.settings.hardware.connection.impl.RsSettingsConnection
import ru.obmenia.scales.service.main.settings.hardware.scales.HardwareSettingsScalesHolder
import ru.obmenia.scales.service.main.settings.hardware.scales.impl.FakeEscaleSettings
import ru.obmenia.scales.service.repository.LabelTemplateRepositoryImpl
import ru.obmenia.scales.service.ui.launch.LaunchServiceActivity

/**
 * The service app started as StartService starts it (test helper for the jobs' tests, which run with
 * `@Config(application = ApplicationService::class)` in classes named `*FromStartTest`, each class in
 * a JVM of its own): HOME starts BackgroundService, its loader brings the service up (its loading
 * over), and its binder answers isReady. [close] destroys the service as Android does and waits until its work has stopped.
 */
class StartedService : AutoCloseable {
    val host = CompanionHost()
    val app = host.app as ApplicationService
    val activity: LaunchServiceActivity
    val binder: IScalesAidlService

    init {
        // a fresh device's files, and the app's own folders (this test's device storage, and the app folder that Constants
        // fixed at the first start), where the file-command stand-ins of stubs/bin (rm, cp, ...) act on real files
        File(System.getenv("STUBS_ROOT") ?: "/tmp/stubs-root", ".app").apply { parentFile.deleteRecursively(); parentFile.mkdirs() }.writeText(
            listOf(app.dataDir.parentFile, File(Constants.APP_DIRECTORY_PATH)).joinToString("") { it.canonicalPath + "\n" })
        StartService.provision()
        activity = Robolectric.buildActivity(LaunchServiceActivity::class.java, StartService.HOME).setup().get()
        binder = IScalesAidlService.Stub.asInterface(host.bound(BackgroundService::class.java, Intent(StartService.ACTION)))
        val end = System.currentTimeMillis() + 60_000
        while ((query("scales/isReady").body != "true" || service.serviceLoader.workingStateFlow.value == WorkingState.Loading) &&
            System.currentTimeMillis() < end) host.pump()
    }

    /** The running BackgroundService, whose injected fields are the app's graph. */
    val service: BackgroundService get() = host.running(BackgroundService::class.java)

    /** One AIDL query on [path] under Constants.API_BASE, as the other apps send it. */
    fun query(path: String): Response = host.call { binder.query("${Constants.API_BASE}/$path", it) }

    /** Pumps the looper and the app's services until [done] holds (60 s at most); answers the last check, not a new one. */
    fun until(done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 60_000
        var held = done()
        while (!held && System.currentTimeMillis() < end) { host.pump(); held = done() }
        return held
    }

    override fun close() {
        val state = service.backgroundServiceState
        host.close()
        until { !state.isWorking.get() }
    }
}

/**
 * Writes [settings] where the app reads them at its start (objects as the settings manager stores them): the devices' in the
 * device-info file, which the app writes once free space is reported (the device's provisioning, done here before the start, reports it), the others in the database.
 */
fun store(vararg settings: Pair<SettingType, Any>) = runBlocking {
    val context = ApplicationProvider.getApplicationContext<Context>()
    StartService.provision()
    val database = SettingRepositoryDatabase(ScalesDatabase.getInstance(context).settingDao())
    settings.forEach { (type, value) ->
        val repository = if (type in SettingRepositorySystemDeviceInfo.availableSettingTypes) SettingRepositorySystemDeviceInfo(context) else database
        repository.setSetting(type, value as? String ?: SerializeModule().provideGson().toJson(value))
    }
}

/** The code's fake scales, which open at the start. */
val FAKE_SCALES = SettingType.SCALES_SETTINGS to HardwareSettingsScalesHolder(RsSettingsConnection("/dev/ttyS5", 9600), FakeEscaleSettings.getDefault())

/** The label template repository over [db], as the app's graph builds it. */
fun labelTemplateRepository(db: ScalesDatabase, bitmaps: LabelTemplateBitmapHolder = LabelTemplateBitmapHolder()) = LabelTemplateRepositoryImpl(
    db, db.labelTemplateDao(), db.labelItemDao(), db.labelItemTextDao(), db.labelItemGlobalTextDao(), db.globalTextDao(),
    db.labelItemSpecialTextDao(), db.labelItemBarcodeDao(), db.labelItemDatamatrixDao(), db.labelItemGraphicDao(),
    db.labelItemImageDao(), db.labelImageDao(), bitmaps, db.labelTransactionDao()
)

/** Saves [template] in the app's database through its label template repository. */
fun saveLabelTemplate(template: LabelTemplateDto) = runBlocking {
    labelTemplateRepository(ScalesDatabase.getInstance(ApplicationProvider.getApplicationContext())).save(template)
}

/** A test's folder where the label printer's stand-in (spiprinter) writes each label it prints; the paper is back after the test. */
class PrintedLabels : ExternalResource() {
    val folder: File = Files.createTempDirectory("labels").toFile()

    override fun before() { System.setProperty("spiprinter.dir", folder.path) }

    override fun after() {
        System.clearProperty("spiprinter.nopaper")
        folder.deleteRecursively()
    }
}
