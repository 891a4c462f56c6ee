package ru.obmenia.scales.service.ui.settings.main

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.IBinder
import android.os.Looper
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import java.net.Socket
import java.time.Duration
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import ru.obmenia.CompanionHost
import ru.obmenia.appssh.BoundService
import ru.obmenia.appssh.ssh.SshSettings
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.common.models.PredictionServiceType
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.StartedService
import ru.obmenia.scales.service.app.ApplicationService
import ru.obmenia.scales.service.hardware.connection.network.NetworkRebootType
import ru.obmenia.scales.service.main.BackgroundService
import ru.obmenia.scales.service.main.settings.base.ILogScalesSettingsManager
import ru.obmenia.scales.service.main.settings.base.IPredictionSettingsManager
import ru.obmenia.scales.service.ui.LogScalesActivity
import ru.obmenia.scales.service.ui.launch.LaunchServiceActivity
import ru.obmenia.scales.service.ui.settings.SettingsActivity
import ru.obmenia.scales.service.ui.settings.base.BaseItemsFragment
import ru.obmenia.scales.service.ui.settings.items.base.ButtonItemUI
import ru.obmenia.scales.service.ui.settings.items.base.ItemUI
import ru.obmenia.scales.service.ui.settings.items.impl.ItemChooseBase
import ru.obmenia.scales.service.ui.settings.items.impl.ItemSwitchBase
import ru.obmenia.scales.service.ui.settings.items.impl.ItemTextFieldBase
import ru.obmenia.scales.service.ui.settings.main.logging.logscales.LogTimes
import ru.obmenia.stubs.servers.MonitoringServer

/**
 * The settings sections of labels, protocols, network, monitoring, prediction and logging, from the
 * service's start: SettingsActivity opened as LaunchServiceActivity opens it for the SETTINGS action
 * with the service role's password, its sections reached by clicking their items, values saved through
 * the screens' save action and read back by the running service.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ApplicationService::class)
class SettingsSectionsFromStartTest {

    /** The settings screens as the SETTINGS action with the service role's stored password opens them. */
    private class Screens(val started: StartedService) {
        val activity: SettingsActivity

        init {
            val passwords = Gson().fromJson(setting(SettingType.PASSWORDS), Map::class.java)
            val launch = Robolectric.buildActivity(LaunchServiceActivity::class.java,
                Intent("ru.obmenia.scales.service.SETTINGS").putExtra("password", passwords[RuleSetting.Service.name] as String)
            ).setup().get()
            var next: Intent? = null
            started.until { shadowOf(launch).nextStartedActivity?.also { next = it } != null }
            activity = Robolectric.buildActivity(SettingsActivity::class.java, next).setup().get()
        }

        fun setting(type: SettingType) = runBlocking { started.service.commonSettingManager.get(type) }

        /** The screen shown now. */
        val fragment: BaseItemsFragment
            get() = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
                .childFragmentManager.primaryNavigationFragment as BaseItemsFragment

        /** The items the screen shows, once it shows them. */
        fun items(): List<ItemUI> {
            started.until { fragment.viewModel.getItems() != null }
            return fragment.viewModel.getItems()!!.toList()
        }

        fun item(name: Int) = items().first { it.name == name }

        /** Clicks the item named [name] as its row does, past the items' double-tap guard. */
        fun click(name: Int) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            (item(name) as ButtonItemUI).btnClick(fragment.requireView())
            started.host.pump()
        }

        /** Clicks the item named [name] and waits for the screen it leads to. */
        fun open(name: Int) {
            val shown = fragment
            click(name)
            started.until { fragment !== shown }
        }

        /** The back key, which leaves the screen shown for the one before. */
        fun back() {
            val shown = fragment
            activity.onBackPressed()
            started.until { fragment !== shown }
        }

        /** The app bar's save action of the screen shown. */
        fun save() {
            shadowOf(activity).clickMenuItem(R.id.action_save)
            started.host.pump()
        }
    }

    @Test
    fun mspAndPos2PortsSavedOnTheirScreensAreServedOnceTheServiceRestarts() {
        StartedService().use { started ->
            val screens = Screens(started)
            screens.open(R.string.protocols)
            screens.open(R.string.obmenia)
            (screens.item(R.string.port) as ItemTextFieldBase).currentValue = "1121"
            screens.save()
            started.until { screens.setting(SettingType.OBMENIA_PORT_UDP) == "1121" }
            assertEquals("1121", screens.setting(SettingType.OBMENIA_PORT_UDP))
            screens.back()
            screens.open(R.string.pos2)
            (screens.item(R.string.obmenia_start) as ItemSwitchBase).checked = true
            (screens.item(R.string.port) as ItemTextFieldBase).currentValue = "1122"
            screens.save()
            assertTrue(started.until { screens.setting(SettingType.POS2_PORT) == "1122" })

            // the service's restart, as its notification's Restart action sends it
            started.app.sendBroadcast(Intent(BackgroundService.ACTION_RESTART_SERVICE))
            assertTrue(started.until { listOf(1121, 1122).all { runCatching { Socket("127.0.0.1", it).close() }.isSuccess } })
        }
    }

    @Test
    fun labelSectionLeadsToRecognitionParametersWhoseTopNTheServiceReadsBack() {
        StartedService().use { started ->
            val screens = Screens(started)
            screens.open(R.string.labels)
            screens.open(R.string.recognition_parameters)
            (screens.item(R.string.topN) as ItemTextFieldBase).currentValue = "7"
            screens.save()
            assertTrue(started.until { screens.setting(SettingType.IN_TOP_N_VALUE) == "7" })
        }
    }

    @Test
    fun networkWifiOpensAndroidsSettingsAndTheAdapterRebootPolicyIsSaved() {
        StartedService().use { started ->
            val screens = Screens(started)
            screens.open(R.string.network)
            screens.click(R.string.wifi)
            assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(screens.activity).nextStartedActivity.action)
            screens.open(R.string.reboot_parameters)
            val type = screens.item(R.string.reboot_type) as ItemChooseBase
            type.currentItem = type.items.first { it.value == NetworkRebootType.TIMER.code }
            (screens.item(R.string.timer) as ItemTextFieldBase).currentValue = "600"
            screens.save()
            assertTrue(started.until { screens.setting(SettingType.NETWORK_ADAPTER_REBOOT_TIMEOUT) == "600" })
            assertEquals(NetworkRebootType.TIMER.code.toString(), screens.setting(SettingType.NETWORK_ADAPTER_REBOOT_TYPE))
        }
    }

    @Test
    fun monitoringSavedOnItsScreenIsRefusedByTheDataProtectionAndStaysOff() {
        MonitoringServer("secret").use { server ->
            StartedService().use { started ->
                val screens = Screens(started)
                screens.open(R.string.monitoring)
                val shown = screens.items()
                (shown.first { it.name == R.string.on } as ItemSwitchBase).checked = true
                (shown.first { it.name == R.string.address } as ItemTextFieldBase).currentValue = server.url()
                (shown.first { it.name == R.string.access_password } as ItemTextFieldBase).currentValue = "secret"
                screens.save()
                // the client secret is stored encrypted, and the protection library's stand-in holds no key
                assertTrue(started.until { ShadowToast.getTextOfLatestToast() == started.app.getString(R.string.error_save) })
                assertTrue(started.until { screens.fragment.viewModel.getItems()?.toList().let { it != null && it != shown } })
                assertEquals(listOf("false", true), listOf(screens.setting(SettingType.MONITORING_ON), server.devices.isEmpty()))
            }
        }
    }

    @Test
    fun sshScreenSavesItsUserIntoTheSshApp() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val component = ComponentName("ru.obmenia.appssh", BoundService::class.java.name)
        shadowOf(app.packageManager).apply {
            addServiceIfNotPresent(component)
            addIntentFilterForService(component, IntentFilter("ru.obmenia.appssh.BoundService"))
        }
        shadowOf(app).setComponentNameAndServiceForBindService(component, CompanionHost().bind(BoundService::class.java) as IBinder)
        StartedService().use { started ->
            val screens = Screens(started)
            screens.open(R.string.network)
            screens.open(R.string.remote_connection)
            screens.open(R.string.ssh)
            (screens.item(R.string.user_name) as ItemTextFieldBase).currentValue = "operator"
            screens.save()
            assertTrue(started.until { SshSettings.getUserName(app) == "operator" })
        }
    }

    @Test
    fun predictionSwitchedOnWithTheFakeServiceAnswersThroughTheService() {
        StartedService().use { started ->
            val screens = Screens(started)
            screens.open(R.string.prediction)
            val type = screens.item(R.string.type_prediction_service) as ItemChooseBase
            type.currentItem = type.items.first { it.value == PredictionServiceType.FAKE.name }
            started.until { screens.items().none { it.name == R.string.retail_bot_settings } }
            (screens.item(R.string.prediction_is_on) as ItemSwitchBase).checked = true
            screens.save()
            val stored = started.service.commonSettingManager as IPredictionSettingsManager
            assertTrue(started.until { runBlocking { stored.getPredictionSettings().type } == PredictionServiceType.FAKE })
            assertEquals("true", screens.setting(SettingType.PREDICTION_ON))
            assertTrue(started.until { started.query("scales/products/predict?limit=3").success })
        }
    }

    @Test
    fun loggingOpensTheScalesLogAndSavesItsRemovalPeriod() {
        StartedService().use { started ->
            val screens = Screens(started)
            screens.open(R.string.logging)
            screens.click(R.string.logs)
            assertEquals(LogScalesActivity::class.java.name, shadowOf(screens.activity).nextStartedActivity.component!!.className)
            screens.open(R.string.logs_scales)
            val period = screens.item(R.string.logs_autoremove_settings) as ItemChooseBase
            period.currentItem = period.items.first { it.value == LogTimes.WEEK.str }
            screens.save()
            assertTrue(started.until { runBlocking { (started.service.commonSettingManager as ILogScalesSettingsManager).getLogRemoveTime() } == LogTimes.WEEK })
        }
    }
}
