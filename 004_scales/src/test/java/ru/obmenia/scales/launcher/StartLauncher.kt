package ru.obmenia.scales.launcher

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Config
import ru.obmenia.scales.launcher.helpers.LauncherLog
import ru.obmenia.scales.aidl.IScalesAidlService
import ru.obmenia.scales.common.Constants
import ru.obmenia.scales.launcher.ui.SplashActivity
import ru.obmenia.stubs.binder.BinderBridge

/**
 * The launcher's start: the host's part only. Creates the app from its manifest, installs the apps that a
 * scales holds ([installApps]), launches SplashActivity, runs the main looper for -Dstart.seconds (real time; the activities the app
 * starts in its own package are launched), then prints the texts of the screen shown and writes
 * a PNG of its window to target/screens/, and the launcher's log. The service app is reached through
 * the binder bridge of stubs/ when its start runs, and the front is launched once the service is ready
 * (printed); without it, after the splash's retries (about 2 minutes) the launcher grid shows the front.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1024dp-h600dp-land-mdpi")
class StartLauncher {

    @Test
    fun start() {
        val app = ApplicationProvider.getApplicationContext<App>()
        installApps()
        val service = BinderBridge.connect(SERVICE_ACTION, IScalesAidlService::class.java)
        if (service == null) shadowOf(app).declareActionUnbindable(SERVICE_ACTION)
        else shadowOf(app).setComponentNameAndServiceForBindService(ComponentName("ru.obmenia.scales.service", SERVICE_ACTION), service)
        var shown: Activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val end = System.currentTimeMillis() + 1000 * (System.getProperty("start.seconds") ?: "0").toLong()
        do {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            shown = launchStarted(shown)
        } while (System.currentTimeMillis() < end)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        val root = shown.window.decorView
        println("screen ${shown.javaClass.simpleName}:")
        texts(root).forEach { println("  $it") }
        println("launcher log:")
        LauncherLog.getMessages().value?.forEach { println("  $it") }
        println("png: ${screenshot(root, shown.javaClass.simpleName)}")
    }

    companion object {
        const val SERVICE_ACTION = "ru.obmenia.scales.service.main.BackgroundService"
        const val FRONT_ACTIVITY = "ru.obmenia.scales.ui.LaunchActivity"

        /**
         * Installs [packages] as a scales holds them beside the launcher (by default the front app and the other apps that the
         * service names as supported): each with its launcher activity (the front's LaunchActivity, also HOME) and a plain icon.
         */
        fun installApps(packages: List<String> = Constants.SUPPORTED_APPS) {
            val pm = shadowOf(ApplicationProvider.getApplicationContext<Context>().packageManager)
            for (pkg in packages) {
                val front = pkg == Constants.FRONT_PACKAGE
                val info = ApplicationInfo().apply { packageName = pkg; nonLocalizedLabel = if (front) "Scales" else pkg.substringAfterLast('.') }
                pm.installPackage(PackageInfo().apply { packageName = pkg; applicationInfo = info })
                val main = ComponentName(pkg, if (front) FRONT_ACTIVITY else "$pkg.Main")
                pm.addActivityIfNotPresent(main)
                pm.addIntentFilterForActivity(main, IntentFilter(Intent.ACTION_MAIN).apply {
                    addCategory(Intent.CATEGORY_LAUNCHER)
                    if (front) addCategory(Intent.CATEGORY_HOME)
                })
                pm.setApplicationIcon(pkg, ColorDrawable(if (front) Color.GREEN else Color.BLUE))
            }
        }

        /** Launches what the app started in its own package; another package's launch (its app runs in its own start) is printed. */
        fun launchStarted(current: Activity): Activity {
            var shown = current
            while (true) {
                val intent = shadowOf(current.application).nextStartedActivity ?: return shown
                val name = intent.component?.className
                if (intent.component?.packageName != current.packageName || name == null) {
                    println("started outside the launcher: $intent")
                    continue
                }
                @Suppress("UNCHECKED_CAST")
                val type = Class.forName(name) as Class<Activity>
                shown = Robolectric.buildActivity(type, intent).setup().get()
            }
        }

        fun texts(view: View): List<String> = when {
            view.visibility != View.VISIBLE -> emptyList()
            view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
            view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }

        fun screenshot(root: View, name: String): File {
            val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val file = File("target/screens/$name.png").absoluteFile
            file.parentFile.mkdirs()
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            return file
        }
    }
}
