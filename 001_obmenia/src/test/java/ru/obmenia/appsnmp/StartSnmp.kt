package ru.obmenia.appsnmp

import android.content.ComponentName
import android.os.IBinder
import android.os.Looper
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.obmenia.appsnmp.snmp.agentService.AgentService
import ru.obmenia.appsnmp.snmp.model.MIBtree
import ru.obmenia.appsnmp.snmp.model.SnmpSettings
import ru.obmenia.scales.aidl.IExternalAidlApp
import ru.obmenia.scales.aidl.IScalesAidlService
import ru.obmenia.stubs.binder.BinderBridge

/**
 * Starts the SNMP app as the service app would: binds BoundService by its action and calls `start` on its binder,
 * then keeps the main looper running for -Dstart.seconds=N while the agent answers on 127.0.0.1, e.g.
 * `snmpwalk -v2c -c public 127.0.0.1:32150 1.3.6.1`. The scales values come from the service app's start when it
 * runs (through the binder bridge of stubs/, which also offers BoundService to it; a service start that comes later is
 * bound at the agent's next start), else from SnmpHost's stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class StartSnmp {
    @Test
    fun start() {
        val host = SnmpHost()
        var service: IBinder? = null
        // the service app, once its start offers it (before or after this one), for the agent's next start to bind
        fun reachService() {
            if (service == null) service = BinderBridge.connect(SERVICE_ACTION, IScalesAidlService::class.java)?.also {
                shadowOf(host.app).setComponentNameAndServiceForBindService(ComponentName("ru.obmenia.scales.service", SERVICE_ACTION), it)
                println("service app reached through the binder bridge")
            }
        }
        reachService()
        val binder = host.bind()
        val served = BinderBridge.serve("ru.obmenia.appsnmp.BoundService", binder.asBinder(), IExternalAidlApp::class.java)
        println("BoundService bound: $binder")
        println("start: ${host.call { binder.start(it) }}")
        println("isRunning: ${host.call { binder.isRunning(it) }}")
        println("settings: ${host.call { binder.getParams(it) }}")
        println("SNMP agent on 127.0.0.1:${SnmpSettings.getPort(host.app)}, running: " +
            SnmpSettings.isServiceRunning(host.app, AgentService::class.java))
        val end = System.currentTimeMillis() + (System.getProperty("start.seconds") ?: "0").toLong() * 1000
        while (System.currentTimeMillis() < end) {
            // the virtual clock (sysUpTime) moves with the real one
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            reachService()
            host.pump()
            Thread.sleep(100)
        }
        println("MIB served:")
        MIBtree.getInstance().print()
        println("stop: ${host.call { binder.stop(it) }}")
        served.close()
        host.close()
    }

    companion object {
        const val SERVICE_ACTION = "ru.obmenia.scales.service.main.BackgroundService"
    }
}
