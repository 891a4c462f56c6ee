package ru.obmenia.scales.launcher

import android.app.Activity
import android.app.usage.UsageStatsManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.DeadObjectException
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder
import ru.obmenia.scales.aidl.AsyncCallback
import ru.obmenia.scales.aidl.IScalesAidlService
import ru.obmenia.scales.aidl.RemoteQueryAidlListener
import ru.obmenia.scales.aidl.WeightChangedAidlListener
import ru.obmenia.scales.aidl.model.Response
import ru.obmenia.scales.common.Constants
import ru.obmenia.scales.common.StartAndCloseAppService
import ru.obmenia.scales.common.ui.ApplicationUpdaterViewModel
import ru.obmenia.scales.common.ui.ProgressBarActivity
import ru.obmenia.scales.launcher.helpers.DBHelper
import ru.obmenia.scales.launcher.helpers.LauncherHelper
import ru.obmenia.scales.launcher.helpers.LauncherLog
import ru.obmenia.scales.launcher.helpers.SPHelper
import ru.obmenia.scales.launcher.models.LauncherItem
import ru.obmenia.scales.launcher.ui.LaunchersActivity
import ru.obmenia.scales.launcher.ui.SplashActivity
import ru.obmenia.scales.launcher.ui.SplashViewModel
import androidx.lifecycle.ViewModelProvider
import ru.obmenia.stubs.binder.AppProcess
import ru.obmenia.stubs.binder.BinderBridge

/** The launcher's jobs, each from its start, then the error paths they rest on. */
@RunWith(RobolectricTestRunner::class)
class LauncherJobsTest {
    private val app = ApplicationProvider.getApplicationContext<App>()
    private val shellLog = File(System.getenv("STUBS_SHELL_LOG") ?: "/tmp/stubs-shell.log")
    private var shellLogStart = 0L
    private val controllers = mutableListOf<ActivityController<*>>()

    /** The service app's binder, answering the launcher's queries from a map of URL to body. */
    open class FakeService(private val answers: Map<String, String>) : IScalesAidlService.Stub() {
        override fun query(url: String, callback: AsyncCallback) =
            callback.onResponse(answers[url]?.let { Response.success(it) } ?: Response.error("no route $url"))
        override fun querySync(url: String): Response = Response.error("unused")
        override fun setWeightChangedListener(tag: String, l: WeightChangedAidlListener) {}
        override fun removeWeightChangedListener(tag: String, l: WeightChangedAidlListener) {}
        override fun setRemoteQueryListener(tag: String, l: RemoteQueryAidlListener) {}
        override fun removeRemoteQueryListener(tag: String, l: RemoteQueryAidlListener) {}
    }

    @Before
    fun setUp() {
        shellLogStart = if (shellLog.exists()) shellLog.length() else 0
    }

    @After
    fun tearDown() {
        shadowOf(Looper.getMainLooper()).idle()
        controllers.forEach { runCatching { it.pause().stop().destroy() } }
        shadowOf(app).boundServiceConnections.forEach { it.onServiceDisconnected(SERVICE) }
        LauncherHelper.selectedLauncher.value = null
    }

    private fun serviceAnswers(vararg supported: String) = shadowOf(app).setComponentNameAndServiceForBindService(
        SERVICE, FakeService(mapOf(
            "app://obmenia.ru/scales/supported_apps" to supported.joinToString(",", "[", "]") { "\"$it\"" },
            "app://obmenia.ru/scales/isReady" to "true",
        )),
    )

    /** Runs the main looper, [step] of its clock per 50 ms of real time, until [done] holds. */
    private fun <T> waitFor(seconds: Int, step: Duration = Duration.ofMillis(50), done: () -> T?): T {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(step)
            done()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("not done in $seconds s")
    }

    private fun nextStarted(): Intent? = shadowOf(app).nextStartedActivity

    private fun shellLines(): List<String> =
        if (shellLog.exists()) shellLog.readBytes().drop(shellLogStart.toInt()).toByteArray().decodeToString().lines() else emptyList()

    private fun <A : Activity> start(type: Class<A>, intent: Intent = Intent()): A {
        val controller = Robolectric.buildActivity(type, intent).also { controllers += it }
        return controller.setup().get().also { shadowOf(Looper.getMainLooper()).idle() }
    }

    private fun launchers() = start(LaunchersActivity::class.java)

    private fun <T : View> Activity.view(id: Int): T = findViewById<T>(id)!!
    private fun Activity.text(id: Int) = view<TextView>(id).text.toString()

    @Test
    fun splashGetsItsAnswersFromTheServiceAppsStartThroughTheBridge() {
        StartLauncher.installApps()
        AppProcess.start(File("../002_ru"), "ru.obmenia.scales.service.StartService", SERVICE.className, 240).use {
            shadowOf(app).setComponentNameAndServiceForBindService(SERVICE, BinderBridge.connect(SERVICE.className, IScalesAidlService::class.java))
            val splash = start(SplashActivity::class.java)
            // the supported apps installed beside the front: the grid opens and autoruns the front, chosen by default
            val grid = waitFor(150) { nextStarted() }
            assertEquals(LaunchersActivity::class.java.name, grid.component?.className)
            assertTrue(splash.isFinishing)
            assertEquals(Constants.SUPPORTED_APPS, DBHelper.newInstance(app).launchers.map { it.packageName })
            assertEquals(Constants.SUPPORTED_APPS.size, start(LaunchersActivity::class.java, grid).view<RecyclerView>(R.id.rv_items).adapter?.itemCount)
            val launched = waitFor(60) { nextStarted() }
            assertEquals(ComponentName(FRONT, StartLauncher.FRONT_ACTIVITY), launched.component)
        }
    }

    @Test
    fun splashWithoutServiceFallsBackToLaunchersWithItsMessages() {
        shadowOf(app).declareActionUnbindable("ru.obmenia.scales.service.main.BackgroundService")
        val splash = start(SplashActivity::class.java)
        shadowOf(Looper.getMainLooper()).idle()
        // after its retries the service load ends in Error: that state is set here at once
        ViewModelProvider(splash)[SplashViewModel::class.java].setState(SplashViewModel.State.Error)
        val next = waitFor(60) { nextStarted() }
        assertEquals(LaunchersActivity::class.java.name, next.component?.className)
        val grid = start(LaunchersActivity::class.java, next)
        shadowOf(Looper.getMainLooper()).idle()
        val log = grid.text(R.id.tv_log)
        assertTrue(log, log.contains("Connecting to the service") && log.contains("ERROR INITIALIZATION SERVICE"))
        assertTrue(splash.isFinishing)
    }

    @Test
    fun gridCountsDownAndAutorunsTheSelectedApp() {
        StartLauncher.installApps(listOf(FRONT, OTHER))
        DBHelper.newInstance(app).updateLaunchers(listOf(OTHER))
        serviceAnswers(OTHER)
        ru.obmenia.scales.launcher.service.ScalesServiceHolder.connect(app)
        LauncherHelper.selectedLauncher.value = LauncherItem(0, "other", OTHER)
        val grid = launchers()
        assertEquals(2, grid.view<RecyclerView>(R.id.rv_items).adapter?.itemCount)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        assertEquals("Autorun in 8 s", grid.text(R.id.tv_lastLauncher))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9))
        assertEquals(View.GONE, grid.view<View>(R.id.cl_autorun).visibility)
        assertEquals(OTHER, waitFor(60) { nextStarted() }.`package`)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(null, nextStarted()) // launched once
    }

    @Test
    fun firstRunCheckupResetsASelectionNoLongerAvailableToTheFront() {
        StartLauncher.installApps(listOf(FRONT, OTHER, "com.example.gone"))
        DBHelper.newInstance(app).updateLaunchers(listOf(OTHER)) // the service no longer names it
        val gone = LauncherItem(0, "gone", "com.example.gone")
        SPHelper.setSelectedLauncher(app, gone)
        LauncherHelper.selectedLauncher.value = gone
        val vm = SplashViewModel().apply { doFirstRunCheckup(app) }
        waitFor(60) { vm.state.value }
        assertEquals(FRONT, LauncherHelper.selectedLauncher.value?.packageName)
    }

    @Test
    fun tapLaunchesOnceTheServiceIsReady() {
        StartLauncher.installApps(listOf(FRONT))
        serviceAnswers()
        ru.obmenia.scales.launcher.service.ScalesServiceHolder.connect(app)
        val grid = launchers()
        val rv = grid.view<RecyclerView>(R.id.rv_items)
        rv.measure(0, 0); rv.layout(0, 0, 1000, 1000)
        rv.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(FRONT, waitFor(60) { nextStarted() }.`package`)
    }

    @Test
    fun longPressOnLogoOpensServiceSettingsWithThePassword() {
        val grid = launchers()
        grid.view<View>(R.id.iv_logo).performLongClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        fun find(v: View): EditText? = v as? EditText ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        find(dialog.window!!.decorView)!!.setText("1234")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val intent = nextStarted()!!
        assertEquals("ru.obmenia.scales.service.SETTINGS", intent.action)
        assertEquals("ru.obmenia.scales.service.ui.launch.LaunchServiceActivity", intent.component?.className)
        assertEquals("1234", intent.getStringExtra("password"))
    }

    @Test
    fun startStopBroadcastStartsThenForceStopsThePackage() {
        StartLauncher.installApps(listOf(OTHER))
        app.sendBroadcast(Intent("ru.obmenia.scales.launcher.START_STOP_APPLICATION").putExtra("package_name", OTHER))
        shadowOf(Looper.getMainLooper()).idle()
        val service = shadowOf(app).nextStartedService
        assertEquals(StartAndCloseAppService::class.java.name, service.component?.className)
        val now = System.currentTimeMillis()
        val usage = app.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
        shadowOf(usage).addUsageStats(UsageStatsManager.INTERVAL_DAILY,
            UsageStatsBuilder.newBuilder().setPackageName(OTHER).setFirstTimeStamp(now - 5000).setLastTimeStamp(now)
                .setLastTimeUsed(now).build())
        val controller = Robolectric.buildService(StartAndCloseAppService::class.java, service).create().startCommand(0, 1)
        assertEquals(OTHER, waitFor(60) { nextStarted() }.`package`)
        waitFor(60) { shellLines().firstOrNull { it == "am force-stop $OTHER" } }
        controller.destroy()
    }

    @Test
    fun updaterInstallsTheApkThroughTheRootShell() {
        val apk = File(app.cacheDir, "front.apk").apply { writeText("apk") }
        val intent = Intent().putExtra("viewModelType", ApplicationUpdaterViewModel::class.java)
            .putExtra("apkPath", apk.path).putExtra("commandName", "UPDATE")
        start(ProgressBarActivity::class.java, intent)
        val sent = waitFor(60) { shadowOf(app).broadcastIntents.lastOrNull { it.getStringExtra("command_name") == "UPDATE" } }
        assertTrue(sent.getBooleanExtra("end_is_success", false))
        assertTrue(shellLines().any { it.matches(Regex("su -c pm install -r -g .*/cache_install_files/front.apk")) })
    }

    // error paths

    @Test
    fun updaterWithAMissingApkReportsFailureAndInstallsNothing() {
        val intent = Intent().putExtra("viewModelType", ApplicationUpdaterViewModel::class.java)
            .putExtra("apkPath", "/nonexistent/x.apk").putExtra("commandName", "UPDATE")
        start(ProgressBarActivity::class.java, intent)
        val sent = waitFor(60) { shadowOf(app).broadcastIntents.lastOrNull { it.getStringExtra("command_name") == "UPDATE" } }
        assertEquals(false, sent.getBooleanExtra("end_is_success", true))
        assertTrue(shellLines().none { it.contains("pm install") })
    }

    @Test
    fun tapOnAMissingAppShowsTheErrorInTheLog() {
        serviceAnswers()
        ru.obmenia.scales.launcher.service.ScalesServiceHolder.connect(app)
        val grid = launchers()
        LauncherHelper.selectedLauncher.value = LauncherItem(0, "gone", "com.example.gone")
        grid.view<View>(R.id.btn_start).performClick()
        // The readiness poll waits 3 s of the main looper's clock between tries.
        waitFor(60, Duration.ofSeconds(1)) { grid.text(R.id.tv_log).takeIf { it.contains("The 'gone' application is missing") } }
        assertEquals(View.VISIBLE, grid.view<View>(R.id.sv_log).visibility)
        assertEquals(null, nextStarted())
    }

    @Test
    fun splashWhoseServiceDiedAfterBindingFallsBackToTheGrid() {
        // a dead binder's call throws DeadObjectException
        shadowOf(app).setComponentNameAndServiceForBindService(SERVICE, object : FakeService(emptyMap()) {
            override fun query(url: String, callback: AsyncCallback) = throw DeadObjectException()
        })
        val splash = start(SplashActivity::class.java)
        assertEquals(LaunchersActivity::class.java.name, waitFor(60) { nextStarted() }.component?.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun broadcastWithoutPackageStartsNothing() {
        app.sendBroadcast(Intent("ru.obmenia.scales.launcher.START_STOP_APPLICATION"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(null, shadowOf(app).nextStartedService)
    }

    companion object {
        val SERVICE = ComponentName("ru.obmenia.scales.service", "ru.obmenia.scales.service.main.BackgroundService")
        const val FRONT = "ru.obmenia.scales.front"
        const val OTHER = "com.example.other"
    }
}
