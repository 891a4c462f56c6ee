package ru.obmenia.scales.service

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.File
import androidx.test.core.app.ApplicationProvider
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import ru.obmenia.scales.aidl.IExternalAidlApp
import ru.obmenia.scales.aidl.IScalesAidlService
import ru.obmenia.scales.service.app.ApplicationService
import ru.obmenia.scales.service.main.BackgroundService
import ru.obmenia.scales.service.ui.launch.LaunchServiceActivity
import ru.obmenia.scales.service.ui.main.MainActivity
import ru.obmenia.stubs.binder.BinderBridge

/**
 * The service app's start: the host's part only. Creates ApplicationService from the manifest, launches
 * LaunchServiceActivity with ACTION_MAIN (which starts BackgroundService), builds BackgroundService and
 * publishes its bound binder through the binder bridge of stubs/ (so the launcher's, the front's and the SNMP
 * app's starts reach it), offers it the companion apps' binders that their starts publish, shows MainActivity,
 * keeps the main looper running for -Dstart.seconds, then prints the loader's state and the screen's texts and
 * writes target/screens/MainActivity.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1024dp-h600dp-land-mdpi")
class StartService {

    @Test
    fun start() {
        val app = ApplicationProvider.getApplicationContext<ApplicationService>()
        for (action in COMPANION_ACTIONS) {
            val binder = BinderBridge.connect(action, IExternalAidlApp::class.java) ?: continue
            val component = ComponentName(action.substringBeforeLast('.'), action)
            shadowOf(app.packageManager).addResolveInfoForIntent(Intent(action), ResolveInfo().apply {
                serviceInfo = ServiceInfo().apply { packageName = component.packageName; name = component.className }
            })
            shadowOf(app).setComponentNameAndServiceForBindService(component, binder)
            println("companion app reached through the binder bridge: $action")
        }
        Robolectric.buildActivity(LaunchServiceActivity::class.java, Intent(Intent.ACTION_MAIN)).setup()
        val controller = Robolectric.buildService(BackgroundService::class.java, Intent(SERVICE_ACTION)).create()
        val service = controller.get()
        val served = BinderBridge.serve(SERVICE_ACTION, service.onBind(Intent(SERVICE_ACTION)), IScalesAidlService::class.java)
        controller.startCommand(0, 1)
        var shown: Activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val end = System.currentTimeMillis() + 1000 * (System.getProperty("start.seconds") ?: "0").toLong()
        do {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            shown = launchStarted(shown)
        } while (System.currentTimeMillis() < end)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        println("loader state: ${service.serviceLoader.workingStateFlow.value}")
        val root = shown.window.decorView
        println("screen ${shown.javaClass.simpleName}:")
        texts(root).forEach { println("  $it") }
        println("png: ${screenshot(root, shown.javaClass.simpleName)}")
        served.close()
        controller.destroy()
    }

    companion object {
        const val SERVICE_ACTION = "ru.obmenia.scales.service.main.BackgroundService"
        val COMPANION_ACTIONS = listOf(
            "ru.obmenia.appsnmp.BoundService", "ru.obmenia.appadb.BoundService",
            "ru.obmenia.appssh.BoundService", "ru.obmenia.appftp.BoundService"
        )
    
        /** Launches what the app started in its own package; other packages are not installed. */
        fun launchStarted(current: Activity): Activity {
            var shown = current
            while (true) {
                val intent = shadowOf(current.application).nextStartedActivity ?: return shown
                val name = intent.component?.className
                if (intent.component?.packageName != current.packageName || name == null) {
                    println("started outside the service app: $intent")
                    continue
                }
                @Suppress("UNCHECKED_CAST")
                shown = Robolectric.buildActivity(Class.forName(name) as Class<Activity>, intent).setup().get()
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
