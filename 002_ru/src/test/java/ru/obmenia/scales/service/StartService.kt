package ru.obmenia.scales.service

import android.app.Application
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Environment
import android.os.IBinder
import androidx.test.core.app.ApplicationProvider
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowStatFs
import ru.obmenia.CompanionHost
import ru.obmenia.scales.aidl.IExternalAidlApp
import ru.obmenia.scales.aidl.IScalesAidlService
import ru.obmenia.scales.service.app.ApplicationService
import ru.obmenia.scales.service.app.ServiceAdminReceiver
import ru.obmenia.scales.common.Constants
import ru.obmenia.scales.service.main.BackgroundService
import ru.obmenia.scales.service.ui.launch.LaunchServiceActivity
import ru.obmenia.stubs.binder.BinderBridge

/**
 * The service app's start: the host's part only. Creates the app (ApplicationService) from its
 * manifest and launches LaunchServiceActivity as HOME does; it starts BackgroundService, which the
 * host runs (Robolectric only records a start). The service's bound binder is offered to the other
 * apps' starts through the binder bridge of stubs/ while the main looper runs for -Dstart.seconds, and
 * the SNMP agent's BoundService, once its start offers it there, is installed for the service to bind;
 * then the start prints the service's isReady answer and the texts of the screen, and writes a PNG
 * of its window to target/screens/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1024dp-h600dp-land-mdpi", application = ApplicationService::class)
class StartService {

    @Test
    fun start() {
        val host = CompanionHost()
        try {
            provision()
            store(FAKE_SCALES) // the device's scales: the code's fake scales, whose weight the front's product selection reads
            val shown = Robolectric.buildActivity(LaunchServiceActivity::class.java, HOME).setup().get()
            val binder = host.bound(BackgroundService::class.java, Intent(ACTION))
            BinderBridge.serve(ACTION, binder, IScalesAidlService::class.java).use {
                val end = System.currentTimeMillis() + 1000L * (System.getProperty("start.seconds")?.toLongOrNull() ?: 0)
                var snmp: IBinder? = null
                do {
                    host.pump()
                    if (snmp == null) snmp = BinderBridge.connect(SNMP_ACTION, IExternalAidlApp::class.java)?.also { offer(SNMP, it) }
                } while (System.currentTimeMillis() < end)
            }
            val service = IScalesAidlService.Stub.asInterface(binder)
            println("isReady: ${host.call { service.query("${Constants.API_BASE}/scales/isReady", it) }.body}")
            val root = shown.window.decorView
            println("screen ${shown.javaClass.simpleName}:")
            texts(root).forEach { println("  $it") }
            println("png: ${screenshot(root, shown.javaClass.simpleName)}")
        } finally {
            host.close()
        }
    }

    companion object {
        const val ACTION = "ru.obmenia.scales.service.main.BackgroundService"
        const val SNMP_ACTION = "ru.obmenia.appsnmp.BoundService"
        val SNMP = ComponentName("ru.obmenia.appsnmp", SNMP_ACTION)

        /** Installs [component] with its action, bound to [binder] (the other app's, through the bridge). */
        fun offer(component: ComponentName, binder: IBinder) {
            val app = ApplicationProvider.getApplicationContext<Context>()
            shadowOf(app.packageManager).addServiceIfNotPresent(component)
            shadowOf(app.packageManager).addIntentFilterForService(component, IntentFilter(component.className))
            shadowOf(app as Application).setComponentNameAndServiceForBindService(component, binder)
            println("${component.packageName} reached through the binder bridge")
        }
        val HOME: Intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)

        /**
         * The device's provisioning, once a device (each start or test has a new one; a later call finds it done): the service
         * app is its device owner, as the loader's launcher lock needs, and its storage reports [freeSpace].
         */
        fun provision() {
            val app = ApplicationProvider.getApplicationContext<Context>()
            val policy = app.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
            if (policy.isDeviceOwnerApp(app.packageName)) return
            shadowOf(policy).setDeviceOwner(ComponentName(app, ServiceAdminReceiver::class.java))
            freeSpace()
        }

        /**
         * Free space reported as a device reports its own (Robolectric reports none): for each path that the code hands to
         * StatFs, this machine's real space where that path stands (its nearest folder here).
         */
        fun freeSpace() {
            for (path in listOf(Environment.getDataDirectory(), Environment.getRootDirectory())) {
                val here = generateSequence(path.absoluteFile) { it.parentFile }.first { it.exists() }
                fun blocks(bytes: Long) = (bytes / ShadowStatFs.BLOCK_SIZE).coerceAtMost(Int.MAX_VALUE.toLong()).toInt()
                ShadowStatFs.registerStats(path, blocks(here.totalSpace), blocks(here.freeSpace), blocks(here.usableSpace))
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
