package ru.obmenia.scales.service.ui.settings

import android.os.Looper
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.hardware.customerDisplay.ICustomerDisplayHolder
import ru.obmenia.scales.service.main.UserScales
import ru.obmenia.scales.service.main.settings.FreshSettings
import ru.obmenia.scales.service.ui.settings.base.ViewModelBaseItems
import ru.obmenia.scales.service.ui.settings.items.base.ItemUI
import ru.obmenia.scales.service.ui.settings.items.impl.ItemTextFieldBase
import ru.obmenia.scales.service.ui.settings.main.hardware.customerDisplay.editTopLine.EditTopLineViewModel_Factory

/** The hardware screens' view models, built by their Dagger factories over SettingsManagerImpl on a fresh database. */
@RunWith(RobolectricTestRunner::class)
class HardwareScreensTest {
    private val fresh = FreshSettings()
    private val context = fresh.context
    private val db = fresh.db
    private val manager = fresh.manager
    private val user = javax.inject.Provider { UserScales(RuleSetting.Manufacturer) }

    @After
    fun close() = db.close()

    /** Runs the main looper until [done] holds (the screens save on other dispatchers). */
    private fun until(done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return
            Thread.sleep(20)
        }
    }

    private fun ViewModelBaseItems.shown(name: Int): ItemUI {
        until { getItems() != null }
        return getItems()!!.first { it.name == name }
    }

    @Test
    fun topLineOfACustomerDisplayThatIsOffIsNotSaved() {
        val stored = runBlocking { manager.getCustomerDisplaySettings() }.customerDisplaySettings.topLineText
        val topLine = EditTopLineViewModel_Factory.create(
            { manager }, { java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ICustomerDisplayHolder::class.java)) { _, m, _ -> throw UnsupportedOperationException(m.name) } as ICustomerDisplayHolder },
            user, { context }
        ).get()
        (topLine.shown(R.string.text) as ItemTextFieldBase).currentValue = "$stored!"
        topLine.save(context)

        until { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(context.getString(R.string.customer_display_is_off), ShadowToast.getTextOfLatestToast())
        assertEquals(stored, runBlocking { manager.getCustomerDisplaySettings() }.customerDisplaySettings.topLineText)
    }
}
