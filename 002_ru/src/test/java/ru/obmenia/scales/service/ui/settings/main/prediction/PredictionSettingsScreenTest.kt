package ru.obmenia.scales.service.ui.settings.main.prediction

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.common.models.PredictionServiceType
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.hardware.waitFor
import ru.obmenia.scales.service.main.UserScales
import ru.obmenia.scales.service.main.predict.IPredictionServiceHolder
import ru.obmenia.scales.service.main.predict.base.IPredictionService
import ru.obmenia.scales.service.main.predict.fake.FakePredictionSettings
import ru.obmenia.scales.service.main.settings.FreshSettings
import ru.obmenia.scales.service.settings.impl.ValidatorSettingsImpl
import ru.obmenia.scales.service.ui.settings.items.impl.ItemChooseBase
import ru.obmenia.scales.service.ui.settings.items.impl.ItemSwitchBase
import ru.obmenia.scales.service.ui.settings.unused

/** The prediction settings screen over the settings store: a service type is chosen and saved with prediction off. */
@RunWith(RobolectricTestRunner::class)
class PredictionSettingsScreenTest {
    /** The prediction service holder: only its destroy is reached when prediction is turned off. */
    private class Holder : IPredictionServiceHolder by unused() {
        var destroyed = 0
        override val service: IPredictionService? = null
        override suspend fun destroy() { destroyed++ }
    }

    @Test
    fun aChosenServiceTypeIsSavedWithPredictionOff() {
        val fresh = FreshSettings()
        val holder = Holder()
        val screen = PredictionSettingsViewModel(
            fresh.manager, holder, ValidatorSettingsImpl(fresh.labelTemplates, fresh.gson), fresh.gson,
            fresh.context, UserScales(RuleSetting.Manufacturer)
        )
        waitFor { screen.getItems() != null }

        val chooser = screen.getItems()!!.first { it.name == R.string.type_prediction_service } as ItemChooseBase
        // The stored type is RETAIL_BOOT; its list has the camera settings button, FAKE's has not.
        assertTrue(screen.getItems()!!.any { it.name == R.string.retail_bot_settings })
        chooser.currentItem = chooser.items.first { it.value == PredictionServiceType.FAKE.name }
        waitFor { screen.getItems()!!.none { it.name == R.string.retail_bot_settings } }
        assertFalse((screen.getItems()!!.first { it.name == R.string.prediction_is_on } as ItemSwitchBase).checked)
        screen.save(fresh.context)
        waitFor { holder.destroyed == 1 && ShadowToast.getTextOfLatestToast() != null }

        assertFalse(runBlocking { fresh.manager.getPredictionIsOn() })
        assertEquals(FakePredictionSettings.default, runBlocking { fresh.manager.getPredictionSettings() })
        assertEquals(fresh.context.getString(R.string.save_ok), ShadowToast.getTextOfLatestToast())
    }
}
