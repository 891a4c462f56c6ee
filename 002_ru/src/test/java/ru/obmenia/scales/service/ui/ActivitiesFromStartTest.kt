package ru.obmenia.scales.service.ui

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import androidx.test.core.app.ApplicationProvider
import ru.obmenia.CompanionHost
import ru.obmenia.scales.service.main.BackgroundService
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.material.chip.Chip
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import android.hardware.usb.UsbManager
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.main.settings.hardware.connection.impl.UsbRsSettingsConnection
import ru.obmenia.scales.service.main.settings.hardware.scales.HardwareSettingsScalesHolder
import ru.obmenia.scales.service.main.settings.hardware.scales.impl.FakeEscaleSettings
import ru.obmenia.stubs.servers.ScalesRuleServer
import ru.obmenia.scales.database.model.enums.LogScalesType
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.FAKE_SCALES
import ru.obmenia.scales.service.StartedService
import ru.obmenia.scales.service.app.ApplicationService
import ru.obmenia.scales.service.dto.LogScalesDto
import ru.obmenia.scales.service.settings.camera.AttachedDevicesActivity
import ru.obmenia.scales.service.ui.intermediate.IntermediateActivity
import ru.obmenia.scales.service.ui.launch.LaunchServiceActivity
import ru.obmenia.scales.service.ui.main.MainActivity

/** The service app's own activities from its start. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ApplicationService::class, qualifiers = "w800dp-h1280dp")
class ActivitiesFromStartTest {
    @Test
    fun mainScreenShowsTheRunningServiceAndAsksThePasswordForTheSettings() = StartedService().use { s ->
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = screen.get()
        val weighing = main.requireViewById<android.widget.ImageView>(R.id.weighing_platform_status_iv)
        assertTrue(s.until { shadowOf(weighing.drawable).createdFromResId != R.drawable.loading_icon_small })
        screen.pause().resume() // as under a dialog: the statuses go on refreshing after it
        weighing.setImageResource(R.drawable.loading_icon_small)
        assertTrue(s.until { shadowOf(weighing.drawable).createdFromResId != R.drawable.loading_icon_small })
        assertEquals(main.getString(R.string.service_is_working), main.requireViewById<TextView>(R.id.textViewServiceState).text)

        main.requireViewById<android.view.View>(R.id.btnSettings).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.window!!.decorView.touchables.filterIsInstance<EditText>().single().setText("!manuf")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val next = s.opened(LaunchServiceActivity::class.java)
        assertEquals("ru.obmenia.scales.service.SETTINGS", next.action)
        assertEquals("!manuf", next.getStringExtra("password"))
    }

    @Test
    fun mainScreenShowsTheWeightAndTheCompanionAppsVersions() {
        val app = ApplicationProvider.getApplicationContext<ApplicationService>()
        shadowOf(app.packageManager).apply {
            installPackage(android.content.pm.PackageInfo().apply {
                packageName = "ru.obmenia.appssh"; versionName = "2.1"; applicationInfo = android.content.pm.ApplicationInfo().also { it.packageName = packageName }
            })
            val viewer = ComponentName("com.android.viewer", "Viewer") // the versions are read where a viewer is installed
            addActivityIfNotPresent(viewer)
            addIntentFilterForActivity(viewer, IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT) })
        }
        ScalesRuleServer(emptyMap()).use { rules -> startedWith(rules, FAKE_SCALES).use { s ->
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            val weight = main.requireViewById<TextView>(R.id.textViewWeight)
            assertTrue(s.until { weight.text.matches(Regex("\\d+\\.\\d{3}")) && weight.text.toString().toDouble() > 0 }) // the fake scales' load
            assertTrue(s.until { main.requireViewById<TextView>(R.id.tvSshVersion).text == "2.1" })
            assertEquals("", main.requireViewById<TextView>(R.id.tvFtpVersion).text.toString())
        } }
    }

    @Test
    fun mainScreenStopsAndStartsTheService() = StartedService().use { s ->
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val state = main.requireViewById<TextView>(R.id.textViewServiceState)
        main.requireViewById<android.view.View>(R.id.btnStartStopService).performClick()
        assertTrue(s.until { !s.host.isRunning(BackgroundService::class.java) && state.text == main.getString(R.string.service_is_not_working) })
        main.requireViewById<android.view.View>(R.id.btnStartStopService).performClick()
        assertTrue(s.until { s.host.isRunning(BackgroundService::class.java) && state.text == main.getString(R.string.service_is_working) })
    }

    @Test
    fun mainScreenSwitchesAdbThroughTheAdbApp() {
        val app = ApplicationProvider.getApplicationContext<ApplicationService>()
        val component = ComponentName("ru.obmenia.appadb", ru.obmenia.appadb.BoundService::class.java.name)
        shadowOf(app.packageManager).apply {
            addServiceIfNotPresent(component)
            addIntentFilterForService(component, IntentFilter("ru.obmenia.appadb.BoundService"))
        }
        shadowOf(app).setComponentNameAndServiceForBindService(component, CompanionHost(app).bind(ru.obmenia.appadb.BoundService::class.java).asBinder())
        StartedService().use { s ->
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            fun adbd() = ProcessBuilder("getprop", "init.svc.adbd").start().inputStream.reader().readText().trim() == "running"
            val before = adbd()
            main.requireViewById<android.view.View>(R.id.buttonTurnOnAdb).performClick()
            assertTrue(s.until { Thread.sleep(100); adbd() != before })
        }
    }

    @Test
    fun intermediateScreenClosesOnItsBroadcast() = StartedService().use { s ->
        val screen = Robolectric.buildActivity(IntermediateActivity::class.java).setup().get()
        screen.sendBroadcast(Intent(IntermediateActivity.ACTION))
        assertTrue(s.until { screen.isFinishing })
    }

    @Test
    fun intermediateScreenClosesOnItsTimer() = StartedService().use { s ->
        val screen = Robolectric.buildActivity(IntermediateActivity::class.java).setup().get()
        assertTrue(s.until { screen.isFinishing })
    }

    @Test
    fun scalesLogIsFilteredByType() = StartedService().use { s ->
        val log = Robolectric.buildActivity(LogScalesActivity::class.java).setup().get()
        log.logScalesRepository.let { runBlocking {
            it.save(LogScalesDto(type = LogScalesType.WEIGHING, date = Date(), info = "1.5 kg"))
            it.save(LogScalesDto(type = LogScalesType.END_OF_PAPER, date = Date(), info = "no paper"))
        } }
        Robolectric.buildActivity(LogScalesActivity::class.java).setup().get().let { shown ->
            val rows = shown.requireViewById<ListView>(android.R.id.list)
            assertTrue(s.until { rows.adapter.count == 2 })
            shown.requireViewById<Chip>(R.id.weighing).isChecked = true
            assertTrue(s.until { rows.adapter.count == 1 })
            assertEquals("1.5 kg", (rows.adapter.getItem(0) as LogScalesDto).info)
        }
    }

    @Test
    fun appLogScreenListsTheLogFile() = StartedService().use { s ->
        val log = Robolectric.buildActivity(LogActivity::class.java).setup().get()
        assertTrue(s.until { log.listView.adapter.count > 0 })
    }

    @Test
    fun attachedDevicesScreenReopensTheScalesOfTheAttachedAdapter() = ScalesRuleServer(emptyMap()).use { rules ->
        val scales = HardwareSettingsScalesHolder(UsbRsSettingsConnection("8963", "1659", 9600), FakeEscaleSettings.getDefault()) // 067b:2303
        startedWith(rules, SettingType.SCALES_SETTINGS to scales).use { s ->
            val attached = Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED).putExtra(UsbManager.EXTRA_DEVICE, usbSerialAdapter())
            val screen = Robolectric.buildActivity(AttachedDevicesActivity::class.java, attached).setup().get()
            assertTrue(s.until { screen.isFinishing && ShadowToast.getTextOfLatestToast() == s.app.getString(R.string.reconnect_scales) })
        }
    }
}
