package ru.obmenia.scales.service.ui.settings.main

import android.app.Application
import android.app.Service
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import java.net.DatagramSocket
import java.net.ServerSocket
import ru.obmenia.appadb.AdbSettings
import ru.obmenia.appvnc.aidl.VncSettings
import ru.obmenia.scales.service.main.predict.fake.FakePredictionSettings
import ru.obmenia.scales.service.main.predict.scalavision.ScalaVisionSettings
import ru.obmenia.scales.service.main.predict.seedPredictions
import ru.obmenia.scales.service.main.settings.base.IObmeniaProtocolSettingsManager
import ru.obmenia.scales.service.main.settings.base.ILabelPrintingStatisticSettingsManager
import ru.obmenia.scales.service.main.settings.base.NetworkProtocolType
import ru.obmenia.scales.service.ui.settings.main.network.remote.RemoteConnectionSettingsFragment
import ru.obmenia.stubs.servers.ScalaVisionServer
import android.content.ComponentName
import android.content.Context
import android.widget.ListView
import androidx.databinding.DataBindingUtil
import java.io.File
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import ru.obmenia.scales.common.Constants
import ru.obmenia.scales.common.ui.ProgressBarActivity
import ru.obmenia.scales.service.databinding.FragmentRalbevioCalibBinding
import android.content.DialogInterface
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.shadows.ShadowDialog
import ru.obmenia.scales.service.main.settings.base.IBarcodeSettingsManager
import ru.obmenia.scales.bitmapprinter.SupportedBarcodeType
import ru.obmenia.scales.service.ui.settings.main.label.barcodeStructureSelection.barcodeStructureEditor.BarcodeStructureEditorFragment
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import java.nio.file.Files
import ru.obmenia.scales.service.di.SerializeModule
import ru.obmenia.scales.service.main.predict.attachVisionAIRestUnit
import ru.obmenia.scales.service.main.predict.visionAI.RalbeVioSettings
import ru.obmenia.scales.service.main.settings.base.ILabelTextSettingsManager
import ru.obmenia.scales.service.protocols.MSP_PORT
import ru.obmenia.scales.service.protocols.result
import ru.obmenia.scales.service.protocols.text
import ru.obmenia.scales.service.ui.settings.items.impl.ItemTextView
import ru.obmenia.scales.service.ui.settings.main.label.preview.PreviewLabelFragment
import ru.obmenia.scales.service.ui.settings.main.prediction.visionAI.VisionAICalibrationFragment
import ru.obmenia.scales.service.ui.settings.main.label.statistic.viewStatistics.StatisticsDisplayMode
import ru.obmenia.stubs.servers.VisionAIDeviceServer
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.LinkAddress
import android.net.LinkProperties
import android.net.RouteInfo
import java.net.Inet4Address
import java.net.InetAddress
import java.net.NetworkInterface
import android.os.IBinder
import android.os.Looper
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import java.net.Socket
import java.time.Duration
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import ru.obmenia.CompanionHost
import ru.obmenia.ftpLogin
import ru.obmenia.installCompanionApp
import ru.obmenia.appssh.BoundService
import ru.obmenia.appssh.ssh.SshSettings
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.common.models.PredictionServiceType
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.PrintedLabels
import ru.obmenia.scales.service.StartedService
import ru.obmenia.scales.service.FAKE_SCALES
import ru.obmenia.scales.service.store
import ru.obmenia.scales.service.ui.pick
import ru.obmenia.scales.service.ui.usbFlash
import ru.obmenia.scales.service.app.ApplicationService
import ru.obmenia.scales.service.hardware.connection.network.NetworkRebootType
import ru.obmenia.scales.service.main.BackgroundService
import ru.obmenia.scales.service.main.settings.base.ILogScalesSettingsManager
import ru.obmenia.scales.service.main.settings.base.IMonitoringSettingsManager
import ru.obmenia.scales.service.main.settings.base.IPredictionSettingsManager
import ru.obmenia.scales.service.main.settings.base.IPredictionStatisticSettingsManager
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
    @get:Rule
    val labels = PrintedLabels() // where the label printer's stand-in leaves what it prints

    init {
        // a spinner's selection as Android makes it: the listener hears a change only (Robolectric's own
        // setSelection calls it on each call, and the barcode structure editor sets its data-type spinner
        // again on each choice it hears)
        System.setProperty("robolectric.useRealSpinnerSelection", "true")
    }

    /** The settings screens as the SETTINGS action with the service role's stored password opens them. */
    private class Screens(val started: StartedService, vararg path: Int) {
        val activity: SettingsActivity

        init {
            val passwords = Gson().fromJson(setting(SettingType.PASSWORDS), Map::class.java)
            val launch = Robolectric.buildActivity(LaunchServiceActivity::class.java,
                Intent("ru.obmenia.scales.service.SETTINGS").putExtra("password", passwords[RuleSetting.Service.name] as String)
            ).setup().get()
            var next: Intent? = null
            started.until { shadowOf(launch).nextStartedActivity?.also { next = it } != null }
            activity = Robolectric.buildActivity(SettingsActivity::class.java, next).setup().get()
            path.forEach { open(it) }
        }

        fun setting(type: SettingType) = runBlocking { started.service.commonSettingManager.get(type) }

        /** The screen shown now. */
        val shown: Fragment
            get() = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
                .childFragmentManager.primaryNavigationFragment!!

        /** The screen shown now, a list of setting items. */
        val fragment: BaseItemsFragment get() = shown as BaseItemsFragment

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

        /** Enters [value] into the text item named [name]. */
        fun enter(name: Int, value: String) { (item(name) as ItemTextFieldBase).currentValue = value }

        /** Sets the choice item named [name] to its option of [value]. */
        fun select(name: Int, value: Any) = (item(name) as ItemChooseBase).let { it.currentItem = it.items.first { option -> option.value == value } }

        /** Switches the item named [name] on, or to [on]. */
        fun turn(name: Int, on: Boolean = true) { (item(name) as ItemSwitchBase).checked = on }

        /** Clicks the item named [name] and waits for the screen it leads to. */
        fun open(name: Int) {
            val before = shown
            click(name)
            started.until { shown !== before }
        }

        /** Waits until the screen shows what [done] looks for, its frames drawn meanwhile. */
        fun shows(done: () -> Boolean) = started.until { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); done() }

        /** The back key, which leaves the screen shown for the one before. */
        fun back() {
            val before = shown
            activity.onBackPressed()
            started.until { shown !== before }
        }

        /** The app bar's save action of the screen shown. */
        fun save() {
            shadowOf(activity).clickMenuItem(R.id.action_save)
            started.host.pump()
        }

        /** Picks [text] for the choice item named [name] in the choice editor that its row opens, and applies it. */
        fun choose(name: Int, text: String) {
            val before = shown
            (item(name) as ItemChooseBase).btnClick(before.requireView())
            started.until { shown !== before && shown.view != null }
            val options = shown.requireView().requireViewById<ViewGroup>(R.id.radioGroup)
            (0 until options.childCount).map { options.getChildAt(it) }.first { text in texts(it) }.performClick()
            shadowOf(activity).clickMenuItem(R.id.action_apply)
            started.until { shown === before && before.view != null }
            started.host.pump()
        }

        /** Whether a dialog showing [text] shows (waited for). */
        fun dialogShows(text: String) = shows { ShadowDialog.getLatestDialog()?.let { it.isShowing && text in texts(it.window!!.decorView) } == true }
    }


    @Test
    fun mspAndPos2SettingsSavedOnTheirScreensAreServedOnceTheServiceRestarts() {
        StartedService().use { started ->
            val screens = Screens(started, R.string.protocols, R.string.obmenia)
            screens.enter(R.string.port, "1121")
            screens.turn(R.string.obmenia_minimum_monetary_unit, false)
            // UDP is refused for MSP: a dialog says so, and the choice is TCP again once it closes
            screens.choose(R.string.protocol, NetworkProtocolType.UDP.name)
            assertTrue(screens.dialogShows(started.app.getString(R.string.the_udp_protocol_is_not_supported_since_version)))
            ShadowDialog.getLatestDialog().dismiss()
            val protocolOfMsp = screens.item(R.string.protocol) as ItemChooseBase
            assertTrue(screens.shows { protocolOfMsp.currentItem.value == NetworkProtocolType.TCP.name })
            screens.save()
            val msp = started.service.commonSettingManager as IObmeniaProtocolSettingsManager
            started.until { runBlocking { !msp.getUsingMinimumMonetaryUnit() } } // saved after the port
            assertEquals(listOf("1121", false, NetworkProtocolType.TCP), runBlocking {
                listOf(screens.setting(SettingType.OBMENIA_PORT_UDP), msp.getUsingMinimumMonetaryUnit(), msp.getObmeniaNetworkProtocol())
            })
            screens.back()
            screens.open(R.string.pos2)
            screens.turn(R.string.obmenia_start)
            screens.enter(R.string.port, "1122")
            screens.select(R.string.protocol, NetworkProtocolType.UDP.name)
            screens.save()
            assertTrue(started.until { screens.setting(SettingType.POS2_PORT) == "1122" })

            // the service's restart, as its notification's Restart action sends it: MSP over TCP, POS2 over UDP
            started.app.sendBroadcast(Intent(BackgroundService.ACTION_RESTART_SERVICE))
            assertTrue(started.until { runCatching { DatagramSocket(1122).close() }.isFailure })
            assertTrue(started.until { runCatching { Socket("127.0.0.1", 1121).close() }.isSuccess })
        }
    }

    @Test
    fun labelSectionLeadsToRecognitionParametersWhoseBarcodeValuesAndTopNTheServiceReadsBack() {
        StartedService().use { started ->
            val screens = Screens(started, R.string.labels, R.string.recognition_parameters)
            screens.enter(R.string.in_recognition_top_value, "60101")
            screens.enter(R.string.not_in_recognition_top_value, "60102")
            screens.enter(R.string.topN, "7")
            screens.save()
            assertTrue(started.until { screens.setting(SettingType.IN_TOP_N_VALUE) == "7" })
            val barcodes = started.service.commonSettingManager as IBarcodeSettingsManager
            assertEquals(listOf("60101", "60102"), runBlocking { listOf(barcodes.getProductInTopBarcodeValue(), barcodes.getProductNotInTopBarcodeValue()) })
        }
    }

    @Test
    fun labelSectionSavesItsSettingsThatTheServiceReadsBack() {
        StartedService().use { started -> // a fresh install: each template setting names one of its built-in templates
            val screens = Screens(started, R.string.labels)
            screens.enter(R.string.name_shop, "Corner shop")
            screens.enter(R.string.address, "1 Main street")
            for (template in listOf(R.string.final_label_template, R.string.shopping_cart_label_template, R.string.shopping_cart_total_label_template))
                screens.select(template, "11")
            screens.select(R.string.format_date, "yyyy.MM.dd")
            screens.select(R.string.format_time, "HH:mm")
            screens.enter(R.string.label_offset_x, "-3")
            screens.enter(R.string.label_offset_y, "4")
            screens.select(R.string.label_rotation_degree, "180")
            screens.turn(R.string.use_gtin_from_mark_as_barcode)
            screens.enter(R.string.auto_print_label_by_timeout, "5")
            // switching the cost rounding tells that the service applies it once it restarts
            screens.turn(R.string.use_cost_rounding)
            assertTrue(screens.dialogShows(started.app.getString(R.string.relaunch_service_to_apply)))
            screens.enter(R.string.prefix_weight_product, "23")
            screens.enter(R.string.cost_rounding_up_threshold, "30")
            screens.save()
            assertTrue(started.until { screens.setting(SettingType.COST_ROUNDING_UP_THRESHOLD) == "30" }) // saved after the others
            assertTrue(started.until { ShadowToast.getTextOfLatestToast() == started.app.getString(R.string.save_ok) })
            assertEquals(listOf("23", "Corner shop", "1 Main street", "11", "11", "11", "yyyy.MM.dd", "HH:mm", "-3", "4", "180", "true", "5"),
                listOf(SettingType.PREFIX_BARCODE_FOR_WEIGHT_PRODUCT, SettingType.NAME_SHOP, SettingType.SHOP_ADDRESS, SettingType.TOTAL_LABEL_TEMPLATE_ID,
                    SettingType.CART_LABEL_TEMPLATE_ID, SettingType.CART_TOTAL_LABEL_TEMPLATE_ID, SettingType.DATE_FORMAT, SettingType.TIME_FORMAT, SettingType.LABEL_OFFSET_X,
                    SettingType.LABEL_OFFSET_Y, SettingType.LABEL_ROTATION_DEGREE, SettingType.USE_GTIN_FROM_MARKING_CODE,
                    SettingType.AUTO_PRINT_LABEL_BY_TIMEOUT).map(screens::setting))
            assertTrue(started.until { screens.setting(SettingType.COST_ROUNDING) == "true" })
        }
    }

    @Test
    fun predictionStatisticsSavingSwitchedOnIsReadBackByTheService() {
        StartedService().use { started ->
            val screens = Screens(started, R.string.prediction, R.string.statistic_saving_settings)
            screens.turn(R.string.saving)
            screens.enter(R.string.number_of_days_for_full_prediction_statistic, "12")
            screens.save()
            val stored = started.service.commonSettingManager as IPredictionStatisticSettingsManager
            assertTrue(started.until { runBlocking { stored.getPredictionStatisticConfig() }.let { it.isOn && it.predictionStatisticConfig.numberOfDaysOfPredictions == 12 } })
        }
    }

    @Test
    fun networkWifiOpensAndroidsSettingsEthernetIsMissingHereAndTheAdapterRebootPolicyIsSaved() {
        StartedService().use { started ->
            val screens = Screens(started, R.string.network)
            screens.click(R.string.wifi)
            assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(screens.activity).nextStartedActivity.action)
            shadowOf(started.app).checkActivities(true) // a device with no Ethernet settings screen
            screens.click(R.string.ethernet)
            assertTrue(screens.dialogShows(started.app.getString(R.string.ethernet_not_found)))
            ShadowDialog.getLatestDialog().dismiss()
            shadowOf(started.app).checkActivities(false)
            screens.open(R.string.reboot_parameters)
            screens.select(R.string.reboot_type, NetworkRebootType.TIMER.code)
            screens.enter(R.string.timer, "600")
            screens.save()
            assertTrue(started.until { screens.setting(SettingType.NETWORK_ADAPTER_REBOOT_TIMEOUT) == "600" })
            assertEquals(NetworkRebootType.TIMER.code.toString(), screens.setting(SettingType.NETWORK_ADAPTER_REBOOT_TYPE))
        }
    }

    @Test
    fun networkCurrentConnectionShowsTheAddressesTheGatewayAndTheDnsServersOfTheActiveNetwork() {
        StartedService().use { started ->
            val connectivity = started.app.getSystemService(ConnectivityManager::class.java)!!
            shadowOf(connectivity).setLinkProperties(connectivity.activeNetwork, LinkProperties().apply {
                addLinkAddress(LinkAddress(InetAddress.getByName("192.168.7.20"), 24))
                addRoute(RouteInfo(null, InetAddress.getByName("192.168.7.1"), null, RouteInfo.RTN_UNICAST))
                setDnsServers(listOf("192.168.7.2", "192.168.7.3").map(InetAddress::getByName))
            })
            val screens = Screens(started, R.string.network, R.string.current_network_connection_settings)
            val addresses = NetworkInterface.getNetworkInterfaces().toList().flatMap { it.inetAddresses.toList() }
                .filter { it is Inet4Address && !it.isLoopbackAddress }.map { it.hostAddress }
            assertEquals(listOf(addresses.joinToString("\n"), "192.168.7.1", "24", "192.168.7.2", "192.168.7.3"),
                listOf(R.string.ip_addresses, R.string.route, R.string.length_of_prefix, R.string.dns_1, R.string.dns_2)
                    .map { (screens.item(it) as ItemTextView).currentValue })
        }
    }

    @Test
    fun monitoringSavedOnItsScreenIsRefusedByTheDataProtectionAndStaysOff() {
        MonitoringServer("secret").use { server ->
            StartedService().use { started ->
                val screens = Screens(started, R.string.monitoring)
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
    fun monitoringRemoteCommandsAndTheFileStorageServerSavedOnTheirScreensAreReadBackByTheService() {
        StartedService().use { started ->
            val screens = Screens(started, R.string.monitoring, R.string.processing_remote_commands_from_monitoring_service)
            screens.turn(R.string.on)
            screens.save()
            assertTrue(started.until { screens.setting(SettingType.MONITORING_CALLBACKS_ON) == "true" })
            screens.open(R.string.setting_up_a_file_storage_server)
            screens.enter(R.string.address, "http://127.0.0.1:9000/")
            screens.enter(R.string.file_storage_server_backet, "scales")
            screens.enter(R.string.file_storage_server_login, "device-key")
            screens.save()
            // the password is stored encrypted, and the protection library's stand-in holds no key
            assertTrue(started.until { ShadowToast.getTextOfLatestToast() == started.app.getString(R.string.validation_error) })
            val stored = started.service.commonSettingManager as IMonitoringSettingsManager
            assertEquals(listOf("http://127.0.0.1:9000", "scales", "device-key"),
                runBlocking { listOf(stored.getFileStorageEndpoint(), stored.getFileStorageBucket(), stored.getFilesStorageLogin()) })
        }
    }

    @Test
    fun sshScreenShowsTheAppsUserAndSavesANewOneIntoTheApp() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val component = ComponentName("ru.obmenia.appssh", BoundService::class.java.name)
        shadowOf(app.packageManager).apply {
            addServiceIfNotPresent(component)
            addIntentFilterForService(component, IntentFilter("ru.obmenia.appssh.BoundService"))
        }
        shadowOf(app).setComponentNameAndServiceForBindService(component, CompanionHost().bind(BoundService::class.java) as IBinder)
        SshSettings.setUserName(app, "admin")
        StartedService().use { started ->
            val screens = Screens(started, R.string.network, R.string.remote_connection, R.string.ssh)
            val userName = screens.item(R.string.user_name) as ItemTextFieldBase
            assertEquals("admin", userName.currentValue)
            userName.currentValue = "operator"
            screens.save()
            assertTrue(started.until { SshSettings.getUserName(app) == "operator" })
        }
    }

    @Test
    fun remoteConnectionScreensSetAndRunTheAdbAndVncAppsWhileSnmpHasNoAppHere() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        installCompanionApp("ru.obmenia.appadb", ru.obmenia.appadb.BoundService::class.java, CompanionHost().bind(ru.obmenia.appadb.BoundService::class.java))
        installCompanionApp("ru.obmenia.appvnc", ru.obmenia.appvnc.aidl.BoundService::class.java, CompanionHost().bind(ru.obmenia.appvnc.aidl.BoundService::class.java))
        // a device's viewer, which the VNC screen's check for an installed app asks for
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "viewer"; name = "Viewer" } })
        AdbSettings.setAutorun(app, "false")
        val port = ServerSocket(0).use { it.localPort }
        StartedService().use { started ->
            val screens = Screens(started)
            screens.open(R.string.network)
            screens.open(R.string.remote_connection)
            screens.open(R.string.adb)
            val autorun = screens.item(R.string.autorun) as ItemSwitchBase
            assertFalse(autorun.checked) // as the ADB app holds it
            autorun.checked = true
            screens.save()
            assertTrue(started.until { AdbSettings.getAutorun(app) })
            screens.back()
            screens.open(R.string.vnc)
            (screens.item(R.string.port) as ItemTextFieldBase).currentValue = "$port"
            (screens.item(R.string.password) as ItemTextFieldBase).currentValue = "secret"
            // its watcher would start a stopped server again within its interval: switched off, the server stays as start/stop leaves it
            (screens.item(R.string.watch_vnc_state) as ItemSwitchBase).checked = false
            screens.save()
            assertTrue(started.until { VncSettings.getPort(app) == port && screens.setting(SettingType.WATCHER_XQ_VNC_SERVER_STATE) == "false" })
            // the server's version, and after the client's the security types that it offers
            fun greeting() = runCatching { Socket("127.0.0.1", port).use { socket ->
                val version = socket.getInputStream().readNBytes(12)
                socket.getOutputStream().write(version)
                version.toList() + socket.getInputStream().readNBytes(2).toList()
            } }.getOrNull()
            // start/stop turns the server over, whichever way it stands
            val seen = mutableSetOf<List<Byte>?>()
            repeat(2) {
                val was = greeting().also { seen += it }
                screens.click(R.string.start_stop)
                assertTrue(started.until { greeting().let { now -> seen += now; (now == null) != (was == null) } })
            }
            assertEquals(setOf(null, "RFB 003.008\n".toByteArray().toList() + listOf<Byte>(1, 2)), seen) // on the saved port, VNC authentication
            screens.back()
            screens.open(R.string.snmp)
            assertTrue(screens.dialogShows(started.app.getString(R.string.error_check_connection)))
            started.dialogButton(DialogInterface.BUTTON_POSITIVE)
            assertTrue(started.until { screens.shown is RemoteConnectionSettingsFragment })
        }
    }

    @Test
    fun ftpScreenGivesTheFtpAppTheUserAndPasswordSavedAndStartsAndStopsItsServerWhichLogsThatUserIn() {
        installCompanionApp("ru.obmenia.appftp", ru.obmenia.appftp.BoundService::class.java, CompanionHost().bind(ru.obmenia.appftp.BoundService::class.java))
        StartedService().use { started ->
            val screens = Screens(started)
            screens.open(R.string.network)
            screens.open(R.string.remote_connection)
            screens.open(R.string.ftp)
            assertTrue(started.until { screens.items().any { it.name == R.string.user_name } })
            (screens.item(R.string.user_name) as ItemTextFieldBase).currentValue = "clerk"
            (screens.item(R.string.password) as ItemTextFieldBase).currentValue = "Ftp-1234"
            // its watcher would start a stopped server again within its interval: switched off, the server stays as start/stop leaves it
            (screens.item(R.string.watch_ftp_state) as ItemSwitchBase).checked = false
            val shown = screens.item(R.string.user_name)
            screens.save()
            // the saved screen reloads what the app then reports
            assertTrue(screens.shows { screens.item(R.string.user_name).let { it !== shown && (it as ItemTextFieldBase).currentValue == "clerk" } })
            assertEquals("false", screens.setting(SettingType.WATCHER_FTP_SERVER_STATE))
            // the screen gives the app the port that it shows, 2121; start/stop turns the server over, whichever way it stands
            val seen = mutableSetOf<String?>()
            repeat(2) {
                val was = ftpLogin(2121, "clerk", "Ftp-1234").also { seen += it }
                screens.click(R.string.start_stop)
                assertTrue(started.until { ftpLogin(2121, "clerk", "Ftp-1234").let { now -> seen += now; (now == null) != (was == null) } })
            }
            assertEquals(setOf(null, "230"), seen)
            if (ftpLogin(2121, "clerk", "Ftp-1234") == null) screens.click(R.string.start_stop)
            assertTrue(started.until { ftpLogin(2121, "clerk", "wrong") == "530" })
            screens.click(R.string.start_stop)
            assertTrue(started.until { ftpLogin(2121, "clerk", "Ftp-1234") == null })
        }
    }

    @Test
    fun predictionScreenPointsTheServiceAtTheScalaVisionServerWhichLearnsTheCatalogue() {
        ScalaVisionServer("secret").use { server ->
            seedPredictions(FakePredictionSettings())
            StartedService().use { started ->
                val screens = Screens(started, R.string.prediction)
                screens.select(R.string.type_prediction_service, PredictionServiceType.SCALAVISION.name)
                started.until { screens.items().any { it.name == R.string.scalavision_token } }
                screens.enter(R.string.service_prediction_url, server.url())
                screens.enter(R.string.scalavision_token, "secret")
                screens.turn(R.string.learning_mode_enabled, false)
                screens.save()
                assertTrue(screens.shows { server.labels == listOf("33") }) // the camera is opened on the way, after a pause
                val stored = runBlocking { (started.service.commonSettingManager as IPredictionSettingsManager).getPredictionSettings() }
                assertEquals(ScalaVisionSettings(server.url(), "secret", learningModeEnabled = false), stored)
            }
        }
    }

    @Test
    fun minimumAccuracySavedOnThePredictionScreenIsTheOneTheVisionAIDevicesScoresAreHeldTo() {
        VisionAIDeviceServer().use { device ->
            attachVisionAIRestUnit(ApplicationProvider.getApplicationContext())
            seedPredictions(RalbeVioSettings(minAccuracyValue = 0.85, useWeight = false, deviceAddress = device.url()))
            StartedService().use { started ->
                device.place(mapOf("33" to 0.8))
                assertTrue(!started.query("scales/predict?limit=3").body.contains("\"Apples\""))
                val screens = Screens(started, R.string.prediction)
                screens.enter(R.string.min_accuracy_value, "0.7")
                screens.save()
                assertTrue(started.until { started.query("scales/predict?limit=3").body.contains("\"Apples\"") })
                val stored = runBlocking { (started.service.commonSettingManager as IPredictionSettingsManager).getPredictionSettings() }
                assertEquals(0.7, (stored as RalbeVioSettings).minAccuracyValue, 0.0)
            }
        }
    }

    @Test
    fun predictionSwitchedOnWithTheFakeServiceAnswersThroughTheService() {
        StartedService().use { started ->
            val screens = Screens(started, R.string.prediction)
            screens.select(R.string.type_prediction_service, PredictionServiceType.FAKE.name)
            started.until { screens.items().none { it.name == R.string.retail_bot_settings } }
            screens.turn(R.string.prediction_is_on)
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
            val screens = Screens(started, R.string.logging)
            screens.click(R.string.logs)
            assertEquals(LogScalesActivity::class.java.name, shadowOf(screens.activity).nextStartedActivity.component!!.className)
            screens.open(R.string.logs_scales)
            screens.select(R.string.logs_autoremove_settings, LogTimes.WEEK.str)
            screens.save()
            assertTrue(started.until { runBlocking { (started.service.commonSettingManager as ILogScalesSettingsManager).getLogRemoveTime() } == LogTimes.WEEK })
        }
    }

    @Test
    fun mspPasswordsSavedOnTheSecurityScreenAreTheOnesTheMspServerAsksFor() {
        store(SettingType.OBMENIA_PORT_UDP to "$MSP_PORT")
        StartedService().use { started ->
            val screens = Screens(started, R.string.protocols, R.string.obmenia, R.string.security)
            screens.enter(R.string.password_admin_for_connection, "5678")
            screens.enter(R.string.password_service_user_for_connection, "s123")
            screens.save()
            assertTrue(started.until { "5678" in screens.setting(SettingType.MSP_PASSWORDS) })
            assertEquals(listOf(0, 0, 0), started.result(0x1A, *text("5678"))) // the admin's password accepted over MSP
        }
    }

    @Test
    fun tagEditorAddsATagThroughItsDetailDialogAndTheServiceReadsItBack() {
        StartedService().use { started ->
            val screens = Screens(started, R.string.labels, R.string.tag_editor)
            val editor = screens.shown
            editor.requireView().requireViewById<View>(R.id.button_add_tag).performClick()
            var detail: DialogFragment? = null
            assertTrue(started.until { (editor.parentFragmentManager.findFragmentByTag("TagEditorDetailFragment") as DialogFragment?)?.also { detail = it }?.view != null })
            val dialog = detail!!.requireView()
            dialog.requireViewById<EditText>(R.id.et_tagName).setText("big")
            dialog.requireViewById<EditText>(R.id.et_tag_linespace).setText("1.5")
            dialog.requireViewById<View>(R.id.button_save_tag).performClick()
            val settings = started.service.commonSettingManager as ILabelTextSettingsManager
            assertTrue(started.until { runBlocking { settings.getLabelTextTags() }.any { it.name == "big" && it.lineSpace == 1.5 } })
        }
    }

    @Test
    fun labelPreviewPrintsAndTheStatisticsKeptForTheSavedDaysCountThePrintedLabelsOfTheWeek() {
        store(FAKE_SCALES) // the preview and its print on a fresh install's default template (1)
        StartedService().use { started ->
            val screens = Screens(started, R.string.labels, R.string.preview_label)
            val preview = screens.shown as PreviewLabelFragment
            assertTrue(started.until { preview.viewModel.previewBitmap.value != null })
            preview.requireView().requireViewById<View>(R.id.btnChangeFont).performClick()
            assertTrue(started.until { labels.folder.list()!!.isNotEmpty() })
            screens.back()
            screens.open(R.string.label_printing_statistic)
            screens.enter(R.string.number_of_days_for_full_prediction_statistic, "20")
            screens.save()
            val statistic = started.service.commonSettingManager as ILabelPrintingStatisticSettingsManager
            assertTrue(started.until { runBlocking { statistic.getLabelPrintingStatisticConfig() }.numberOfDaysOfStoringPrintedLabels == 20 })
            screens.open(R.string.view_statistics)
            val viewer = screens.shown.requireView()
            viewer.requireViewById<Spinner>(R.id.sp_data_type).setSelection(StatisticsDisplayMode.BY_TIME_INTERVAL.ordinal)
            assertTrue(screens.shows { viewer.requireViewById<TextView>(R.id.tv_total_count).text == "1" })
        }
    }

    /** The service started with the VisionAI REST unit attached and the prediction pointed at its stand-in, on the VisionAI settings screen. */
    private fun withVisionAI(job: (VisionAIDeviceServer, StartedService, Screens) -> Unit) {
        VisionAIDeviceServer().use { device ->
            attachVisionAIRestUnit(ApplicationProvider.getApplicationContext())
            store(SettingType.PREDICTION_ON to "true", SettingType.PREDICTION_SETTINGS to
                RalbeVioSettings(minAccuracyValue = 0.5, useWeight = false, deviceAddress = device.url()))
            StartedService().use { started ->
                val screens = Screens(started, R.string.prediction, R.string.retail_bot_settings)
                job(device, started, screens)
            }
        }
    }

    /** Presses [which] on the dialog shown last. */
    private fun StartedService.dialogButton(which: Int) {
        until { ShadowDialog.getLatestDialog()?.isShowing == true }
        when (val dialog = ShadowDialog.getLatestDialog()) {
            is AlertDialog -> dialog.getButton(which)
            else -> (dialog as android.app.AlertDialog).getButton(which)
        }.performClick()
        host.pump()
    }

    @Test
    fun visionAISettingsShowTheDevicesInformationAndItsCalibrationIsSetOnTheDevice() = withVisionAI { device, started, screens ->
        assertEquals(listOf("VAI-STANDIN", "2.0.0"), listOf(R.string.serial_number, R.string.version_firmware).map { (screens.item(it) as ItemTextView).currentValue })
        screens.open(R.string.calibrate_camera)
        val view = screens.shown.requireView()
        val calibration = DataBindingUtil.getBinding<FragmentRalbevioCalibBinding>(view)!!
        assertTrue(screens.shows { calibration.editTextWidth.text.toString() == "1280" }) // the device's area, read from it
        calibration.editTextTop.setText("180")
        calibration.editTextHeight.setText("360")
        view.requireViewById<View>(R.id.btnCalibrate).performClick()
        assertTrue(started.until { device.calibration() == listOf(180, 0, 1280, 360) })
        assertTrue(started.until { ShadowToast.getTextOfLatestToast() == started.app.getString(R.string.calibration_is_ok) })
        calibration.editTextTop.setText("90") // the fragment's own handler of the button sets it too, once its checks pass
        (screens.shown as VisionAICalibrationFragment).btnClick(view.requireViewById(R.id.btnCalibrate))
        assertTrue(started.until { device.calibration() == listOf(90, 0, 1280, 360) })
        // the screen left, so that the calibration the click reads back (its EditTexts' bound values, posted from an IO thread)
        // can't lay out its views once this test is over, in the next test's set-up (seen once in a full run)
        screens.back()
    }

    @Test
    fun visionAICalibrationFrameDraggedPastTheImagesEdgeKeepsItsSize() = withVisionAI { _, _, screens ->
        screens.open(R.string.calibrate_camera)
        val calibration = DataBindingUtil.getBinding<FragmentRalbevioCalibBinding>(screens.shown.requireView())!!
        val frame = calibration.viewFrame
        val image = frame.parent as View
        assertTrue(screens.shows { image.width > 0 && frame.width == image.width && frame.height == image.height }) // the frame spans the image
        val (x, y) = frame.width / 2f to frame.height / 2f
        frame.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
        frame.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x - 100, y, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(listOf("0", "1280"), listOf(calibration.editTextLeft, calibration.editTextWidth).map { it.text.toString() })
        screens.back()
    }

    @Test
    fun visionAICalibrationFrameShowsItsBorderInItsDefaultColour() = withVisionAI { _, _, screens ->
        screens.open(R.string.calibrate_camera)
        val frame = DataBindingUtil.getBinding<FragmentRalbevioCalibBinding>(screens.shown.requireView())!!.viewFrame
        assertTrue(screens.shows { frame.width > 0 })
        // the layout sets no border colour, so the frame's default colours its border lines: opaque red
        assertEquals(Color.RED, (frame.requireViewById<View>(R.id.left).background as ColorDrawable).color)
        screens.back()
    }

    @Test
    fun visionAITemplatesAreBackedUpToAUsbFlashResetAndRestoredFromIt() {
        usbFlash("vai") { flash ->
            withVisionAI { device, started, screens ->
                HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI(device.url() + "api/add_item_template"))
                    .POST(HttpRequest.BodyPublishers.ofString("{\"id\":\"7\"}")).build(), HttpResponse.BodyHandlers.discarding())
                screens.click(R.string.create_backup)
                started.pick(flash.name)
                started.dialogButton(DialogInterface.BUTTON_POSITIVE)
                assertTrue(started.until { flash.list()!!.any { it.endsWith(".evorest") } })
                screens.click(R.string.reset_device)
                started.dialogButton(DialogInterface.BUTTON_POSITIVE)
                assertTrue(started.until { device.templates("7").isEmpty() })
                screens.click(R.string.restore_from_backup)
                started.pick(flash.name)
                started.pick(flash.list()!!.single())
                started.dialogButton(DialogInterface.BUTTON_POSITIVE)
                assertTrue(started.until { device.templates("7").size == 1 })
                assertTrue(started.until { ShadowToast.getTextOfLatestToast() == started.app.getString(R.string.restore_success) })
            }
        }
    }

    @Test
    fun visionAIFirmwareChosenInInternalMemoryIsUpgradedOnTheDevice() {
        val firmware = File(Constants.APP_DIRECTORY_PATH, "firmware.evo").apply { parentFile.mkdirs(); writeText("firmware 2.1.0") }
        withVisionAI { device, started, screens ->
            screens.click(R.string.update_firmware)
            started.dialogButton(DialogInterface.BUTTON_NEGATIVE) // internal memory
            started.pick(firmware.name)
            started.dialogButton(DialogInterface.BUTTON_POSITIVE)
            val progress = Robolectric.buildActivity(ProgressBarActivity::class.java, shadowOf(screens.activity).nextStartedActivity).setup().get()
            val text = findView(progress.window.decorView, TextView::class.java)
            assertTrue(started.until { text.text == started.app.getString(R.string.success_updated) })
            assertEquals("firmware 2.1.0", String(device.firmware()))
        }
    }

    @Test
    fun barcodeStructureEditorTakesATextItemAsHexInACode128AndTheServiceReadsTheStructureBack() {
        StartedService().use { started ->
            val screens = Screens(started, R.string.labels, R.string.barcode_structure_editor)
            val structures = screens.shown.requireView().requireViewById<RecyclerView>(R.id.rv_barcode_structures)
            var row: View? = null
            assertTrue(screens.shows { structures.scrollToPosition(5); structures.findViewHolderForAdapterPosition(5)?.itemView?.also { row = it } != null }) // number 6: a text, the code, the weight
            val selection = screens.shown
            row!!.performClick()
            started.until { screens.shown !== selection }
            val editor = screens.shown.requireView()
            val chips = editor.requireViewById<ViewGroup>(R.id.chg_selected_items)
            assertTrue(screens.shows { chips.findViewWithTag<View>("TEXT") != null })
            chips.findViewWithTag<View>("TEXT").performClick()
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            findView(dialog.window!!.decorView, CheckBox::class.java).isChecked = true // HEX
            findView(dialog.window!!.decorView, EditText::class.java).setText("32 34")
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            assertTrue(screens.shows { (chips.findViewWithTag<View>("TEXT") as TextView).text.contains("hex:32 34") })
            // an EAN-13 counts the hex text's written length, so hex text goes into a free-length code
            val type = editor.requireViewById<Spinner>(R.id.sp_barcode_type)
            type.setSelection((0 until type.count).first { type.getItemAtPosition(it) == SupportedBarcodeType.CODE_128.name })
            val structure = (screens.shown as BarcodeStructureEditorFragment).viewModel.selectedBarcodeStructure
            assertTrue(screens.shows { structure.value?.type == SupportedBarcodeType.CODE_128 })
            screens.save()
            val barcodes = started.service.commonSettingManager as IBarcodeSettingsManager
            assertTrue(started.until { runBlocking { barcodes.getBarcodeStructure() }.first { it.number == 6 }.structure.contains("hex:32 34") })
            assertEquals(SupportedBarcodeType.CODE_128, runBlocking { barcodes.getBarcodeStructure() }.first { it.number == 6 }.type)
        }
    }

    @Test
    fun barcodeStructureEditorKeepsTheGs1DataMatrixTypeOfTheStructureItOpens() {
        store(SettingType.BARCODE_STRUCTURE to """[{"number":1,"structure":"@{CODE:5}","type":${SupportedBarcodeType.GS1_DATA_MATRIX.code}}]""")
        StartedService().use { started ->
            val screens = Screens(started, R.string.labels, R.string.barcode_structure_editor)
            val structures = screens.shown.requireView().requireViewById<RecyclerView>(R.id.rv_barcode_structures)
            var row: View? = null
            assertTrue(screens.shows { structures.findViewHolderForAdapterPosition(0)?.itemView?.also { row = it } != null })
            val selection = screens.shown
            row!!.performClick()
            started.until { screens.shown !== selection }
            val editor = screens.shown as BarcodeStructureEditorFragment
            // the type has no entry in the spinner, which shows its first one
            assertTrue(screens.shows { editor.requireView().requireViewById<Spinner>(R.id.sp_barcode_type).selectedView != null })
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            assertEquals(SupportedBarcodeType.GS1_DATA_MATRIX, editor.viewModel.selectedBarcodeStructure.value?.type)
        }
    }

    private fun <T : View> findView(root: View, type: Class<T>): T =
        if (type.isInstance(root)) type.cast(root) else (0 until ((root as? ViewGroup)?.childCount ?: 0)).firstNotNullOf {
            runCatching { findView((root as ViewGroup).getChildAt(it), type) }.getOrNull()
        }
}

/** The texts that [view] and the views in it show. */
private fun texts(view: View): List<String> = when (view) {
    is TextView -> listOf(view.text.toString())
    is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}
