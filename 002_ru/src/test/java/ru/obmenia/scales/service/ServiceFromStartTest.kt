package ru.obmenia.scales.service

import java.net.Socket
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.obmenia.scales.service.app.ApplicationService

/** The service app's start as StartService makes it: HOME starts BackgroundService, which answers through its binder. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ApplicationService::class)
class ServiceFromStartTest {
    @Test
    fun homeStartsTheServiceAndItsBinderAnswersIsReady() {
        StartedService().use { assertEquals("true", it.query("scales/isReady").body) }
    }

    @Test
    fun theServiceStopsCleanlyAndStartsAgain() {
        StartedService().use { assertTrue(it.service.backgroundServiceState.isWorking.get()) }
        StartedService().use { started ->
            assertEquals("true", started.query("scales/isReady").body)
            Socket("127.0.0.1", 1111).close()
        }
        assertFalse(runCatching { Socket("127.0.0.1", 1111).close() }.isSuccess)
    }
}
