package ru.obmenia.scales.service.ui.settings

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.main.UserScales
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.settings.base.IValidatorSettings
import ru.obmenia.scales.service.ui.settings.base.ViewModelBaseSimpleSettings
import ru.obmenia.scales.service.ui.settings.items.base.ItemUI
import ru.obmenia.scales.service.ui.settings.items.base.ValidationResult
import ru.obmenia.scales.service.ui.settings.items.impl.ItemSwitchBase
import ru.obmenia.scales.service.ui.settings.items.impl.settingItemSwitch

/** Settings items saved through a settings view model, and the validation that stops a save. */
@RunWith(RobolectricTestRunner::class)
class SettingsSaveTest {
    /** The settings store, in memory: the service's own store comes with the settings package. */
    private class MemorySettings : ISettingsManager by unused() {
        val values = mutableMapOf<SettingType, String>()
        override suspend fun get(settingType: SettingType) = values[settingType] ?: settingType.default
        override suspend fun set(settingType: SettingType, value: String) { values[settingType] = value }
    }

    /** Rejects any value but digits, as a port validator does. */
    private object DigitsOnly : IValidatorSettings by unused() {
        override suspend fun validate(settingType: SettingType, value: String) =
            if (value.all(Char::isDigit)) ValidationResult.success() else ValidationResult.error(R.string.validation_error)
    }

    private val settings = MemorySettings()
    private val viewModel = object : ViewModelBaseSimpleSettings(settings, DigitsOnly, UserScales(RuleSetting.Admin)) {}
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()

    private fun show(vararg items: ItemUI) {
        viewModel.setItems(arrayOf(*items))
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun save() {
        viewModel.save(context)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun changedSwitchIsSavedIntoTheSettings() {
        val switch: ItemSwitchBase = runBlocking {
            settingItemSwitch(R.string.app_name, settingsManager = settings, settingType = SettingType.CACHING_ENABLE)
        }
        show(switch)
        assertEquals(listOf<ItemUI>(switch), viewModel.getItems()!!.toList())

        switch.checked = false
        assertTrue(switch.handlerItemUI.background == R.color.changed)
        save()

        assertEquals("false", settings.values[SettingType.CACHING_ENABLE])
        assertEquals(R.color.white, switch.handlerItemUI.background)
    }

    @Test
    fun invalidValueIsNotSaved() {
        val field = runBlocking {
            viewModel.generateSettingItemTextField(R.string.app_name, settingType = SettingType.NUMBER_SCALES)
        }
        show(field)

        field.currentValue = "12a"
        save()

        assertFalse(settings.values.containsKey(SettingType.NUMBER_SCALES))
        assertEquals(context.getString(R.string.validation_error), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun itemsAboveTheUserRoleAreHidden() {
        val serial = runBlocking {
            viewModel.generateSettingItemTextField(R.string.app_name, settingType = SettingType.SERIAL_NUMBER)
        }
        val cache = runBlocking {
            settingItemSwitch(R.string.app_name, settingsManager = settings, settingType = SettingType.CACHING_ENABLE)
        }
        show(serial, cache)
        assertEquals(listOf<ItemUI>(cache), viewModel.getItems()!!.toList())
    }
}

private inline fun <reified T> unused(): T = java.lang.reflect.Proxy.newProxyInstance(
    T::class.java.classLoader, arrayOf(T::class.java)
) { _, m, _ -> throw UnsupportedOperationException(m.name) } as T
