package ru.obmenia.scales.service.external

import android.content.ComponentName
import android.content.IntentFilter
import android.os.IBinder
import com.google.gson.Gson
import javax.inject.Provider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.obmenia.CompanionHost
import ru.obmenia.appadb.BoundService
import ru.obmenia.scales.service.di.other.ExternalAidlAppManagerModule
import ru.obmenia.scales.service.external.handlers.ExternalAppAdb_Factory
import ru.obmenia.scales.service.protocols.msp.common.ExternalAppHandlersHolder

/** The service's ExternalAppManager drives the ADB companion app, bound by its action as on a device. */
@RunWith(RobolectricTestRunner::class)
class ExternalAppManagerTest {
    private val host = CompanionHost()
    private val module = ExternalAidlAppManagerModule()
    private val appsHolder = module.provideExternalAppsHolder()
    private val gson = Gson()
    private val manager = module.provideExternalAidlAppManager(gson, ExternalAppHandlersHolder(
        mapOf(ru.obmenia.scales.service.external.handlers.ExternalAppAdb::class.java to
            Provider<IExternalApp> { ExternalAppAdb_Factory.newInstance(appsHolder, gson, host.app) })))

    @After
    fun tearDown() = host.close()

    private fun installAdbApp(binder: IBinder) {
        val component = ComponentName("ru.obmenia.appadb", BoundService::class.java.name)
        shadowOf(host.app.packageManager).apply {
            addServiceIfNotPresent(component)
            addIntentFilterForService(component, IntentFilter("ru.obmenia.appadb.BoundService"))
        }
        shadowOf(host.app).setComponentNameAndServiceForBindService(component, binder)
    }

    private fun <T> await(block: suspend () -> T): T {
        val result = GlobalScope.async(Dispatchers.IO) { block() }
        while (!result.isCompleted) host.pump()
        return result.getCompleted()
    }

    @Test
    fun startStopAndStatusOfTheAdbAppGoThroughItsBinder() {
        installAdbApp(host.bind(BoundService::class.java) as IBinder)
        assertFalse(manager.isConnected(ExternalAppType.ADB))
        host.pump()
        assertTrue(manager.isConnected(ExternalAppType.ADB))

        assertTrue(await { manager.start(ExternalAppType.ADB) })
        assertTrue("su -c start adbd" in host.shellLines("su -c start adbd"))
        assertTrue(await { manager.isStarted(ExternalAppType.ADB) })
        assertTrue(await { manager.stop(ExternalAppType.ADB) })
        assertFalse(await { manager.isStarted(ExternalAppType.ADB) })
    }

    @Test
    fun anAppThatIsNotInstalledAnswersFalse() {
        assertFalse(manager.isConnected(ExternalAppType.ADB))
        assertFalse(await { manager.start(ExternalAppType.ADB) })
    }
}
