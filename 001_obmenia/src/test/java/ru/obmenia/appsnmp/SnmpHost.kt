package ru.obmenia.appsnmp

import android.app.ActivityManager
import android.app.Application
import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.os.Build
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import ru.obmenia.appsnmp.snmp.agentService.AgentService
import ru.obmenia.appsnmp.snmp.model.SnmpSettings
import ru.obmenia.scales.aidl.AsyncCallback
import ru.obmenia.scales.aidl.IExternalAidlApp
import ru.obmenia.scales.aidl.IScalesAidlService
import ru.obmenia.scales.aidl.RemoteQueryAidlListener
import ru.obmenia.scales.aidl.WeightChangedAidlListener
import ru.obmenia.scales.aidl.model.Response
import ru.obmenia.scales.common.Constants
import ru.obmenia.scales.common.models.NetworkData
import ru.obmenia.scales.common.models.ScaleInformation

/**
 * Test stand-in for Android's part around the SNMP app under Robolectric: binds BoundService by its action, runs
 * the services the app starts and stops (Robolectric only records them), reports them to ActivityManager, and
 * stands in for the scales service app (which runs in a JVM of its own): an IScalesAidlService answering the
 * `scales_information` route. The agent binds to 127.0.0.1 only.
 */
class SnmpHost(val app: Application = ApplicationProvider.getApplicationContext()) {
    private val running = LinkedHashMap<String, ServiceController<Service>>()
    val info = ScaleInformation(
        scaleModel = "TEST-15", serialNumber = "0000001", androidVersion = Build.VERSION.RELEASE,
        productUpdateDateTime = "2026-01-01 00:00:00",
        networkInfo = listOf(NetworkData("lo", "00:00:00:00:00:00", true, listOf("127.0.0.1"))),
    )

    init {
        SnmpSettings.setParam(app, AgentService.ADDRESS_PARAM, "127.0.0.1")
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName("ru.obmenia.scales.service", "ru.obmenia.scales.service.main.BackgroundService"), ScalesService()
        )
    }

    /** Binds BoundService as the service app does: by its action, resolved through the manifest. */
    fun bind(): IExternalAidlApp {
        val intent = Intent("ru.obmenia.appsnmp.BoundService").setPackage(app.packageName)
        val name = app.packageManager.resolveService(intent, 0)!!.serviceInfo.name
        @Suppress("UNCHECKED_CAST")
        val service = Robolectric.buildService(Class.forName(name) as Class<Service>, intent).create().get()
        return IExternalAidlApp.Stub.asInterface(service.onBind(intent))
    }

    /** Runs one binder call and the services it started or stopped; gives back every answer it sent. */
    fun call(block: (AsyncCallback) -> Unit): List<Response> {
        val answers = ArrayList<Response>()
        block(object : AsyncCallback.Stub() {
            override fun onResponse(response: Response) {
                answers += response
            }
        })
        pump()
        return answers
    }

    fun pump() {
        val shadow = shadowOf(app)
        shadowOf(Looper.getMainLooper()).idle()
        while (true) {
            val stopped = shadow.nextStoppedService
            if (stopped != null) {
                stopped.component?.className?.let { running.remove(it) }?.destroy()
                continue
            }
            val started = shadow.nextStartedService ?: break
            val name = started.component?.takeIf { it.packageName == app.packageName }?.className ?: continue
            @Suppress("UNCHECKED_CAST")
            running.getOrPut(name) { Robolectric.buildService(Class.forName(name) as Class<Service>, started).create() }
                .startCommand(0, 1)
        }
        shadowOf(app.getSystemService(ActivityManager::class.java)).setServices(
            running.keys.map { ActivityManager.RunningServiceInfo().apply { service = ComponentName(app.packageName, it) } }
        )
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun close() {
        running.values.forEach { it.destroy() }
        running.clear()
    }

    private inner class ScalesService : IScalesAidlService.Stub() {
        override fun query(url: String, callback: AsyncCallback) {
            callback.onResponse(
                if (url == Constants.API_PATH_SCALES_INFORMATION) Response.success(Gson().toJson(info))
                else Response.error("unknown route $url")
            )
        }

        override fun querySync(url: String): Response? = null
        override fun setWeightChangedListener(tag: String, listener: WeightChangedAidlListener) {}
        override fun removeWeightChangedListener(tag: String, listener: WeightChangedAidlListener) {}
        override fun setRemoteQueryListener(tag: String, listener: RemoteQueryAidlListener) {}
        override fun removeRemoteQueryListener(tag: String, listener: RemoteQueryAidlListener) {}
    }
}
