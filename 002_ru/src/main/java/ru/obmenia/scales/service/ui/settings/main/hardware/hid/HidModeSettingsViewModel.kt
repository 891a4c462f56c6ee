/*
 * Backs the HID-mode hardware settings screen: it reads the saved settings and the saved on/off
 * flag synchronously at construction, edits a cloned working copy, and builds the UI items in a
 * coroutine. Two pairs of values drive the change markers: `settings` against `firstSettings`, and
 * `currentSettingsHidModeOn` against `savedSettingIsOn`. When the mode is on, `save` validates the
 * items, opens the device through `hidHolder` and, only if that succeeds, persists the settings
 * and moves the baseline. When the mode is off, `save` persists it without validation and closes
 * the device. `save` depends on `items` and `itemSwitchEnable`, which exist only after the
 * coroutine in `generateNewListSettings` has finished.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.hid

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.hardware.hidMode.IHidHolder
import ru.obmenia.scales.service.hardware.printer.labelItemDrawer.BarcodeDataCreator
import ru.obmenia.scales.service.hardware.printer.model.BarcodeStructure
import ru.obmenia.scales.service.hardware.printer.model.printable.PrintableData
import ru.obmenia.scales.service.main.UserScales
import ru.obmenia.scales.service.main.settings.base.IBarcodeSettingsManager
import ru.obmenia.scales.service.main.settings.base.IHidModeSetingsManager
import ru.obmenia.scales.service.main.settings.hardware.hidMode.HardwareSettingsHidModeHolder
import ru.obmenia.scales.service.ui.settings.items.base.ChooseItem
import ru.obmenia.scales.service.ui.settings.items.base.HandlerItemUI
import ru.obmenia.scales.service.ui.settings.items.base.ItemUI
import ru.obmenia.scales.service.ui.settings.items.base.ValidatedUI
import ru.obmenia.scales.service.ui.settings.items.impl.ItemChooseBase
import ru.obmenia.scales.service.ui.settings.items.impl.ItemSwitchBase
import ru.obmenia.scales.service.ui.settings.items.impl.SettingItemButtonAction
import ru.obmenia.scales.service.ui.settings.main.hardware.base.HardwareViewModelBase

class HidModeSettingsViewModel @Inject constructor(
    private val settingsManager: IHidModeSetingsManager,
    private val barcodeSettingsManager: IBarcodeSettingsManager,
    private val hidHolder: IHidHolder,
    private val barcodeDataCreator: BarcodeDataCreator,
    userScales: UserScales,
    context: Context,
) : HardwareViewModelBase<HardwareSettingsHidModeHolder>(userScales, context = context) {

    companion object {
        const val TAG = "HidMoodeSettingsViewModel"
    }

    // Saved settings are loaded synchronously so the screen starts from the stored state
    override var firstSettings: HardwareSettingsHidModeHolder =
        runBlocking { settingsManager.getHidModeSettings() }

    /**
     * Working copy the items edit; because it is a clone, edits never reach `firstSettings` until
     * a save copies them back.
     */
    override var settings: HardwareSettingsHidModeHolder = firstSettings.clone()
    /**
     * Assigned only inside the coroutine in `generateNewListSettings`, so any read before that
     * coroutine runs throws `UninitializedPropertyAccessException`.
     */
    private lateinit var barcodeStructureList: List<BarcodeStructure>

    /**
     * Persisted on/off state; the switch's change marker compares it with
     * `currentSettingsHidModeOn`.
     */
    var savedSettingIsOn: Boolean = runBlocking { settingsManager.getHidModeIsOn() }
    internal var currentSettingsHidModeOn: Boolean = savedSettingIsOn
    internal val currentSettings: HardwareSettingsHidModeHolder
        get() = settings

    /**
     * This runs after the property initializers above, so the settings and flags are already
     * loaded, but the items themselves are built later in a launched coroutine.
     */
    init {
        generateNewListSettings()
    }

    /**
     * Set in `generateNewListSettings`; `save` unchecks it when the device fails to open.
     */
    internal lateinit var itemSwitchEnable: ItemSwitchBase

    fun save(context: Context) {
        viewModelScope.launch(Dispatchers.Default) {
            LoggerApp.debug(TAG, "save HidMode settings, device is on: $currentSettings")

            // Validation applies only when the mode is being turned on; the off path saves
            // whatever is in the fields.
            if (currentSettingsHidModeOn) {
                var valid = true
                // Every validated item is checked rather than stopping at the first failure, so
                // each invalid field shows its own error.
                items!!.filterIsInstance<ValidatedUI>()
                    .forEach { setUi ->
                        val result = setUi.validate()
                        if (!result.success) {
                            valid = false
                            setUi.handlerItemUI?.errorRes = result.error
                            withContext(Dispatchers.Main) { setUi.updateView() }
                        }
                    }
                LoggerApp.debug(TAG, "settings is validated: $valid")

                // On any failure nothing is persisted and the device is not touched.
                if (!valid) {
                    withContext(Dispatchers.Main) {
                        Toast.makeText(
                            context,
                            R.string.validation_error,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    return@launch
                }

                // Turns HID mode off when the device could not be opened
                val noGoodAction: suspend () -> Unit = {
                    currentSettingsHidModeOn = false
                    settingsManager.setHidModeIsOn(false)
                    savedSettingIsOn = false
                    itemSwitchEnable.checked = false
                }

                // The device is opened with the unsaved working copy. On failure the on flag is
                // stored as false and the switch is unchecked, while the settings and
                // `firstSettings` are left unchanged.
                if (!hidHolder.open(currentSettings)) {
                    withContext(Dispatchers.Main) {
                        // This runs on Main because it changes the switch item's state.
                        noGoodAction()
                        Toast.makeText(
                            context,
                            R.string.error_initialization_device_it_is_off_auto,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } else {
                    // Settings are persisted only after a successful open, and `firstSettings` is
                    // re-cloned so that later edits to `settings` do not change the new baseline.
                    settingsManager.setHidModeSetting(settings)
                    settingsManager.setHidModeIsOn(true)
                    savedSettingIsOn = true
                    firstSettings = settings.clone()

                    withContext(Dispatchers.Main) {
                        Toast.makeText(context, R.string.save_ok, Toast.LENGTH_SHORT).show()
                    }
                }
                // Refreshing every item redraws the change markers against the new baseline and
                // redraws the switch after a failed open.
                withContext(Dispatchers.Main) { items!!.forEach { setUi -> setUi.updateView() } }
            } else {
                settingsManager.setHidModeIsOn(false)
                savedSettingIsOn = false
                settingsManager.setHidModeSetting(currentSettings)
                // Here the baseline is re-read from the manager instead of being cloned from
                // `settings`.
                firstSettings = settingsManager.getHidModeSettings()
                withContext(Dispatchers.Main) { items?.forEach { x -> x.updateView() } }

                // The close runs in a separate coroutine that nothing waits for, so the success
                // toast does not depend on it finishing.
                viewModelScope.launch { hidHolder.close() }

                withContext(Dispatchers.Main) {
                    Toast.makeText(context, R.string.save_ok, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * Rebuilds the whole item list asynchronously; `items` is replaced only at the end, after
     * every item has been created.
     */
    override fun generateNewListSettings() {
        viewModelScope.launch {
            itemSwitchEnable = ItemSwitchBase(
                R.string.hid_mode_on,
                isChecked = currentSettingsHidModeOn,
                handlerItemUI = HandlerItemUI({
                    // Marks the switch as changed while its state differs from the persisted flag.
                    currentSettingsHidModeOn != savedSettingIsOn
                }),
                onChangeListener = {
                    currentSettingsHidModeOn = it
                },
                ruleSetting = RuleSetting.Service
            )

            barcodeStructureList = barcodeSettingsManager.getBarcodeStructure()
            // Each structure becomes a choice whose value is its number as text, labelled for
            // example "3: <structure>".
            val list = barcodeStructureList.map { barcodeStructure ->
                ChooseItem(
                    barcodeStructure.number.toString(),
                    "${barcodeStructure.number}: ${barcodeStructure.structure}"
                )
            }
            // When `hardwareHidModeSettings` is null, structure 1 is preselected.
            val number =
                currentSettings.hardwareHidModeSettings?.barcodeStructureNumber ?: 1
            // The match is by number; a stored number of 3 selects the choice with value "3". If
            // no structure matches, the result is null.
            val selectedItem = list.find { item -> item.value.toString().toIntOrNull() == number }

            val structureNumberItem = ItemChooseBase(
                R.string.barcode_structure,
                items = list,
                onChangeCurrentItemListener = { old, value ->
                    val intValue = value.value.toString().toIntOrNull()
                    if (intValue != null && intValue > 0) {
                        currentSettings.hardwareHidModeSettings
                            ?.barcodeStructureNumber = intValue
                    } else {
                        currentSettings.hardwareHidModeSettings
                            ?.barcodeStructureNumber = 1
                    }
                },
                currentItem = selectedItem,
                ruleSetting = RuleSetting.Admin,
                handlerItemUI = HandlerItemUI({
                    // Marks the chooser as changed against the saved baseline, not against the
                    // last selection.
                    currentSettings.hardwareHidModeSettings?.barcodeStructureNumber !=
                            firstSettings.hardwareHidModeSettings?.barcodeStructureNumber
                })
            )

            val buttonTest = SettingItemButtonAction(
                R.string.test,
                {
                    // The test uses `firstSettings`, so unsaved edits are ignored; a null
                    // `hardwareHidModeSettings` produces the error toast instead.
                    firstSettings.hardwareHidModeSettings?.let {
                        val number = it.barcodeStructureNumber
                        viewModelScope.launch {
                            withContext(Dispatchers.Main) {
                                Toast.makeText(
                                    context,
                                    "Hardware testing is performed only with saved data.",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }

                            // A barcode is built for the test product with the saved structure
                            // number, and only its `barcode` field is sent.
                            val barcodeData =
                                barcodeDataCreator
                                    .getBarcodeDataAtStructureNumber(number, PrintableData.getTestProduct())
                            // Unlike `save`, this opens the holder without passing any settings,
                            // and only when it is not already open.
                            if (!hidHolder.isOpened){
                                hidHolder.open()
                            }
                            hidHolder.send(barcodeData.barcode)
                        }
                    } ?: viewModelScope.launch {
                        withContext(Dispatchers.Main) {
                            Toast.makeText(
                                context,
                                context.getString(R.string.error_incorrect_barcode_structure),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                },
                rule = RuleSetting.Admin
            )

            // The connection items from the base class sit between the switch and the structure
            // chooser, and this order is the display order.
            val newItems = arrayOf<ItemUI>(
                itemSwitchEnable,
                *generateListConnectionSettings(),
                structureNumberItem,
                buttonTest
            )

            newItems.forEach { x -> x.updateView() }
            items = newItems
        }
    }
}
