/*
 * Backs the reboot settings screen by loading the stored reboot settings once at construction and
 * keeping an editable copy in currentSettings. Each time the on-switch or the schedule type
 * changes, it rebuilds the item array so that only the editor for the chosen schedule type is
 * shown. Each item's HandlerItemUI compares the edited value with the last saved one to flag
 * unsaved changes. save checks the edit, writes it through the settings manager and reads it back
 * as the new baseline. It then schedules or cancels the reboot alarm to match.
 */
package ru.obmenia.scales.service.ui.settings.main.common.reboot

import android.content.Context
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.main.ScalesRebootManager
import ru.obmenia.scales.service.main.UserScales
import ru.obmenia.scales.service.main.settings.IScalesRebootSettingsManager
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.settings.base.IValidatorSettings
import ru.obmenia.scales.service.ui.settings.base.ViewModelBaseSimpleSettings
import ru.obmenia.scales.service.ui.settings.items.base.ChooseItem
import ru.obmenia.scales.service.ui.settings.items.base.HandlerItemUI
import ru.obmenia.scales.service.ui.settings.items.impl.ItemChooseBase
import ru.obmenia.scales.service.ui.settings.items.impl.ItemSwitchBase

/**
 * Every item this view model builds carries RuleSetting.Admin.
 */
class ScalesRebootSettingsViewModel @Inject constructor(
    settingsManager: ISettingsManager,
    private val scalesRebootSettingsManager: IScalesRebootSettingsManager,
    private val scalesRebootManager: ScalesRebootManager,
    val context: Context,
    userScales: UserScales,
    val validatorSettings: IValidatorSettings,
) : ViewModelBaseSimpleSettings(settingsManager, validatorSettings, userScales) {
    companion object {
        private const val TAG = "ScalesRebootSettingsViewModel"
    }

    /**
     * Baseline as last read from the settings manager, replaced after each successful save.
     */
    lateinit var firstSetting: ScalesRebootSettings
    /**
     * Kept apart from firstSetting because currentSettings starts as the same instance and the
     * switch writes rebootOn into it in place, so firstSetting.rebootOn would follow every edit
     * until a copy() splits the two objects.
     */
    var savedSettingIsOn: Boolean = false

    /**
     * Working copy: the switch mutates it in place, while the choosers replace it with copy().
     */
    lateinit var currentSettings: ScalesRebootSettings
    /**
     * Snapshot of the saved daily times as ChooseItems, compared by value in the daily handler.
     */
    lateinit var savedDailyRebootTimeList: List<ChooseItem>

    init {
        generateListSettings()
        // Blocks the constructing thread until the settings are read, because the property
        // initializers below read firstSetting and currentSettings as soon as this block ends.
        runBlocking {
            firstSetting = scalesRebootSettingsManager.getScalesRebootSettings()
            savedSettingIsOn = firstSetting.rebootOn
            currentSettings = firstSetting
            savedDailyRebootTimeList = currentSettings.dailyRebootTimeList.map {
                ChooseItem(it)
            }
        }
    }

    /**
     * Intervals 1 to 24 as strings; a stored interval is matched by its string form, e.g. 6
     * selects "6", and a value outside this range leaves nothing selected.
     */
    private val intervalByHoursList = listOf(
        ChooseItem("1"), ChooseItem("2"), ChooseItem("3"), ChooseItem("4"),
        ChooseItem("5"), ChooseItem("6"), ChooseItem("7"), ChooseItem("8"),
        ChooseItem("9"), ChooseItem("10"), ChooseItem("11"), ChooseItem("12"),
        ChooseItem("13"), ChooseItem("14"), ChooseItem("15"), ChooseItem("16"),
        ChooseItem("17"), ChooseItem("18"), ChooseItem("19"), ChooseItem("20"),
        ChooseItem("21"), ChooseItem("22"), ChooseItem("23"), ChooseItem("24"),
    )

    /**
     * Daily times are stored as these exact strings, with "00:00" listed last.
     */
    private val dailyRebootTimeList = listOf(
        ChooseItem("01:00"), ChooseItem("02:00"), ChooseItem("03:00"), ChooseItem("04:00"),
        ChooseItem("05:00"), ChooseItem("06:00"), ChooseItem("07:00"), ChooseItem("08:00"),
        ChooseItem("09:00"), ChooseItem("10:00"), ChooseItem("11:00"), ChooseItem("12:00"),
        ChooseItem("13:00"), ChooseItem("14:00"), ChooseItem("15:00"), ChooseItem("16:00"),
        ChooseItem("17:00"), ChooseItem("18:00"), ChooseItem("19:00"), ChooseItem("20:00"),
        ChooseItem("21:00"), ChooseItem("22:00"), ChooseItem("23:00"), ChooseItem("00:00"),
    )

    /**
     * Each entry's value is the type code as a string and its label is the resource string, so the
     * chooser's value can be parsed back to the code.
     */
    private val rebootScheduleTypeList = RebootScheduleType.values().map {
        ChooseItem(
            it.code.toString(),
            context.getString(it.resourceId),
        )
    }

    /**
     * Toggling writes straight into currentSettings and rebuilds the list; the shown state starts
     * from the loaded value.
     */
    private val itemSwitchEnableReboot: ItemSwitchBase = ItemSwitchBase(
        name = R.string.reboot_on,
        isChecked = firstSetting.rebootOn,
        ruleSetting = RuleSetting.Admin,
        handlerItemUI = HandlerItemUI({ currentSettings.rebootOn != savedSettingIsOn }),
        onChangeListener = {
            currentSettings.rebootOn = it
            generateListSettings()
        }
    )

    /**
     * The selected value string is turned back into an Int code and stored through copy(), then
     * the list is rebuilt so the editor for the new type appears.
     */
    private val chooseScheduleType = ItemChooseBase(
        name = R.string.reboot_schedule_type,
        shortDefinition = R.string.reboot_schedule_type,
        items = rebootScheduleTypeList,
        currentItem = rebootScheduleTypeList.firstOrNull { it.value == currentSettings.rebootScheduleType.toString() },
        ruleSetting = RuleSetting.Admin,
        onChangeCurrentItemListener = { oldValue, newValue ->
            currentSettings = currentSettings.copy(
                rebootScheduleType = newValue.value.toString().toInt()
            )
            generateListSettings()
        },
        handlerItemUI = HandlerItemUI({ currentSettings.rebootScheduleType != firstSetting.rebootScheduleType })
    )


    /**
     * Builds the items for the current schedule type, reusing the switch and type chooser and
     * creating a fresh editor for the type-specific field.
     */
    private fun generateListSettings() {
        // Dispatchers.Main dispatches the block rather than running it inline, so the call from
        // init assigns items only after the constructor has finished and the item fields below
        // exist.
        viewModelScope.launch(Dispatchers.Main) {

            // The switch, the type chooser and the editor for the selected code make up the list.
            items = when (currentSettings.rebootScheduleType) {
                RebootScheduleType.DAILY.code -> {
                    arrayOf(
                        itemSwitchEnableReboot,
                        chooseScheduleType,
                        ItemChooseBase(
                            name = R.string.daily_reboot_definition,
                            shortDefinition = R.string.daily_reboot_definition,
                            items = dailyRebootTimeList,
                            currentItems = currentSettings.dailyRebootTimeList.map { ChooseItem(it) },
                            ruleSetting = RuleSetting.Admin,
                            onChangeCurrentItemsListener = { oldValue, newValue ->
                                currentSettings = currentSettings.copy(
                                    dailyRebootTimeList = newValue.map { it.value.toString() }
                                )
                            },
                            handlerItemUI = HandlerItemUI({
                                // Stops at the first mismatch; an index out of range counts as true
                                try {
                                    // Example: saved ["01:00","02:00"] against current
                                    // ["01:00","03:00"] has equal sizes, index 1 differs, all
                                    // returns false, and the item is flagged as changed.
                                    savedDailyRebootTimeList.size != currentSettings.dailyRebootTimeList.size ||
                                        !savedDailyRebootTimeList.withIndex()
                                            .all { (index, item) -> currentSettings.dailyRebootTimeList[index] == item.value.toString() }
                                } catch (e: java.lang.Exception) {
                                    // Any failure while comparing is treated as a change.
                                    true
                                }
                            }),
                            multiplyChoose = true
                        )
                    )
                }
                // Interval mode has a single choice, so it is compared directly with the
                // baseline's rebootInterval.
                RebootScheduleType.BY_INTERVAL.code -> {
                    arrayOf(
                        itemSwitchEnableReboot,
                        chooseScheduleType,
                        ItemChooseBase(
                            name = R.string.by_interval,
                            shortDefinition = R.string.by_interval_definition,
                            items = intervalByHoursList,
                            currentItem = intervalByHoursList.firstOrNull { it.value == currentSettings.rebootInterval.toString() },
                            ruleSetting = RuleSetting.Admin,
                            onChangeCurrentItemListener = { oldValue, newValue ->
                                currentSettings = currentSettings.copy(
                                    rebootInterval = newValue.value.toString().toInt()
                                )
                            },
                            handlerItemUI = HandlerItemUI({ currentSettings.rebootInterval != firstSetting.rebootInterval })
                        )
                    )
                }
                else -> {
                    // An unknown type code yields an empty array, so the switch and type chooser
                    // are not shown either.
                    arrayOf()
                }
            }
        }

        // Runs right away, before the launched block replaces items, so it acts on the array held
        // at the time of the call.
        items?.forEach { it.updateView() }
    }

    /**
     * Saves currentSettings on the main dispatcher and reports the outcome with a toast.
     */
    fun save() {
        Log.d(TAG, "save settings: $currentSettings")
        viewModelScope.launch(Dispatchers.Main) {
            try {
                // A daily schedule that is switched on must have at least one time, otherwise
                // nothing is written and the user is asked to add one.
                if (
                    currentSettings.rebootOn &&
                    currentSettings.rebootScheduleType == RebootScheduleType.DAILY.code &&
                    currentSettings.dailyRebootTimeList.isEmpty()
                ) {
                    Toast.makeText(
                        context,
                        R.string.add_a_schedule_for_daily_reboot,
                        Toast.LENGTH_SHORT
                    ).show()
                    return@launch
                }
                scalesRebootSettingsManager.setScalesRebootSettings(currentSettings)
                // Reading back makes the stored state the new baseline, and all snapshots are
                // reset from it so every change flag clears.
                firstSetting = scalesRebootSettingsManager.getScalesRebootSettings()
                currentSettings = firstSetting
                savedSettingIsOn = firstSetting.rebootOn
                savedDailyRebootTimeList = currentSettings.dailyRebootTimeList.map {
                    ChooseItem(it)
                }

                // Rebuilt so the editors reflect the values just read back.
                generateListSettings()

                // The alarm follows the saved on-flag: scheduled from the saved settings when on,
                // cancelled when off.
                if (savedSettingIsOn) {
                    scalesRebootManager.scheduleRebootAlarm(currentSettings)

                } else {
                    scalesRebootManager.cancelScheduledRebootAlarm(context)
                }

                Toast.makeText(context, R.string.save_ok, Toast.LENGTH_SHORT).show()
            } catch (e: Exception) {
                // Any exception from saving, reading back or alarm handling ends here, and later
                // steps in the try block are skipped.
                Log.e(TAG, "error with saving: ${e.message} ")
                Toast.makeText(context, R.string.error_save, Toast.LENGTH_SHORT)
                    .show()
            }
        }
    }
}
