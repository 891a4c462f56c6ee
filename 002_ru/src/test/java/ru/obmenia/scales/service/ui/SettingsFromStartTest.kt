package ru.obmenia.scales.service.ui

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import ru.obmenia.scales.common.Constants
import ru.obmenia.scales.common.ModelScales
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.common.ui.ErrorDialogFragment
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.FAKE_SCALES
import ru.obmenia.scales.service.PrintedLabels
import ru.obmenia.scales.service.StartedService
import ru.obmenia.scales.service.store
import ru.obmenia.scales.service.app.ApplicationService
import ru.obmenia.scales.service.main.settings.base.ILightsSettingsManager
import ru.obmenia.scales.service.main.settings.base.IPrinterSettingsManager
import ru.obmenia.scales.service.main.settings.hardware.printer.impl.MelreLixPrinterSettings
import ru.obmenia.scales.service.sdk.printer.PrinterDensity
import ru.obmenia.scales.service.sdk.printer.PrinterMode
import ru.obmenia.scales.service.sdk.printer.PrinterPaperPeel
import ru.obmenia.scales.service.sdk.printer.PrinterSpeed
import ru.obmenia.scales.service.main.settings.hardware.lights.LightsSettingsType
import ru.obmenia.scales.service.ui.dialog.YesNoDialogFragment
import ru.obmenia.scales.service.ui.launch.LaunchServiceActivity
import ru.obmenia.scales.service.ui.settings.SettingsActivity
import ru.obmenia.scales.service.ui.settings.items.details.fragments.TextFieldFragment
import ru.obmenia.stubs.servers.ScalesRuleServer
import com.google.gson.Gson
import org.robolectric.shadows.ShadowToast
import ru.obmenia.scales.common.models.WeightAndTare
import ru.obmenia.scales.service.main.settings.hardware.customerDisplay.CustomerDisplaySettings
import ru.obmenia.scales.service.main.settings.hardware.customerDisplay.HardwareSettingsCustomerDisplayHolder
import ru.obmenia.scales.service.settings.camera.TypeCamera
import ru.obmenia.scales.service.main.settings.hardware.hidMode.HardwareHidModeSettings
import ru.obmenia.scales.service.main.settings.hardware.hidMode.HardwareSettingsHidModeHolder
import ru.obmenia.scales.service.main.settings.hardware.connection.impl.RsSettingsConnection
import ru.obmenia.scales.service.main.settings.hardware.scales.HardwareSettingsScalesHolder
import ru.obmenia.scales.service.main.settings.hardware.scales.impl.BalanceSettings
import ru.obmenia.scales.service.main.settings.base.IScalesSettingsManager
import ru.obmenia.scales.service.ui.settings.main.hardware.scales.driver.gravitationalAcceleration.GravitationalAccelerationViewModel
import ru.obmenia.scales.common.ui.LoadingDialogFragment

/**
 * The settings screens from the service's start: the password extra of the SETTINGS intent opens
 * SettingsActivity with the user's role, and its navigation leads to the sections, whose saved
 * settings the running service reads back. The password-rule server (SERVER_SCALES_URL) is a
 * loopback stand-in, set before the start.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ApplicationService::class, qualifiers = "w800dp-h1280dp")
class SettingsFromStartTest : RuleServerStarts() {
    @get:Rule
    val labels = PrintedLabels() // where the spiprinter stand-in writes what it prints

    @Test
    fun aWrongPasswordIsRefused() = started().use { s ->
        val launch = s.launch("0000")
        s.until { launch.supportFragmentManager.fragments.any { it is ErrorDialogFragment } }
        assertTrue(launch.supportFragmentManager.fragments.any { it is ErrorDialogFragment })
        assertTrue(generateSequence { shadowOf(s.app).nextStartedActivity }.none { it.component?.className == SettingsActivity::class.java.name })
    }

    @Test
    fun theWrongPasswordsErrorOutlivesTheScreensRecreation() = started().use { s ->
        val launch = Robolectric.buildActivity(LaunchServiceActivity::class.java,
            Intent("ru.obmenia.scales.service.SETTINGS").putExtra("password", "0000")).setup()
        s.until { launch.get().supportFragmentManager.fragments.any { it is ErrorDialogFragment } }
        launch.recreate()
        val error = launch.get().supportFragmentManager.fragments.filterIsInstance<ErrorDialogFragment>().first()
        assertEquals(s.app.getString(R.string.error_password_is_invalid), error.requireDialog().requireViewById<TextView>(android.R.id.message).text.toString())
    }

    @Test
    fun theSettingsMenuFollowsTheRole() = started().use { s ->
        val all = intArrayOf(R.string.common, R.string.title_hardware, R.string.interface_, R.string.protocols,
            R.string.logging, R.string.network, R.string.labels, R.string.security, R.string.info_about_device,
            R.string.presale, R.string.monitoring, R.string.prediction, R.string.database,
            R.string.go_out_to_front_app, R.string.go_out_to_android)
        fun without(vararg hidden: Int) = all.filter { it !in hidden }
        val admin = s.settings("remote-admin")
        assertEquals(without(R.string.presale, R.string.monitoring, R.string.go_out_to_android), admin.rowNames(*all))
        assertEquals(RuleSetting.Admin, admin.activity.userScales.ruleSetting)
        val service = s.settings("remote-service")
        assertEquals(without(R.string.presale), service.rowNames(*all))
        assertFalse(service.closeItem().isVisible)
        val manufacturer = s.settings("!manuf")
        assertEquals(all.toList(), manufacturer.rowNames(*all))
        assertTrue(manufacturer.closeItem().isVisible)
    }

    @Test
    fun interfaceSectionSavesTheSearchModeChosenInTheEditor() = started().use { s ->
        val settings = s.settings("!manuf", R.string.interface_, R.string.search_for_products_by_name)
        assertEquals(s.app.getString(R.string.search_for_products_by_name), settings.title)
        settings.choose(R.string.match_at_the_beginning_of_any_word)
        assertTrue(s.until { s.setting(SettingType.PRODUCT_SEARCHING_MODE) == "3" })
    }

    @Test
    fun interfaceSectionSwitchesImageCachingAndAdvertisement() = started().use { s ->
        val caching = s.setting(SettingType.CACHING_ENABLE).toBoolean()
        val settings = s.settings("!manuf", R.string.interface_, R.string.image_caching)
        settings.row(R.string.image_caching).requireViewById<View>(R.id.viewSwitch).performClick()
        settings.menu(R.id.action_save)
        assertTrue(s.until { s.setting(SettingType.CACHING_ENABLE) == (!caching).toString() })
        activityBack(settings)
        settings.click(R.string.advertising_content_settings)
        settings.row(R.string.advertisement_on).requireViewById<View>(R.id.viewSwitch).performClick()
        settings.menu(R.id.action_save)
        assertTrue(s.until { s.setting(SettingType.ADVERTISEMENT_ON) == "true" })
    }

    private fun activityBack(settings: SettingsScreen) {
        settings.activity.onBackPressedDispatcher.onBackPressed()
        settings.settle()
    }

    @Test
    fun interfaceSectionRepairsTheDefaultScenario() = started().use { s ->
        val scenario = File(Constants.APP_SCENARIOS_PATH, "obmenia")
        assertTrue(s.until { File(scenario, "settings.json").exists() })
        scenario.deleteRecursively()
        val settings = s.settings("!manuf", R.string.interface_, R.string.repair_default_scenarios)
        settings.dialogButton(DialogInterface.BUTTON_POSITIVE)
        assertTrue(s.until { File(scenario, "settings.json").exists() })
    }

    @Test
    fun theRepairQuestionOutlivesTheScreensRecreation() = started().use { s ->
        s.launch("!manuf")
        val screen = Robolectric.buildActivity(SettingsActivity::class.java, s.opened(SettingsActivity::class.java)).setup()
        SettingsScreen(s, screen.get()).apply { settle(); click(R.string.interface_); click(R.string.repair_default_scenarios) }
        screen.recreate()
        val question = SettingsScreen(s, screen.get()).apply { settle() }.shown!!.childFragmentManager.fragments.filterIsInstance<YesNoDialogFragment>().single()
        assertEquals(s.app.getString(R.string.repair_default_scenarios), question.requireDialog().requireViewById<TextView>(android.R.id.message).text.toString())
    }

    @Test
    fun hardwareSectionSwitchesOnTheFakeLightsChosenInTheEditor() = started().use { s ->
        val settings = s.settings("!manuf", R.string.title_hardware, R.string.lights, R.string.lights_type)
        settings.choose(LightsSettingsType.FAKE.resourceId)
        settings.row(R.string.lights_on).requireViewById<View>(R.id.viewSwitch).performClick()
        settings.menu(R.id.action_save)
        val lights = s.service.commonSettingManager as ILightsSettingsManager
        assertTrue(s.until { runBlocking { lights.getLightsIsOn() && lights.getLightsSettings().lightSettings?.type == LightsSettingsType.FAKE } })
    }

    @Test
    fun scalesScreenSetsZeroAndATareThatTheServiceWeighsWith() = started(FAKE_SCALES).use { s ->
        val settings = s.settings("!manuf", R.string.title_hardware, R.string.weighting_platform)
        settings.click(R.string.set_zero)
        assertTrue(s.until { ShadowToast.getTextOfLatestToast() == s.app.getString(R.string.set_zero_is_ok) })
        settings.type(R.string.set_tare_weight, "0.25")
        settings.menu(R.id.action_save)
        assertTrue(s.until { Gson().fromJson(s.query("scales/weight").body, WeightAndTare::class.java).tare == 0.25 })
    }

    @Test
    fun printerDriverScreenSavesItsSettingsAndPrintsTheTestLabelAndThePrintheadTest() {
        started(FAKE_SCALES).use { s ->
            val settings = s.settings("!manuf", R.string.title_hardware, R.string.printer, R.string.settings_driver_printer)
            listOf(R.string.mode_printer to s.app.getString(PrinterMode.PRINT_MODE_NORMAL.nameRes), R.string.printing_density to s.app.getString(PrinterDensity.DENSITY_3.nameRes),
                R.string.paper_peel to "8", R.string.speed to "100", R.string.head_sensor_len to "250", R.string.paper_feed_value to "20").forEach { (item, option) ->
                settings.click(item)
                settings.choose(option)
            }
            settings.type(R.string.waiting_interval_for_printer, "7000")
            settings.menu(R.id.action_save)
            assertTrue(s.until { listOf(SettingType.PRINTER_HEAD_SENSOR_LENGTH, SettingType.PRINTER_PAPER_ADJUST, SettingType.WAITING_INTERVAL_FOR_PRINTER).map(s::setting) == listOf("250", "20", "7000") })
            val printer = s.service.commonSettingManager as IPrinterSettingsManager
            assertTrue(s.until { runBlocking { printer.getPrinterSettings().printerSettings as MelreLixPrinterSettings }
                .run { printerMode == PrinterMode.PRINT_MODE_NORMAL && density == PrinterDensity.DENSITY_3 && paperPeel == PrinterPaperPeel.PAPER_PEEL_8 && speed == PrinterSpeed.SPEED_100 } })
            val printed = labels.folder.list()!!.size
            settings.click(R.string.print_test_label)
            assertTrue(s.until { labels.folder.list()!!.size == printed + 1 })
            settings.click(R.string.printhead_test)
            assertTrue(s.until { labels.folder.list()!!.size == printed + 2 && ShadowToast.getTextOfLatestToast() == s.app.getString(R.string.label_printing_started) })
        }
    }

    @Test
    fun printerDriverScreenSwitchesThePrinterOff() = started(FAKE_SCALES).use { s ->
        val settings = s.settings("!manuf", R.string.title_hardware, R.string.printer, R.string.settings_driver_printer)
        settings.row(R.string.printer_on).requireViewById<View>(R.id.viewSwitch).performClick()
        settings.menu(R.id.action_save)
        val printer = s.service.commonSettingManager as IPrinterSettingsManager
        assertTrue(s.until { !runBlocking { printer.getPrinterIsOn() } && ShadowToast.getTextOfLatestToast() == s.app.getString(R.string.save_ok) })
    }

    @Test
    fun scalesDriverScreenSavesTheMaximumWeight() = started(FAKE_SCALES).use { s ->
        val settings = s.settings("!manuf", R.string.title_hardware, R.string.weighting_platform)
        s.until { settings.shown !is LoadingDialogFragment }
        settings.settle()
        settings.click(R.string.settings_driver_scales)
        settings.type(R.string.maxWeight, "30.0")
        settings.menu(R.id.action_save)
        assertTrue(s.until { runBlocking { (s.service.commonSettingManager as IScalesSettingsManager).getScalesSettings() }.scalesSettings.maxWeight == 30.0 })
    }

    @Test
    fun scalesDriverScreenSavesTheGravitationalAccelerationEnteredChosenByCityAndCalculated() =
        started(SettingType.SCALES_ON to "false", SettingType.SCALES_SETTINGS to HardwareSettingsScalesHolder(RsSettingsConnection("/dev/ttyS5", 9600), BalanceSettings.getDefault())).use { s ->
            fun saved() = (runBlocking { (s.service.commonSettingManager as IScalesSettingsManager).getScalesSettings() }.scalesSettings as BalanceSettings).gravitational
            fun g(latitude: Double, altitude: Double) = (GravitationalAccelerationViewModel.calculateGravitationalAcceleration(latitude, altitude) * 1_000_000).toInt()
            val settings = s.settings("!manuf", R.string.title_hardware, R.string.weighting_platform)
            s.until { settings.shown !is LoadingDialogFragment } // the screen's loading dialog, over it until its items stand
            settings.settle()
            settings.click(R.string.settings_driver_scales)
            settings.click(R.string.gravitational_acceleration)
            settings.type(R.string.enter_manual, "9815000")
            settings.menu(R.id.action_save)
            assertTrue(s.until { saved() == 9815000 })
            settings.click(R.string.city)
            settings.choose("Москва")
            settings.menu(R.id.action_save)
            assertTrue(s.until { saved() == g(55.751244, 124.0) })
            settings.click(R.string.calculate_by_altitude_above_sea_level_and_by_angular_distance_from_the_equator)
            settings.type(R.string.elevation_above_sea_level, "200")
            settings.type(R.string.angular_distance_from_the_equator, "45")
            settings.menu(R.id.action_save)
            settings.menu(R.id.action_save)
            assertTrue(s.until { saved() == g(45.0, 200.0) })
        }

    @Test
    fun hidScreenOpensTheDeviceAndSendsItsTestBarcode() {
        val line = File.createTempFile("hid", ".line") // a serialPort stand-in line
        started(SettingType.HID_MODE_SETTINGS to HardwareSettingsHidModeHolder(RsSettingsConnection(line.path, 9600), HardwareHidModeSettings())).use { s ->
            val settings = s.settings("!manuf", R.string.title_hardware, R.string.hid_mode)
            settings.row(R.string.hid_mode_on).requireViewById<View>(R.id.viewSwitch).performClick()
            settings.menu(R.id.action_save)
            assertTrue(s.until { s.setting(SettingType.HID_MODE_ON) == "true" })
            settings.click(R.string.test)
            assertTrue(s.until { Regex("\\d+\r").matches(line.readText()) })
        }
        line.delete()
    }

    @Test
    fun customerDisplayScreenOpensTheDisplayAndShowsItsTestProductAndItsTopAndRunningLines() {
        val line = File.createTempFile("display", ".line") // a serialPort stand-in line
        started(SettingType.CUSTOMER_DISPLAY_SETTINGS to HardwareSettingsCustomerDisplayHolder(RsSettingsConnection(line.path, 9600), CustomerDisplaySettings.getDefault())).use { s ->
            val settings = s.settings("!manuf", R.string.title_hardware, R.string.customer_display)
            settings.row(R.string.customer_display_on).requireViewById<View>(R.id.viewSwitch).performClick()
            settings.menu(R.id.action_save)
            assertTrue(s.until { s.setting(SettingType.CUSTOMER_DISPLAY_ON) == "true" })
            val shown = line.length()
            settings.click(R.string.test)
            assertTrue(s.until { line.length() > shown })
            listOf(R.string.edit_top_line to "Top line", R.string.edit_running_line to "Running line").forEach { (screen, text) ->
                settings.click(screen)
                settings.type(R.string.text, text)
                settings.menu(R.id.action_save)
                assertTrue(s.until { text in s.setting(SettingType.CUSTOMER_DISPLAY_SETTINGS) && text in line.readText(Charsets.ISO_8859_1) })
                activityBack(settings)
            }
        }
        line.delete()
    }

    @Test
    fun cameraScreenSavesTheUsbCameraType() = started().use { s ->
        val settings = s.settings("!manuf", R.string.title_hardware, R.string.camera, R.string.type_camera)
        settings.choose(TypeCamera.USB_CAMERA.nameRes)
        settings.menu(R.id.action_save)
        assertTrue(s.until { "USB_CAMERA" in s.setting(SettingType.CAMERA_SETTINGS) })
    }

    @Test
    fun securitySavesNewAdminAndServicePasswordsThatThenOpenTheSettings() = started().use { s ->
        val settings = s.settings("!manuf", R.string.security)
        settings.type(R.string.password_admin, "4321")
        settings.type(R.string.password_service_user, "svc7")
        settings.menu(R.id.action_save)
        assertTrue(s.until { s.setting(SettingType.PASSWORDS).let { "4321" in it && "svc7" in it } })
        assertEquals(RuleSetting.Admin, s.settings("4321").activity.userScales.ruleSetting)
        assertEquals(RuleSetting.Service, s.settings("svc7").activity.userScales.ruleSetting)
    }

    @Test
    fun preSaleSavesTheSerialNumberAndTheModelWithItsMetrologyAndPrinterCalibration() = started(SettingType.SCALES_ON to "false").use { s ->
        val settings = s.settings("!manuf", R.string.presale)
        settings.type(R.string.serial_number, "SN-777")
        settings.click(R.string.scales_model)
        settings.choose(ModelScales.M_ER_727_PM_15_2.modelName)
        settings.menu(R.id.action_save)
        assertTrue(s.until { listOf(SettingType.SERIAL_NUMBER, SettingType.MODEL_SCALES, SettingType.PRINTER_HEAD_SENSOR_LENGTH, SettingType.PRINTER_PAPER_ADJUST).map(s::setting) == listOf("SN-777", "20", "200", "40") })
        assertEquals(15.0, runBlocking { (s.service.commonSettingManager as IScalesSettingsManager).getScalesSettings() }.scalesSettings.maxWeight, 0.0)
    }

    @Test
    fun preSaleScenarioEncryptionAndModificationUploadFromAUsbFlashAreRefusedWithoutTheDevicesKey() {
        val mac = java.net.NetworkInterface.getNetworkInterfaces().toList().firstNotNullOfOrNull { it.hardwareAddress }?.joinToString("-") { "%02x".format(it) }
        usbFlash("presale") { flash ->
            File(flash, "scenario").mkdirs()
            File(flash, "scenario/settings.json").writeText("""{"name":"scenario","defaultTimeout":0,"layouts":["home"]}""")
            File(flash, "scenario/home.json").writeText("{}")
            File(flash, "$mac.modif").writeText("modification")
            started().use { s ->
                val settings = s.settings("!manuf", R.string.presale, R.string.upload_and_encrypt_scenario)
                s.pick(flash.name)
                s.pick("scenario")
                settings.dialogButton(DialogInterface.BUTTON_POSITIVE)
                assertTrue(s.until { ShadowToast.getTextOfLatestToast() == "Result of script encryption: false" })
                assertFalse(File(Constants.APP_SCENARIOS_PATH, "scenario").exists())
                settings.click(R.string.load_modification)
                s.pick(flash.name)
                s.pick("$mac.modif")
                settings.dialogButton(DialogInterface.BUTTON_POSITIVE)
                assertTrue(s.until { ShadowToast.getTextOfLatestToast() == s.app.getString(R.string.error_has_occurred) })
            }
        }
    }
}

/** A USB flash drive as the device mounts one (`/storage/udiskh_[name]`, where the file pickers find it), for the time of [job]. */
internal fun <T> usbFlash(name: String, job: (File) -> T): T {
    val flash = File("/storage/udiskh_$name")
    val storage = flash.parentFile.exists()
    flash.mkdirs()
    try {
        return job(flash)
    } finally {
        (if (storage) flash else flash.parentFile).deleteRecursively()
    }
}

/** Picks the file or folder [name] in the file picker on top. */
internal fun StartedService.pick(name: String) {
    fun View.views(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).views() } } ?: emptyList())
    val list = { runCatching { ShadowDialog.getLatestDialog().window!!.decorView.views().filterIsInstance<android.widget.ListView>().single() }.getOrNull() }
    val row = { list()?.let { rows -> (0 until rows.count).indexOfFirst { (rows.getItemAtPosition(it) as File).name == name } } ?: -1 }
    until { row() >= 0 }
    list()!!.performItemClick(null, row(), row().toLong())
    host.pump()
}

/** The base of the settings' from-start tests: the password-rule server (SERVER_SCALES_URL) is a loopback stand-in, set before each start. */
abstract class RuleServerStarts {
    private val rules = ScalesRuleServer(mapOf("remote-admin" to "Admin", "remote-service" to "Service"))

    @After
    fun stop() = rules.close()

    protected fun started(vararg settings: Pair<SettingType, Any>) = startedWith(rules, *settings)
}

/** The service started with [rules]' URL and [settings] stored where the app reads them at its start. */
internal fun startedWith(rules: ScalesRuleServer, vararg settings: Pair<SettingType, Any>): StartedService {
    store(SettingType.SERVER_SCALES_URL to rules.url(), *settings)
    return StartedService()
}

/** LaunchServiceActivity as the SETTINGS intent with [password] opens it. */
internal fun StartedService.launch(password: String): LaunchServiceActivity = Robolectric.buildActivity(
    LaunchServiceActivity::class.java,
    Intent("ru.obmenia.scales.service.SETTINGS").putExtra("password", password)
).setup().get()

/** A setting as the running service reads it. */
internal fun StartedService.setting(type: SettingType): String = runBlocking { service.commonSettingManager.get(type) }

/** The SettingsActivity that LaunchServiceActivity opens for [password], led through the items named [path]. */
fun StartedService.settings(password: String, vararg path: Int): SettingsScreen {
    launch(password)
    return SettingsScreen(this, Robolectric.buildActivity(SettingsActivity::class.java, opened(SettingsActivity::class.java)).setup().get())
        .also { it.settle(); path.forEach(it::click) }
}

/** The intent that opens [activity], once the app has started it (60 s at most); the app's other starts are passed over. */
internal fun StartedService.opened(activity: Class<*>): Intent {
    var next: Intent? = null
    until {
        if (next?.component?.className != activity.name) next = shadowOf(app).nextStartedActivity
        next?.component?.className == activity.name
    }
    assertEquals(activity.name, next?.component?.className)
    return next!!
}

/** SettingsActivity as a user sees and touches it. */
class SettingsScreen(private val s: StartedService, val activity: SettingsActivity) {
    /** The fragment the navigation host shows. */
    val shown: Fragment? get() = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
        ?.childFragmentManager?.fragments?.lastOrNull()

    private val list get() = shown?.view?.findViewById<RecyclerView>(R.id.mixed_settings_list)

    /** Waits until the shown screen is resumed and its list, if it has one, shows its rows. */
    fun settle() {
        s.until { shown?.isResumed == true && list?.childCount != 0 }
        repeat(5) { s.host.pump() }
    }

    /** The texts of each row of the shown list. */
    fun rows(): List<List<String>> = list!!.let { l -> (0 until l.childCount).map { l.getChildAt(it).texts() } }

    /** Which of [names] each row shows. */
    fun rowNames(vararg names: Int): List<Int?> = rows().map { texts -> names.firstOrNull { activity.getString(it) in texts } }

    private fun shownRow(name: Int): View? = list?.let { l -> (0 until l.childCount).map { l.getChildAt(it) } }
        ?.firstOrNull { activity.getString(name) in it.texts() }

    /** The row named [name], once the shown screen has it (a screen may stand behind its loading dialog until its items do). */
    fun row(name: Int): View {
        s.until { shownRow(name) != null }
        return shownRow(name)!!
    }

    /** Clicks the row named [name] (past the items' one-second double-tap guard) and lets the screen settle. */
    fun click(name: Int) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // a screen just opened may not show its list yet, nor a long list its rows below the screen's end
        s.until { (shownRow(name) != null).also { if (!it) list?.scrollBy(0, 200) } }
        row(name).performClick()
        settle()
    }

    /** Types [text] into the text editor that the item named [name] opens and applies it. */
    fun type(name: Int, text: String) {
        click(name)
        assertEquals(activity.getString(name), title)
        shown!!.requireView().requireViewById<TextView>(R.id.textField).text = text
        menu(R.id.action_apply)
        s.until { shown !is TextFieldFragment }
        settle()
    }

    /** Picks the option named [name] in the choice editor that a choice item opens, and applies it. */
    fun choose(name: Int) = choose(activity.getString(name))

    fun choose(text: String) {
        val options = shown!!.requireView().requireViewById<ViewGroup>(R.id.radioGroup)
        (0 until options.childCount).map { options.getChildAt(it) }.first { text in it.texts() }.performClick()
        menu(R.id.action_apply)
    }

    /** The title that the app bar shows. */
    val title: String? get() = activity.requireViewById<androidx.appcompat.widget.Toolbar>(R.id.settings_toolbar).title?.toString()

    /** The app bar's item that leaves the settings. */
    fun closeItem(): android.view.MenuItem =
        activity.requireViewById<androidx.appcompat.widget.Toolbar>(R.id.settings_toolbar).menu.findItem(R.id.action_close_settings)

    /** Presses [which] button of the dialog on top and lets the screen settle. */
    fun dialogButton(which: Int) {
        when (val dialog = ShadowDialog.getLatestDialog()) {
            is androidx.appcompat.app.AlertDialog -> dialog.getButton(which)
            else -> (dialog as android.app.AlertDialog).getButton(which)
        }.performClick()
        settle()
    }

    /** Picks [id] in the app bar's menu and lets the screen settle. */
    fun menu(id: Int) {
        assertTrue(shadowOf(activity).clickMenuItem(id))
        settle()
    }

    fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }
}
