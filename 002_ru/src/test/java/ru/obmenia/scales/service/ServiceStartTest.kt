package ru.obmenia.scales.service

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.obmenia.CompanionHost
import ru.obmenia.scales.aidl.IScalesAidlService
import ru.obmenia.scales.aidl.model.Response
import ru.obmenia.scales.common.Constants
import ru.obmenia.scales.service.app.ApplicationService
import ru.obmenia.scales.service.main.BackgroundService
import ru.obmenia.scales.service.ui.launch.LaunchServiceActivity

/** The service app's start as StartService makes it: HOME starts BackgroundService, which answers through its binder. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ApplicationService::class)
class ServiceStartTest {
    @Test
    fun homeStartsTheServiceAndItsBinderAnswersIsReady() {
        val host = CompanionHost()
        try {
            StartService.provision()
            Robolectric.buildActivity(LaunchServiceActivity::class.java, StartService.HOME).setup()
            val service = IScalesAidlService.Stub.asInterface(
                host.bound(BackgroundService::class.java, Intent(StartService.ACTION)))
            val end = System.currentTimeMillis() + 60_000
            var answer: Response
            do answer = host.call { service.query("${Constants.API_BASE}/scales/isReady", it) }
            while (answer.body != "true" && System.currentTimeMillis() < end)
            assertEquals("true", answer.body)
        } finally {
            host.close()
        }
    }
}
