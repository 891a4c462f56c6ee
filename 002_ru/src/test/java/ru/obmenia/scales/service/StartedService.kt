package ru.obmenia.scales.service

import android.content.Intent
import java.io.File
import org.robolectric.Robolectric
import ru.obmenia.CompanionHost
import ru.obmenia.scales.aidl.IScalesAidlService
import ru.obmenia.scales.aidl.model.Response
import ru.obmenia.scales.common.Constants
import ru.obmenia.scales.service.app.ApplicationService
import ru.obmenia.scales.service.hardware.WorkingState
import ru.obmenia.scales.service.main.BackgroundService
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

    /** Pumps the looper and the app's services until [done] holds (60 s at most). */
    fun until(done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < end) host.pump()
        return done()
    }

    override fun close() {
        val state = service.backgroundServiceState
        host.close()
        until { !state.isWorking.get() }
    }
}
