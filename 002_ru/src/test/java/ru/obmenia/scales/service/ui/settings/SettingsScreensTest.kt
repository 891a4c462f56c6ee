package ru.obmenia.scales.service.ui.settings

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.View
import java.time.Duration
import androidx.navigation.NavDestination
import androidx.navigation.NavHostController
import androidx.navigation.Navigation
import androidx.navigation.Navigator
import androidx.test.core.app.ApplicationProvider
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.common.util.network.NetworkRebooter
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.hardware.connection.network.NetworkRebooterHolder
import ru.obmenia.scales.service.main.UserScales
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.MemorySettings
import ru.obmenia.scales.service.settings.base.IValidatorSettings
import ru.obmenia.scales.service.ui.settings.base.ViewModelBaseItems
import ru.obmenia.scales.service.ui.settings.items.base.ButtonItemUI
import ru.obmenia.scales.service.ui.settings.items.base.ItemUI
import ru.obmenia.scales.service.ui.settings.items.base.ValidationResult
import ru.obmenia.scales.service.ui.settings.items.impl.ItemSwitchBase
import ru.obmenia.scales.service.ui.settings.items.impl.ItemTextFieldBase
import ru.obmenia.scales.service.ui.settings.main.hardware.scales.driver.gravitationalAcceleration.calculateByParameters.CalculateByParametersViewModel_Factory
import ru.obmenia.scales.service.ui.settings.main.network.NetworkViewModel_Factory
import ru.obmenia.scales.service.ui.settings.main.network.reboot.RebootViewModel_Factory
import ru.obmenia.scales.service.ui.settings.main.protocol.ProtocolSettingsViewModel_Factory
import ru.obmenia.scales.service.ui.settings.main.protocol.msp.MSPSettingsViewModel_Factory

/**
 * The settings sections' view models, built by their Dagger factories, over the settings
 * navigation graph that SettingsActivity hosts. (The screens' layouts bind through
 * DataBinderMapperImpl, which waits on the view models of other areas.)
 */
@RunWith(RobolectricTestRunner::class)
class SettingsScreensTest {
    private object AcceptAll : IValidatorSettings by unused() {
        override suspend fun validate(settingType: SettingType, value: String) = ValidationResult.success()
    }

    /** Stands for the fragment navigator: it only records where the graph leads. */
    @Navigator.Name("fragment")
    private class Destinations : Navigator<NavDestination>() {
        override fun createDestination() = NavDestination(this)
    }

    private val app = ApplicationProvider.getApplicationContext<Context>()
    private val settings = MemorySettings()
    private val user = Provider { UserScales(RuleSetting.Manufacturer) }
    private val settingsProvider = Provider<ISettingsManager> { settings }
    private val validators = Provider<IValidatorSettings> { AcceptAll }
    private val nav = NavHostController(app).apply {
        navigatorProvider.addNavigator(Destinations())
        setGraph(R.xml.nav_graph_settings)
    }
    private val activity = Robolectric.setupActivity(Activity::class.java)
    private val view = View(activity).also { Navigation.setViewNavController(it, nav) }

    private fun idle() = repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }

    private fun ViewModelBaseItems.shown(): List<ItemUI> { idle(); return getItems()!!.toList() }

    private fun ViewModelBaseItems.click(name: Int) {
        // past the items' double-tap guard (one second)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        (shown().first { it.name == name } as ButtonItemUI).btnClick(view)
        idle()
    }

    @Test
    fun protocolSectionLeadsToMspWithTheSavedPort() {
        settings.values[SettingType.OBMENIA_PORT_UDP] = "5055"
        nav.navigate(R.id.action_MainFragment_to_ProtocolFragment)
        val protocols = ProtocolSettingsViewModel_Factory.create(user).get()
        assertEquals(listOf(R.string.obmenia, R.string.pos2), protocols.shown().map { it.name })

        protocols.click(R.string.obmenia)
        assertEquals(R.id.ShtrihProtocolFragment, nav.currentDestination!!.id)
        val msp = MSPSettingsViewModel_Factory.create(settingsProvider, settingsProvider, user, validators) { app }.get()
        assertEquals("5055", (msp.shown().first { it.name == R.string.port } as ItemTextFieldBase).currentValue)

        val mspOn = msp.shown().first { it.name == R.string.obmenia_start } as ItemSwitchBase
        mspOn.checked = !mspOn.checked
        assertEquals(R.color.changed, mspOn.handlerItemUI.background)
        msp.save(app); idle()
        assertEquals(mspOn.checked.toString(), settings.values[SettingType.PROTOCOL_OBMENIA])
        assertEquals(R.color.white, mspOn.handlerItemUI.background)
    }

    @Test
    fun networkRebootTimerRefusesANegativeValueAndSavesAValidOne() {
        nav.navigate(R.id.action_MainFragment_to_NetworkGraphFragment)
        NetworkViewModel_Factory.create(user).get().click(R.string.reboot_parameters)
        assertEquals(R.id.RebootSettingsFragment, nav.currentDestination!!.id)

        val reboot = RebootViewModel_Factory.create(user, { app }, settingsProvider, validators) {
            NetworkRebooterHolder(app, NetworkRebooter(app, CoroutineScope(Dispatchers.Default)), settings)
        }.get()
        val timer = reboot.shown().first { it.name == R.string.timer } as ItemTextFieldBase
        timer.currentValue = "-1"
        reboot.save(app); idle()
        assertEquals(app.getString(R.string.validation_error), ShadowToast.getTextOfLatestToast())
        assertEquals(null, settings.values[SettingType.NETWORK_ADAPTER_REBOOT_TIMEOUT])

        timer.currentValue = "15"
        reboot.save(app); idle()
        assertEquals("15", settings.values[SettingType.NETWORK_ADAPTER_REBOOT_TIMEOUT])
    }

    @Test
    fun itemsAboveTheUserRoleAreHidden() {
        val network = NetworkViewModel_Factory.create { UserScales(RuleSetting.Admin) }.get()
        assertEquals(listOf(R.string.current_network_connection_settings, R.string.wifi, R.string.ethernet),
            network.shown().map { it.name })
    }

    @Test
    fun gravityFromAltitudeAndLatitudeNeedsBoth() {
        val calculator = CalculateByParametersViewModel_Factory.create(settingsProvider, user, validators).get()
        val (altitude, latitude) = calculator.shown().map { it as ItemTextFieldBase }
        altitude.currentValue = "150"
        assertEquals(null, calculator.calculateGravitationalAcceleration(app))
        assertEquals(app.getString(R.string.validation_error), ShadowToast.getTextOfLatestToast())

        latitude.currentValue = "55.75"
        assertEquals(9_815_250.0, calculator.calculateGravitationalAcceleration(app)!!, 50.0)
    }
}

internal inline fun <reified T> unused(): T = java.lang.reflect.Proxy.newProxyInstance(
    T::class.java.classLoader, arrayOf(T::class.java)
) { _, m, _ -> throw UnsupportedOperationException(m.name) } as T
