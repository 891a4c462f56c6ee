package ru.obmenia.scales.service

import android.content.Intent
import android.os.Looper
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.obmenia.scales.aidl.IScalesAidlService
import ru.obmenia.scales.common.Constants
import ru.obmenia.scales.service.hardware.WorkingState
import ru.obmenia.scales.service.main.BackgroundService

/** The service app as its start joins it: BackgroundService loads to Work and answers over its binder. */
@RunWith(RobolectricTestRunner::class)
class ServiceStartTest {
    private fun started(): Pair<BackgroundService, IScalesAidlService> {
        val service = Robolectric.buildService(BackgroundService::class.java).create().get()
        val end = System.currentTimeMillis() + 60_000
        while (service.serviceLoader.workingStateFlow.value != WorkingState.Work && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(100)
        }
        return service to IScalesAidlService.Stub.asInterface(service.onBind(Intent(ACTION)))
    }

    @Test
    fun comesUpToWorkAndAnswersReadiness() {
        val (service, binder) = started()
        assertEquals(WorkingState.Work, service.serviceLoader.workingStateFlow.value)
        assertEquals("true", binder.querySync(Constants.API_BASE + "/scales/isReady").body)
        assertTrue(binder.querySync(Constants.API_BASE + "/scales/readiness-status").success)
    }

    @Test
    fun unknownRouteGetsTheRoutersError() {
        val (_, binder) = started()
        assertFalse(binder.querySync(Constants.API_BASE + "/scales/no-such-route").success)
        assertTrue(binder.querySync(Constants.API_BASE + "/scales/supported_apps").success)
    }

    companion object {
        const val ACTION = "ru.obmenia.scales.service.main.BackgroundService"
    }
}
