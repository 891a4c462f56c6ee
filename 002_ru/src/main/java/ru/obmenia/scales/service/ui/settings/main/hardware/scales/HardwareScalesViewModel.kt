/*
 * Backs the scales hardware settings screen. Each setting is read once at construction into a
 * stored value and an editable copy, and save writes the copies back along with the interval and
 * the tare. The init coroutine reads the tare and builds the items. It starts two loops in
 * viewModelScope: one refreshes the shown weight every 50 ms, and the other blanks it every 100 ms
 * while monitoring is on and the holder returns no reading. Both loops run until the scope is
 * cancelled.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.scales

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.hardware.scales.base.IScalesHolder
import ru.obmenia.scales.service.main.UserScales
import ru.obmenia.scales.service.main.settings.base.IScalesSettingsManager
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.ui.settings.base.ViewModelBaseItems
import ru.obmenia.scales.service.ui.settings.items.impl.ItemSwitchBase
import ru.obmenia.scales.service.ui.settings.items.impl.ItemTextView

class HardwareScalesViewModel @Inject constructor(
    userScales: UserScales,
    scalesHolder: IScalesHolder,
    scalesSettingsManager: IScalesSettingsManager,
    val settingsManager: ISettingsManager
) : ViewModelBaseItems(userScales) {

    lateinit var itemSwitchAutoResetTareState: ItemSwitchBase
    lateinit var itemSwitchScaleState: ItemSwitchBase

    private val scaleHolder: IScalesHolder = scalesHolder
    /**
     * runBlocking blocks the constructing thread until the stored value is read, and toBoolean
     * gives true only for "true" in any letter case.
     */
    private var scaleStatusMonitoring: Boolean = runBlocking {
        settingsManager.get(SettingType.WATCHER_SCALE_STATE).toBoolean()
    }

    /**
     * Editable copy that the UI changes; save persists this one, while scaleStatusMonitoring keeps
     * the value as loaded.
     */
    var currentSettingsForMonitoringTheStateOfTheScales = scaleStatusMonitoring

    private var autoResetTare: Boolean = runBlocking {
        settingsManager.get(SettingType.AUTO_RESET_TARE).toBoolean()
    }

    var currentSettingAutoResetTare = autoResetTare

    val noWeight = "----"
    lateinit var tare: String
    var intervalForScale =
        settingsManager.getWithRunBlocking(SettingType.WAITING_INTERVAL_FOR_SCALES.toString())

    init {
        viewModelScope.launch {
            tare = scalesHolder.getTare().toString()
            initItems(scaleHolder, scalesSettingsManager)
        }
    }

    fun save(context: Context) {
        viewModelScope.launch {
            settingsManager.set(SettingType.AUTO_RESET_TARE, currentSettingAutoResetTare.toString())
            settingsManager.set(
                SettingType.WATCHER_SCALE_STATE,
                currentSettingsForMonitoringTheStateOfTheScales.toString()
            )
            settingsManager.set(SettingType.WAITING_INTERVAL_FOR_SCALES, intervalForScale)
            scaleHolder.setTare(tare.toDouble())
            Toast.makeText(context, R.string.save_ok, Toast.LENGTH_SHORT).show()
            items?.forEach { item -> item.handlerItemUI?.updateView(item) }
        }
    }

    private fun initItems(
        scalesHolder: IScalesHolder,
        scalesSettingsManager: IScalesSettingsManager
    ) {
        val itemTextViewCurrentWeight = ItemTextView(
            R.string.current_weight,
            currentValue = noWeight,
            rule = RuleSetting.Admin
        )

        viewModelScope.launch {

            tare = scalesHolder.getTare().toString()

            // Poll the scales and refresh the displayed weight
            while (this.isActive) {
                // showWeight must be exactly true; false or a null reading gives noWeight. For
                // example, a weight of 1.23456 is shown as "1.235", with the decimal separator of
                // the default locale.
                val weight =
                    if (scalesHolder.getWeightAndTare()?.showWeight == true) {
                        String.format(
                            "%.3f",
                            scalesHolder.getWeightAndTare()?.weight
                        )
                    } else noWeight
                // A null weight is rendered by String.format as the text "null", which is replaced
                // here with noWeight.
                itemTextViewCurrentWeight.currentValue = if (weight == "null") noWeight else weight
                delay(50)
            }
        }

        // A null reading from the holder counts as the scales not working.
        val scalesIsWorking: suspend () -> Boolean = {
            scalesHolder.getWeightAndTare() != null
        }

        viewModelScope.launch {
            // Re-reads the stored setting on every call, so the loop below follows the saved
            // value, not the unsaved switch state.
            val watcherScaleState = {
                runBlocking { settingsManager.get(SettingType.WATCHER_SCALE_STATE).toBoolean() }
            }

            itemSwitchScaleState = ItemSwitchBase(
                R.string.watcher_scale_state, isChecked = scaleStatusMonitoring, ruleSetting = RuleSetting.Admin
            )
            initItemsSetup(scalesHolder, this@HardwareScalesViewModel, itemTextViewCurrentWeight, scalesIsWorking, scalesSettingsManager)

            while (this.isActive) {
                if (watcherScaleState() && !scalesIsWorking()) {
                    itemTextViewCurrentWeight.currentValue = noWeight
                }
                delay(100)
            }
        }
    }
}
