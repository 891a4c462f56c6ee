package ru.obmenia.scales.service.ui

import android.app.Activity
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.IUsbSerialReader
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.media.AudioManager
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import ru.obmenia.scales.common.AppScenarioInfo
import ru.obmenia.scales.common.Constants
import ru.obmenia.scales.common.ui.ProgressBarActivity
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.StartedService
import ru.obmenia.scales.service.app.ApplicationService
import ru.obmenia.scales.service.hardware.connection.usb.DeviceInfo
import ru.obmenia.scales.service.ui.settings.items.details.view.SettingChooseContainer
import ru.obmenia.scales.service.ui.settings.main.interface_.advertisement.AdvertisementContentManagerFragment
import ru.obmenia.scales.service.ui.settings.main.interface_.editorScenarios.CopyScenariosDialogFragment

/**
 * The Interface section (scenario choice and editor, image-format priority, advertisement content and sound),
 * the Info section and the USB devices screen, from the service's start through the settings'
 * navigation; what they save is read back by the service or found where the app keeps it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ApplicationService::class, qualifiers = "w800dp-h1280dp")
class InterfaceFromStartTest {
    private val scenarios get() = File(Constants.APP_SCENARIOS_PATH)

    /**
     * The bundled scenario as the app's start installs it on a device. Robolectric's AssetManager.list
     * names a folder's nested files by their paths (Android lists one level), so the app's own copy
     * makes a folder of each file here; the files are put where that copy puts them on a device.
     */
    private fun StartedService.defaultScenario() {
        assertTrue(until { File(scenarios, "obmenia/home.json").exists() })
        app.assets.list("Scenarios")!!.forEach { name ->
            File(scenarios, name).apply { deleteRecursively(); writeBytes(app.assets.open("Scenarios/$name").use { it.readBytes() }) }
        }
    }

    /** The Interface section's scenario editor, opened as the manufacturer. */
    private fun StartedService.editor(): Pair<SettingsScreen, View> {
        defaultScenario()
        val settings = settings("!manuf", R.string.interface_, R.string.editing_scenarios)
        return settings to settings.shown!!.requireView()
    }

    /** Picks the option showing [text] in the choice editor, and applies it. */
    private fun SettingsScreen.choose(s: StartedService, text: String) = with(this) {
        val options = shown!!.requireView().requireViewById<ViewGroup>(R.id.radioGroup)
        val rows = (0 until options.childCount).map { options.getChildAt(it) }
        rows.first { it.texts().any { shown -> text in shown } }.performClick()
        menu(R.id.action_apply)
    }

    @Test
    fun scenarioEditorCopiesTheDefaultScenarioAndTheInterfaceChoosesTheCopy() = StartedService().use { s ->
        val (settings, editor) = s.editor()
        assertTrue(s.until { (editor.requireViewById<Spinner>(R.id.spinner_scenarios).adapter?.count ?: 0) > 0 })
        editor.requireViewById<View>(R.id.btn_copy_scenarios).performClick()
        settings.settle()
        val copy = settings.shown!!.childFragmentManager.fragments.filterIsInstance<CopyScenariosDialogFragment>().single().requireView()
        copy.requireViewById<TextView>(R.id.et_scenarioName).text = "Shop"
        copy.requireViewById<TextView>(R.id.et_scenarioFileName).text = "shop"
        copy.requireViewById<View>(R.id.button_copy).performClick()
        assertTrue(s.until { runCatching { Gson().fromJson(File(scenarios, "shop/settings.json").readText(), AppScenarioInfo::class.java).name == "Shop" }.getOrDefault(false) })
        assertTrue(File(scenarios, "shop/home.json").exists())

        settings.activity.onBackPressedDispatcher.onBackPressed()
        settings.settle()
        settings.click(R.string.scenario_user_interface)
        settings.choose(s, "Shop")
        settings.menu(R.id.action_save)
        assertTrue(s.until { s.query("scales/scenario").body.contains("shop") })
    }

    @Test
    fun scenarioEditorSavesTheEditedScenarioAndDeletesIt() = StartedService().use { s ->
        s.defaultScenario()
        File(scenarios, "obmenia").copyRecursively(File(scenarios, "deli"), overwrite = true) // a scenario loaded onto the device
        val (settings, editor) = s.editor()
        val spinner = editor.requireViewById<Spinner>(R.id.spinner_scenarios)
        fun deli() = (0 until (spinner.adapter?.count ?: 0)).firstOrNull { "deli" in spinner.adapter.getItem(it).toString() }
        assertTrue(s.until { deli() != null })
        spinner.setSelection(deli()!!)
        settings.settle()
        assertTrue(s.until { editor.requireViewById<View>(R.id.btn_download_scenarios).visibility == View.VISIBLE })
        editor.requireViewById<TextView>(R.id.et_default_timeout).text = "5000"
        editor.requireViewById<View>(R.id.btn_download_scenarios).performClick()
        assertTrue(s.until { Gson().fromJson(File(scenarios, "deli/settings.json").readText(), AppScenarioInfo::class.java).defaultTimeout == 5000L })

        editor.requireViewById<View>(R.id.btn_delete_scenarios).performClick()
        settings.settle()
        ShadowDialog.getShownDialogs().filterIsInstance<android.app.AlertDialog>().last().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(s.until { !File(scenarios, "deli").exists() && deli() == null }) // a folder with files: removed by root's rm
    }

    @Test
    fun imageFormatPriorityChosenOnItsScreenIsTheOneTheServiceAnswers() = StartedService().use { s ->
        val settings = s.settings("!manuf", R.string.interface_, R.string.image_extension_priority)
        val first = settings.shown!!.requireView().requireViewById<Spinner>(R.id.spinner1)
        assertTrue(s.until { first.adapter?.count == 4 })
        first.setSelection(2) // png first
        assertTrue(s.until { s.query("scales/image_extension_priority").body == "png/jpeg/jpg/bmp" })
        settings.activity.onBackPressedDispatcher.onBackPressed()
        settings.settle()
        assertTrue(s.until { with(settings) { "png/jpeg/jpg/bmp" in settings.row(R.string.image_extension_priority).texts() } })
    }

    @Test
    fun advertisementContentListsItsFolderAddsAPictureFromTheGalleryAndDeletesOne() = StartedService().use { s ->
        val gallery = ComponentName("com.android.gallery", "Gallery")
        shadowOf(s.app.packageManager).apply {
            addActivityIfNotPresent(gallery)
            addIntentFilterForActivity(gallery, IntentFilter(Intent.ACTION_PICK, "*/*").apply { addCategory(Intent.CATEGORY_DEFAULT) })
        }
        val picture = File.createTempFile("promo", ".png").apply { deleteOnExit(); writeBytes(ByteArray(16) { it.toByte() }) }
        val folder = File(Constants.APP_ADVERTISEMENTS_FILES_PATH).apply { mkdirs() }
        val put = listOf("banner.png", "clip.mp4").map { File(folder, it).apply { writeBytes(ByteArray(8)) } }
        val before = folder.list().orEmpty().toSet()
        val settings = s.settings("!manuf", R.string.interface_, R.string.advertising_content_settings, R.string.advertisement_content_management)
        val fragment = settings.activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments
            .filterIsInstance<AdvertisementContentManagerFragment>().single()
        val content = fragment.requireView()
        // the folder's files are shown, not the loading dialog
        assertTrue(s.until { fragment.loadingDialog == null && content.visibility == View.VISIBLE })
        val list = content.requireViewById<RecyclerView>(R.id.recyclerViewAdvertisementContent)
        fun rows(): List<View> {
            list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 800, 1000)
            return (0 until list.childCount).map { list.getChildAt(it) }
        }
        assertTrue(s.until { put.all { file -> rows().any { with(settings) { file.name in it.texts() } } } })

        content.requireViewById<View>(R.id.fabAddContent).performClick()
        val sources = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        shadowOf(sources).clickOnItem(0) // from the gallery
        val pick = generateSequence { shadowOf(settings.activity).nextStartedActivityForResult?.intent }.first { it.action == Intent.ACTION_PICK }
        shadowOf(settings.activity).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        assertTrue(s.until { (folder.listFiles().orEmpty().filter { it.name !in before }).singleOrNull()?.readBytes()?.contentEquals(picture.readBytes()) == true })
        assertTrue(s.until { list.adapter?.itemCount == before.size + 1 })

        rows().first { with(settings) { put[0].name in it.texts() } }.requireViewById<View>(R.id.buttonDelete).performClick()
        settings.dialogButton(DialogInterface.BUTTON_POSITIVE)
        assertTrue(s.until { !put[0].exists() && put[1].exists() && list.adapter?.itemCount == before.size })
        assertTrue(rows().none { with(settings) { put[0].name in it.texts() } })
        assertTrue(put[1].delete())
    }

    @Test
    fun infoShowsTheSerialNumberVersionAndCalibrationsAndUpdatesTheServiceFromAUsbFlash() = StartedService().use { s ->
        kotlinx.coroutines.runBlocking { s.service.commonSettingManager.set(SettingType.SERIAL_NUMBER, "SN-5") }
        val settings = s.settings("!manuf", R.string.info_about_device)
        fun value(name: Int) = with(settings) { settings.row(name).texts() } - s.app.getString(name)
        assertTrue(value(R.string.serial_number).contains("SN-5"))
        val version = s.app.packageManager.getPackageInfo(s.app.packageName, 0).versionName!!
        assertTrue(value(R.string.version_back_application).any { it.startsWith(version) })
        assertTrue(value(R.string.calibrations_count).contains(s.setting(SettingType.CALIBRATIONS_COUNT)))

        settings.click(R.string.update_software)
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(s.until { ShadowToast.getTextOfLatestToast() == s.app.getString(R.string.need_choose_place_inner_usb_flash) })

        val flash = File("/storage/udiskh_apk") // where the picker finds the device's USB flashes
        val storage = flash.parentFile.exists()
        try {
            // a newer release of the service: the build's resource package, which holds the app's manifest
            val build = java.util.Properties().apply { load(InterfaceFromStartTest::class.java.classLoader.getResourceAsStream("com/android/tools/test_config.properties")) }
            val apk = File(build.getProperty("android_resource_apk")).copyTo(File(flash, "service-99.0-release.apk"))
            settings.click(R.string.update_software)
            val picker = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
            val files = generateSequence(listOf(picker.window!!.decorView)) { views -> views.flatMap { (it as? ViewGroup)?.children.orEmpty() }.ifEmpty { null } }
                .flatten().filterIsInstance<ListView>().first()
            listOf(flash.name, apk.name).forEach { name -> // the flash's folder opens, the file is chosen
                fun row() = (0 until files.count).indexOfFirst { (files.getItemAtPosition(it) as File).name == name }
                assertTrue(s.until { row() >= 0 })
                files.performItemClick(null, row(), row().toLong())
            }
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            // the service is installed by the launcher's installer screen
            val install = s.opened(ProgressBarActivity::class.java)
            assertEquals("ru.obmenia.scales.launcher", install.component!!.packageName)
            assertEquals(apk.path, install.getStringExtra("apkPath"))
        } finally {
            (if (storage) flash else flash.parentFile).deleteRecursively()
        }
    }

    @Test
    fun usbDevicesScreenKeepsTheChosenDeviceInTheSystemsUsbListAndReadsItBack() = StartedService().use { s ->
        val device = usbSerialAdapter()
        val usb = shadowOf(s.app.getSystemService(UsbManager::class.java)).apply { addOrUpdateUsbDevice(device, true) }
        val settings = s.settings("!manuf", R.string.title_hardware, R.string.usb_manage, R.string.usb_manage_connection)
        settings.choose(s, "067b:2303")
        settings.menu(R.id.action_save)
        assertTrue(s.until { ShadowToast.getTextOfLatestToast() == s.app.getString(R.string.save_ok) })
        usb.removeUsbDevice(device) // detached: the screen lists it from the system's list of permitted devices
        settings.activity.onBackPressedDispatcher.onBackPressed()
        settings.settle()
        settings.click(R.string.usb_manage)
        settings.click(R.string.usb_manage_connection)
        val chosen = settings.shown!!.requireView().requireViewById<SettingChooseContainer>(R.id.radioGroup).currentItems
        assertEquals(listOf("PL-1"), chosen.map { (it.value as DeviceInfo).serialNumber })
    }

    @Test
    fun advertisementSoundIsSetOnTheSeekBarEditor() = StartedService().use { s ->
        val settings = s.settings("!manuf", R.string.interface_, R.string.advertising_content_settings, R.string.device_sound)
        assertEquals(s.app.getString(R.string.device_sound), settings.title)
        val bar = settings.shown!!.requireView().requireViewById<SeekBar>(R.id.seek_bar)
        assertEquals(15, bar.max)
        bar.progress = 7
        settings.menu(R.id.action_apply)
        val audio = s.app.getSystemService(AudioManager::class.java)!!
        assertTrue(s.until { s.setting(SettingType.DEVICE_SOUND) == "7" && audio.getStreamVolume(AudioManager.STREAM_MUSIC) == 7 })
    }
}

/** A USB-serial adapter (Prolific PL2303, 067b:2303) as Android describes an attached one. */
internal fun usbSerialAdapter(): UsbDevice = UsbDevice.Builder("/dev/bus/usb/001/003", 0x067b, 0x2303, 0, 0, 0, "Prolific", "PL2303", "1.0",
    arrayOf(), "PL-1", false, false, false, false, false).build(object : IUsbSerialReader.Stub() {
    override fun getSerial(packageName: String?) = "PL-1"
})
