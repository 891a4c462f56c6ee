package ru.obmenia.scales.service.ui.settings.main

import android.content.Context
import android.os.Looper
import java.time.Duration
import androidx.navigation.NavDestination
import androidx.navigation.NavHostController
import androidx.navigation.Navigator
import com.google.gson.Gson
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import ru.obmenia.CompanionHost
import ru.obmenia.scales.bitmapprinter.SupportedBarcodeType
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.hardware.printer.barcodeParser.BarcodeItemType
import ru.obmenia.scales.service.hardware.printer.labelItemDrawer.BarcodeDataCreator
import ru.obmenia.scales.service.hardware.printer.model.BarcodeItemInformation
import ru.obmenia.scales.service.hardware.printer.model.BarcodeStructure
import ru.obmenia.scales.service.main.UserScales
import ru.obmenia.scales.service.main.settings.base.IBarcodeSettingsManager
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.main.settings.base.IMonitoringSettingsManager
import ru.obmenia.scales.service.main.settings.base.IPredictionStatisticSettingsManager
import ru.obmenia.scales.service.main.predict.base.IPredictionStatisticSaver
import ru.obmenia.scales.service.main.predict.model.PredictionStatisticSettings
import ru.obmenia.scales.libPredictionDatabase.PredictionStatisticConfig
import ru.obmenia.scales.service.monitoring.Monitoring
import ru.obmenia.scales.service.monitoring.MonitoringSettings
import ru.obmenia.scales.service.monitoring.obmeniaMonitoring.models.ObmeniaMonitoringConnectionSettings
import ru.obmenia.scales.service.monitoring.obmeniaMonitoring.models.ObmeniaMonitoringSettings
import ru.obmenia.scales.service.protocols.MemorySettings
import ru.obmenia.scales.service.protocols.msp.CommandStateHandler
import ru.obmenia.scales.service.protocols.msp.ProductUpdateDateTimeManager
import ru.obmenia.scales.service.settings.base.IValidatorSettings
import ru.obmenia.scales.service.ui.settings.base.ViewModelBaseItems
import ru.obmenia.scales.service.ui.settings.items.base.ItemUI
import ru.obmenia.scales.service.ui.settings.items.base.ValidationResult
import ru.obmenia.scales.service.ui.settings.items.impl.ItemSwitchBase
import ru.obmenia.scales.service.ui.settings.items.impl.ItemTextFieldBase
import ru.obmenia.scales.service.ui.settings.main.label.barcodeStructureSelection.barcodeStructureEditor.BarcodeStructureEditorViewModel_Factory
import ru.obmenia.scales.service.ui.settings.main.label.recognitionParameters.RecognitionParametersViewModel_Factory
import ru.obmenia.scales.service.ui.settings.main.monitoring.MonitoringSettingsViewModel_Factory
import ru.obmenia.scales.service.ui.settings.main.monitoring.thingsboard.rpc.ThingsBoardRPCViewModel_Factory
import ru.obmenia.scales.service.ui.settings.main.prediction.statistic.PredictionStatisticSettingsViewModel_Factory
import ru.obmenia.stubs.servers.MonitoringServer

/** The label, remote-app and monitoring sections of the settings, through their Dagger factories. */
@RunWith(RobolectricTestRunner::class)
class LabelRemoteMonitoringScreensTest {
    private class MemoryBarcodes : IBarcodeSettingsManager by unused() {
        var structures = listOf(BarcodeStructure(1, "@{PLU:5}", SupportedBarcodeType.EAN_13), BarcodeStructure(5, "", SupportedBarcodeType.EAN_13))
        override suspend fun getBarcodeStructure() = structures
        override suspend fun setBarcodeStructure(barcodeStructure: List<BarcodeStructure>) { structures = barcodeStructure }
        override suspend fun getPrefixBarcodeWeightProduct() = "22"
    }

    @Navigator.Name("fragment")
    private class Destinations : Navigator<NavDestination>() {
        override fun createDestination() = NavDestination(this)
    }

    private val host = CompanionHost()
    private val app: Context = host.app
    private val settings = MemorySettings()
    private val user = Provider { UserScales(RuleSetting.Manufacturer) }
    private val nav = NavHostController(app).apply {
        navigatorProvider.addNavigator(Destinations())
        setGraph(R.xml.nav_graph_settings)
    }

    @After
    fun tearDown() = host.close()

    private fun idle() = repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }

    /** Runs the looper, its clock moving on (the screens wait on it), until [done] or 60 s. */
    private fun pumpUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < end) {
            host.pump()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        }
    }

    private fun ViewModelBaseItems.shown(): List<ItemUI> {
        pumpUntil { getItems() != null }
        return getItems()!!.toList()
    }

    private fun recognition(validator: IValidatorSettings) =
        RecognitionParametersViewModel_Factory.create(user, { settings }, { validator }).get()

    @Test
    fun labelSectionLeadsToRecognitionParametersWhichSavesOnlyValidValues() {
        nav.navigate(R.id.action_MainFragment_to_LabelFragment)
        nav.navigate(R.id.action_LabelFragment_to_RecognitionParametersSettingsFragment)
        assertEquals(R.id.RecognitionParametersSettingsFragment, nav.currentDestination!!.id)

        val refusing = object : IValidatorSettings by unused() {
            override suspend fun validate(settingType: SettingType, value: String) = ValidationResult.error(R.string.validation_error)
        }
        val rejected = recognition(refusing)
        (rejected.shown().first { it.name == R.string.topN } as ItemTextFieldBase).currentValue = "x"
        rejected.save(app); idle()
        assertEquals(app.getString(R.string.validation_error), ShadowToast.getTextOfLatestToast())
        assertEquals(null, settings.values[SettingType.IN_TOP_N_VALUE])

        val accepting = object : IValidatorSettings by unused() {
            override suspend fun validate(settingType: SettingType, value: String) = ValidationResult.success()
        }
        val vm = recognition(accepting)
        (vm.shown().first { it.name == R.string.topN } as ItemTextFieldBase).currentValue = "7"
        vm.save(app); idle()
        assertEquals("7", settings.values[SettingType.IN_TOP_N_VALUE])
    }

    @Test
    fun barcodeStructureEditorStoresTheEditedStructureInNumberOrder() {
        nav.navigate(R.id.action_MainFragment_to_LabelFragment)
        nav.navigate(R.id.action_LabelFragment_to_BarcodeStructureSelectionFragment)
        nav.navigate(R.id.action_BarcodeStructureSelectionFragment_to_BarcodeStructureEditorFragment)
        assertEquals(R.id.BarcodeStructureEditorFragment, nav.currentDestination!!.id)

        val barcodes = MemoryBarcodes()
        val editor = BarcodeStructureEditorViewModel_Factory.create({ barcodes }, { Gson() },
            { BarcodeDataCreator(barcodes, settings, Gson()) }).get()
        editor.init(3); idle()
        editor.onSupportedBarcodeItemClicked(0, BarcodeItemInformation(BarcodeItemType.PLU, 5)); idle()
        editor.updateBarcodeStructure(); idle()
        editor.save(app); idle()
        assertEquals(listOf(1, 3, 5), barcodes.structures.map { it.number })
        assertEquals("@{PLU:5}", barcodes.structures[1].structure)
    }

    @Test
    fun monitoringScreenStoresTheConnectionAndSwitchesOffWhenTheServerRefusesTheLogin() {
        nav.navigate(R.id.action_MainFragment_to_MonitoringSettingsFragment)
        nav.navigate(R.id.action_MonitoringSettingsFragment_to_ObmeniaMonitoringTasksSettingsFragment)
        assertEquals(R.id.ObmeniaMonitoringTasksSettingsFragment, nav.currentDestination!!.id)

        val server = MonitoringServer("secret")
        val stored = object : IMonitoringSettingsManager by unused() {
            var value: MonitoringSettings = ObmeniaMonitoringSettings(ObmeniaMonitoringConnectionSettings(), 540_000)
            override suspend fun getMonitoringSettings() = value
            override suspend fun setMonitoringSettings(monitoringSettings: MonitoringSettings) { value = monitoringSettings }
        }
        val monitoring = Monitoring(settings, Gson(), app, unused(), unused(), ProductUpdateDateTimeManager(app), unused(),
            stored, CommandStateHandler(app), CoroutineScope(Dispatchers.IO), unused(), unused())
        val screen = MonitoringSettingsViewModel_Factory.create(user, { settings }, { stored }, { monitoring }).get()
        val items = screen.shown()
        (items.first { it.name == R.string.on } as ItemSwitchBase).checked = true
        (items.first { it.name == R.string.address } as ItemTextFieldBase).currentValue = server.url()
        (items.first { it.name == R.string.access_password } as ItemTextFieldBase).currentValue = "wrong"
        (items.first { it.name == R.string.ping } as ItemTextFieldBase).currentValue = "60000"
        screen.save(app)
        pumpUntil { settings.writes.count { it.first == SettingType.MONITORING_ON } >= 2 }
        server.close()

        val connection = (stored.value as ObmeniaMonitoringSettings).connectionSettings
        assertEquals(listOf(server.url(), "wrong", 60_000L), listOf(connection.address, connection.clientSecret, stored.value.pingDuration))
        assertEquals(listOf("true", "false"), settings.writes.filter { it.first == SettingType.MONITORING_ON }.map { it.second })
    }

    @Test
    fun thingsBoardCallbacksScreenShowsAFailedSaveOnlyAsAnError() {
        val failing = object : ISettingsManager by settings {
            override suspend fun set(settingType: SettingType, value: String) { throw IllegalStateException("storage is full") }
        }
        val monitoring = Monitoring(settings, Gson(), app, unused(), unused(), ProductUpdateDateTimeManager(app), unused(),
            unused(), CommandStateHandler(app), CoroutineScope(Dispatchers.IO), unused(), unused())
        val screen = ThingsBoardRPCViewModel_Factory.create(user, { failing }, { monitoring }).get()
        screen.shown()
        screen.save(app)
        pumpUntil { ShadowToast.shownToastCount() > 0 }; idle()
        assertEquals(app.getString(R.string.validation_error), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun predictionStatisticsScreenSavesTheEditedConfigAndKeepsItOnABadNumber() {
        nav.navigate(R.id.action_MainFragment_to_PredictionGraphFragment)
        nav.navigate(R.id.action_PredictionFragment_to_PredictionStatisticSettings)
        assertEquals(R.id.PredictionStatisticSettings, nav.currentDestination!!.id)

        var reloads = 0
        val stored = object : IPredictionStatisticSettingsManager {
            var value = PredictionStatisticSettings(isOn = false, predictionStatisticConfig = PredictionStatisticConfig())
            override suspend fun getPredictionStatisticConfig() = value.copy()
            override suspend fun setPredictionStatisticConfig(config: PredictionStatisticSettings) { value = config.copy() }
        }
        val saver = object : IPredictionStatisticSaver by unused() {
            override suspend fun loadSettings() { reloads++ }
        }
        val screen = PredictionStatisticSettingsViewModel_Factory.create(user, { stored }, { saver }, { app }).get()
        val items = screen.shown()
        val days = items.first { it.name == R.string.number_of_days_for_full_prediction_statistic } as ItemTextFieldBase
        days.currentValue = "many"; idle()
        assertEquals(app.getString(R.string.error_save), ShadowToast.getTextOfLatestToast())
        (items.first { it.name == R.string.saving } as ItemSwitchBase).checked = true
        days.currentValue = "12"
        screen.save(app); idle()
        assertEquals(listOf(true, 12, 1), listOf(stored.value.isOn, stored.value.predictionStatisticConfig.numberOfDaysOfPredictions, reloads))
    }
}

private inline fun <reified T> unused(): T = java.lang.reflect.Proxy.newProxyInstance(
    T::class.java.classLoader, arrayOf(T::class.java)
) { _, m, _ -> throw UnsupportedOperationException(m.name) } as T
