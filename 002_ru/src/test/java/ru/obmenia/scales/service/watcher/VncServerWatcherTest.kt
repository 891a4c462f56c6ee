package ru.obmenia.scales.service.watcher

import android.content.ComponentName
import android.content.IntentFilter
import android.os.IBinder
import com.google.gson.Gson
import java.net.ServerSocket
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.obmenia.CompanionHost
import ru.obmenia.appvnc.aidl.BoundService
import ru.obmenia.scales.aidl.IExternalAidlApp
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.di.other.ExternalAidlAppManagerModule
import ru.obmenia.scales.service.external.handlers.ExternalAppDroidVnc
import ru.obmenia.scales.service.protocols.MemorySettings
import ru.obmenia.scales.service.watcher.actions.DroidVncManagerStartServiceWatcherAction
import ru.obmenia.scales.service.watcher.watchers.DroidVncServerWatcher
import ru.obmenia.scales.service.watcher.watchers.WatchedItemState

/** The VNC watcher sees the companion VNC server stopped and its action starts it. */
@RunWith(RobolectricTestRunner::class)
class VncServerWatcherTest {
    private val host = CompanionHost()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private val settings = MemorySettings().apply {
        values += mapOf(SettingType.WATCHER_XQ_VNC_SERVER_STATE to "true", SettingType.WAITING_INTERVAL_FOR_VNC to "100")
    }

    @After
    fun tearDown() {
        scope.cancel()
        host.close()
    }

    private fun await(state: WatchedItemState, watcher: DroidVncServerWatcher) {
        val end = System.currentTimeMillis() + 60_000
        while (watcher.watchedItemState != state && System.currentTimeMillis() < end) host.pump()
        assertEquals(state, watcher.watchedItemState)
    }

    @Test
    fun aStoppedVncServerIsStartedByTheWatcherAction() {
        val binder = host.bind(BoundService::class.java)
        val port = ServerSocket(0).use { it.localPort }
        host.call { binder.setParams("""{"userPassword":"","autorun":false,"port":$port}""", it) }
        val component = ComponentName("ru.obmenia.appvnc", BoundService::class.java.name)
        shadowOf(host.app.packageManager).apply {
            addServiceIfNotPresent(component)
            addIntentFilterForService(component, IntentFilter("ru.obmenia.appvnc.BoundService"))
        }
        shadowOf(host.app).setComponentNameAndServiceForBindService(component, binder as IBinder)

        val vnc = ExternalAppDroidVnc(ExternalAidlAppManagerModule().provideExternalAppsHolder(), Gson(), host.app)
        host.pump()
        val watcher = DroidVncServerWatcher(vnc, settings)
        watcher.addStateChangedAction(DroidVncManagerStartServiceWatcherAction(vnc))
        watcher.start(scope)

        await(WatchedItemState.INCORRECT, watcher)
        await(WatchedItemState.CORRECT, watcher)
        assertEquals("true", host.call { binder.isRunning(it) }.body)
    }
}
