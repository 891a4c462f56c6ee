package ru.obmenia

import android.app.Application
import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.IBinder
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.net.Socket
import java.util.concurrent.CopyOnWriteArrayList
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import ru.obmenia.appssh.ssh.SshService
import ru.obmenia.appssh.ssh.SshSettings
import ru.obmenia.scales.aidl.AsyncCallback
import ru.obmenia.scales.aidl.IExternalAidlApp
import ru.obmenia.scales.aidl.model.Response

/**
 * Android's part around the companion apps under Robolectric (test helper): binds a BoundService as the
 * service app's ExternalAppManager does, runs the main looper and the services an app starts or stops
 * (Robolectric only records them), and reads what the device-shell stand-ins of stubs/bin recorded since
 * it was made. The SSH server listens on 127.0.0.1 only.
 */
class CompanionHost(val app: Application = ApplicationProvider.getApplicationContext()) {
    private val running = LinkedHashMap<String, ServiceController<Service>>()
    private val shellLog = File(System.getenv("STUBS_SHELL_LOG") ?: "/tmp/stubs-shell.log")
    private val shellMark = shellLog.length()

    init {
        SshSettings.setParam(app, SshService.ADDRESS_PARAM, "127.0.0.1")
    }

    fun bind(service: Class<out Service>): IExternalAidlApp =
        IExternalAidlApp.Stub.asInterface(Robolectric.buildService(service).create().get().onBind(Intent()))

    /** One binder call: its only answer, waited for (60 s at most) while the looper and services run. */
    fun call(block: (AsyncCallback) -> Unit): Response {
        val answers = CopyOnWriteArrayList<Response>()
        block(object : AsyncCallback.Stub() {
            override fun onResponse(response: Response) {
                answers += response
            }
        })
        val end = System.currentTimeMillis() + 60_000
        while (answers.isEmpty() && System.currentTimeMillis() < end) pump()
        pump()
        return answers.single()
    }

    fun pump() {
        shadowOf(Looper.getMainLooper()).idle()
        val shadow = shadowOf(app)
        while (true) {
            // A restart records its stop before its start, on another thread: reading the start first
            // means its stop is already there to be read next, and runs before it.
            val started = shadow.nextStartedService
            val stopped = shadow.nextStoppedService
            if (stopped != null) running.remove(stopped.component!!.className)?.destroy()
            // a service of an app that runs in another JVM (its start, reached through the binder bridge) is started there
            val type = started?.let { runCatching { Class.forName(it.component!!.className) }.getOrNull() }
            @Suppress("UNCHECKED_CAST")
            if (type != null) running.getOrPut(type.name) {
                Robolectric.buildService(type as Class<Service>, started).create()
            }.withIntent(started).startCommand(0, 1)
            if (started == null && stopped == null) break
        }
        Thread.sleep(10)
    }

    fun isRunning(service: Class<out Service>) = running.containsKey(service.name)

    /** The running instance of [service] that the app started. */
    fun <T : Service> running(service: Class<T>): T = service.cast(running.getValue(service.name).get())

    /** What [service], once the app has started it (60 s at most), hands a client that binds it with [intent]. */
    fun bound(service: Class<out Service>, intent: Intent): IBinder {
        val end = System.currentTimeMillis() + 60_000
        while (!isRunning(service) && System.currentTimeMillis() < end) pump()
        return running.getValue(service.name).get().onBind(intent)!!
    }

    /** Lines the stand-ins recorded since this host was made, waiting (60 s at most) for [last]. */
    fun shellLines(last: String): List<String> {
        val end = System.currentTimeMillis() + 60_000
        while (true) {
            val bytes = if (shellLog.exists()) shellLog.readBytes() else ByteArray(0)
            val lines = bytes.copyOfRange(minOf(shellMark.toInt(), bytes.size), bytes.size).decodeToString().lines()
            if (last in lines || System.currentTimeMillis() > end) return lines
            pump()
        }
    }

    fun close() {
        running.values.forEach { it.destroy() }
        running.clear()
    }
}

/** Installs the companion app [pkg] with its bound [service], answering with [binder] the binds of that service by its action. */
fun installCompanionApp(pkg: String, service: Class<out Service>, binder: IExternalAidlApp) {
    val app = ApplicationProvider.getApplicationContext<Application>()
    val component = ComponentName(pkg, service.name)
    shadowOf(app.packageManager).apply {
        installPackage(PackageInfo().apply { packageName = pkg; applicationInfo = ApplicationInfo().apply { packageName = pkg } })
        addServiceIfNotPresent(component)
        addIntentFilterForService(component, IntentFilter("$pkg.BoundService"))
    }
    shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(Intent("$pkg.BoundService").setComponent(component), component, binder.asBinder())
}

/** Logs [user] in to the FTP server on [port] with [password]: the reply code to PASS, or null when nothing listens. */
fun ftpLogin(port: Int, user: String, password: String): String? = runCatching {
    Socket("127.0.0.1", port).use { socket ->
        val input = socket.getInputStream().bufferedReader()
        val out = socket.getOutputStream().writer()
        input.readLine()
        out.write("USER $user\r\n"); out.flush(); input.readLine()
        out.write("PASS $password\r\n"); out.flush()
        input.readLine().take(3)
    }
}.getOrNull()
