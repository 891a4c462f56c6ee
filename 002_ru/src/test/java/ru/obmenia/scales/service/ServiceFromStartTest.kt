package ru.obmenia.scales.service

import android.provider.Settings
import java.io.File
import java.net.Socket
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import ru.obmenia.scales.common.Constants
import ru.obmenia.scales.database.ScalesDatabase
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.app.ApplicationService
import ru.obmenia.scales.service.hardware.WorkingState

/** The service app's start as StartService makes it: HOME starts BackgroundService, which answers through its binder. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ApplicationService::class)
class ServiceFromStartTest {
    @Test
    fun aFreshInstallComesUpToWorkAndItsBinderAnswersIsReady() {
        StartedService().use {
            assertEquals("true", it.query("scales/isReady").body)
            assertEquals(WorkingState.Work, it.service.serviceLoader.workingStateFlow.value)
            assertTrue(File(ScalesDatabase.getInstance(it.app).openHelper.readableDatabase.path!!).exists())
            assertEquals("obmenia", runBlocking { it.service.commonSettingManager.get(SettingType.SCENARIO_PATH) })
            assertTrue(File(Constants.APP_SCENARIOS_PATH, "obmenia/home.json").exists())
            assertTrue(File(Constants.APP_FONTS_PATH).isDirectory)
        }
    }

    @Test
    fun theServiceStopsCleanlyAndStartsAgain() {
        StartedService().use { assertTrue(it.service.backgroundServiceState.isWorking.get()) }
        StartedService().use { started ->
            assertEquals("true", started.query("scales/isReady").body)
            Socket("127.0.0.1", 1111).close()
        }
        // the stop closes the MSP server's socket; the port is freed once the IO thread blocked in its accept(), woken by the close, has left it
        val end = System.currentTimeMillis() + 10_000
        while (runCatching { Socket("127.0.0.1", 1111).close() }.isSuccess && System.currentTimeMillis() < end) Thread.sleep(100)
        assertFalse(runCatching { Socket("127.0.0.1", 1111).close() }.isSuccess)
    }

    @Test
    fun theStartReportsEachSpecialPermissionWithItsState() {
        StartedService().use { s ->
            val report = "Special permissions: WriteSettings: granted = ${Settings.System.canWrite(s.app)}, " +
                "DrawOverlay: granted = ${Settings.canDrawOverlays(s.app)}"
            assertTrue(s.until { ShadowLog.getLogsForTag("SpecialPermissionsReporter").any { it.msg == report } })
        }
    }
}
