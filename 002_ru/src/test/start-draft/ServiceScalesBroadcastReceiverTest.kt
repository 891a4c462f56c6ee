package ru.obmenia.scales.service.main

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.obmenia.scales.service.app.ApplicationService

/** The receiver the manifest declares: a boot resets the scales' tare through the holder the component gives it. */
@RunWith(RobolectricTestRunner::class)
class ServiceScalesBroadcastReceiverTest {
    @Test
    fun bootResetsTare() {
        val app = ApplicationProvider.getApplicationContext<ApplicationService>()
        val receiver = ServiceScalesBroadcastReceiver()
        receiver.onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))
        val end = System.currentTimeMillis() + 5_000
        while (runBlocking { receiver.scalesHolder.getTare() } != 0.0 && System.currentTimeMillis() < end) Thread.sleep(50)
        assertEquals(0.0, runBlocking { receiver.scalesHolder.getTare() }, 0.0)
    }
}
