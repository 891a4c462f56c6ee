/*
 * Backs the settings screen for the scales' gravitational acceleration, which is kept as an
 * integer scaled by 1,000,000. The value reaches the working settings copy in two ways. Typing in
 * the manual text field writes BalanceSettings.gravitational at once. The
 * gravitationalAcceleration property is applied by save() only if no manual edit came after it.
 * Choosing a city works out g from its latitude and altitude and fills the text field. save()
 * validates the items and opens the scales with the working copy; on success it stores that copy
 * and makes it the new baseline, and if opening fails it reopens the scales with the old baseline.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.scales.driver.gravitationalAcceleration

import android.content.Context
import android.text.InputType
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlin.math.cos
import kotlin.math.sin
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.hardware.scales.base.IScalesHolder
import ru.obmenia.scales.service.main.UserScales
import ru.obmenia.scales.service.main.settings.base.IScalesSettingsManager
import ru.obmenia.scales.service.main.settings.hardware.scales.HardwareSettingsScalesHolder
import ru.obmenia.scales.service.main.settings.hardware.scales.base.BaseSettingsScales
import ru.obmenia.scales.service.main.settings.hardware.scales.impl.BalanceSettings
import ru.obmenia.scales.service.ui.settings.items.base.ChooseItem
import ru.obmenia.scales.service.ui.settings.items.base.HandlerItemUI
import ru.obmenia.scales.service.ui.settings.items.base.ValidatedUI
import ru.obmenia.scales.service.ui.settings.items.impl.ItemChooseBase
import ru.obmenia.scales.service.ui.settings.items.impl.ItemSwitchBase
import ru.obmenia.scales.service.ui.settings.items.impl.ItemTextFieldBase
import ru.obmenia.scales.service.ui.settings.items.impl.SettingItemButtonNav
import ru.obmenia.scales.service.ui.settings.main.hardware.base.HardwareViewModelBase

/**
 * Holds two settings objects: firstSettings, the last saved baseline, and settings, the working
 * copy that the items edit. Each item's change marker compares the two, so firstSettings must be
 * refreshed after every successful save.
 */
class GravitationalAccelerationViewModel @Inject constructor(
    private val scalesSettingsManager: IScalesSettingsManager,
    private val scalesHolder: IScalesHolder,
    userScales: UserScales,
    context: Context
) : HardwareViewModelBase<HardwareSettingsScalesHolder>(userScales, context) {

    /**
     * The property starts as null through its field initializer, which does not run the setter.
     * Only a later assignment pushes a value into the text field.
     */
    var gravitationalAcceleration: Double? = null
        set(value) {
            LoggerApp.debug("GravitationalAccelerationViewModel", "set gravitationalAcceleration: $value")
            field = value
            // toInt() truncates toward zero, so 9815329.9 is shown as "9815329". For null, the
            // chained toString() on a null String? yields the text "null".
            changeManualTextField.currentValue = value?.toInt()?.toString().toString()
            // Clearing the flag makes save() take this property's value over whatever was last
            // typed, until the user edits the field again.
            manualValueEdited = false
        }

    private var itemSwitchEnable: ItemSwitchBase? = null
    /**
     * Set by the text field listener whenever it accepts a numeric entry. While it is true, save()
     * leaves settings.gravitational as typed and ignores the gravitationalAcceleration property.
     */
    private var manualValueEdited = false

    /**
     * runBlocking makes construction wait on the calling thread until the settings manager returns
     * the stored settings. The properties below read this value, so it must be ready first.
     */
    override var firstSettings: HardwareSettingsScalesHolder =
        runBlocking { scalesSettingsManager.getScalesSettings() }
    /**
     * The working copy is a clone, so edits made through the items do not reach the baseline
     * object that the change markers compare against.
     */
    override var settings: HardwareSettingsScalesHolder = firstSettings.clone()
    var savedSettingIsOn = runBlocking { scalesSettingsManager.getScalesIsOn() }
    /**
     * Chooses the branch in save(): validate and reopen the scales when true, or store the
     * settings as switched off when false. It is taken from the stored on/off flag when the object
     * is built.
     */
    private var currentSettingsScalesOn = savedSettingIsOn
    /**
     * Used only by the city chooser's change marker, which reports a change while this differs
     * from EMPTY_CHOOSE.viewValue. save() resets it to that viewValue.
     */
    private var currentCityName: Any? = ChooseItem.EMPTY_CHOOSE.value
    /**
     * An index into both itemsCities and itemsForChoosing. They share an order because the second
     * list is mapped from the first, or the value is null when nothing is chosen.
     */
    private var currentCityIndex: Int? = null

    private val currentSettings: HardwareSettingsScalesHolder
        get() = settings

    /**
     * Reads the stored settings again instead of using firstSettings, blocking until the manager
     * answers. Its only caller is the text field's initial value.
     */
    private fun getSavedSetting(): BaseSettingsScales {
        return runBlocking {
            scalesSettingsManager.getScalesSettings().scalesSettings
        }
    }

    /**
     * Builds the screen's item array in display order: manual field, city chooser, then the
     * navigation button. save() dereferences items with !!, so this must have run first, which the
     * init block ensures.
     */
    override fun generateNewListSettings() {
        viewModelScope.launch {
            items = arrayOf(
                changeManualTextField,
                cityItemChoose,
                calculateByParameters
            )
        }
    }

    fun save(context: Context) {
        // Skipped when the property was never set or when the user typed in the field afterwards;
        // in those cases settings.gravitational already holds the typed value.
        if (gravitationalAcceleration != null && !manualValueEdited) {
            // Accepts 9740001 to 9859999 inclusive, which is 9.740001 to 9.859999 once scaled
            // back. A rejected value shows a toast and returns before anything is stored or the
            // scales are touched.
            if (gravitationalAcceleration!! < 9740001 || gravitationalAcceleration!! > 9859999) {
                viewModelScope.launch {
                    Toast.makeText(context, R.string.validation_error, Toast.LENGTH_SHORT).show()
                }
                return
            }
            (settings.scalesSettings as BalanceSettings).apply {
                gravitational = gravitationalAcceleration!!.toInt()
            }
        }


        viewModelScope.launch(Dispatchers.Main) {
            LoggerApp.debug(
                TAG,
                "save settings gravitational acceleration: $currentSettings"
            )

            // When the scales are marked as on, the new settings must pass validation and open the
            // scales before anything is stored.
            if (currentSettingsScalesOn) {
                var isValidatedAll = true
                // Only items that implement ValidatedUI are checked. Every failing item gets its
                // error resource set and its view refreshed, so all errors show at once rather
                // than just the first.
                items!!.filterIsInstance<ValidatedUI>().forEach {
                    val validateResult = it.validate()
                    if (!validateResult.success) {
                        isValidatedAll = false
                        it.handlerItemUI?.errorRes = validateResult.error
                        it.updateView()
                    }
                }

                LoggerApp.debug(TAG, "settings is validated: $isValidatedAll")

                if (isValidatedAll) {
                    // restores the scales with the last saved settings
                    val noGoodAction: suspend () -> Unit = {
                        scalesHolder.open(firstSettings)
                    }
                    // The scales are opened with the unsaved working copy first, so nothing is
                    // stored unless the hardware accepts it.
                    val opened = scalesHolder.open(settings)
                    LoggerApp.debug(
                        TAG,
                        "open scales if ScalesHolder success: $opened"
                    )

                    if (!opened) {
                        withContext(Dispatchers.Main) {
                            Toast.makeText(context, R.string.validation_error, Toast.LENGTH_SHORT).show()
                            // After the error toast, the scales are reopened with the last saved
                            // baseline, so the device does not stay on the rejected settings.
                            // Nothing is stored in this case.
                            noGoodAction()
                        }
                    } else {
                        // Runs only after a successful open and before the settings and on flag
                        // are stored.
                        scalesHolder.getWeightAndTare()

                        scalesSettingsManager.setScalesSetting(settings)
                        scalesSettingsManager.setScalesIsOn(true)

                        // Clears the city chooser's change marker, since the computed value now
                        // belongs to the saved settings.
                        currentCityName = ChooseItem.EMPTY_CHOOSE.viewValue
                        savedSettingIsOn = true
                        // Makes the saved state the new baseline, so the change markers of the
                        // text field and the city chooser stop showing a difference. A clone is
                        // stored rather than the settings reference itself.
                        firstSettings = settings.clone()
                        generateNewListSettings()
                        withContext(Dispatchers.Main) {
                            Toast.makeText(context, R.string.settings_saved, Toast.LENGTH_SHORT).show()
                        }
                    }
                } else {
                    Toast.makeText(
                        context,
                        R.string.validation_error,
                        Toast.LENGTH_SHORT
                    ).show()
                    // Leaves the coroutine without refreshing all items; only the items that
                    // failed were updated above.
                    return@launch
                }

                // Redraws every item so the change markers reflect the new baseline or the
                // restored state.
                items!!.forEachIndexed { _, baseItemUI ->
                    baseItemUI.updateView()
                }
            } else {
                // With the scales marked as off, the settings are stored without validation and
                // without opening the scales.
                scalesSettingsManager.setScalesIsOn(false)
                savedSettingIsOn = false
                scalesSettingsManager.setScalesSetting(currentSettings)
                // The baseline is read back from the manager after storing, rather than cloned
                // from the working copy.
                firstSettings = scalesSettingsManager.getScalesSettings()
                currentCityName = ChooseItem.EMPTY_CHOOSE.viewValue
                items?.forEachIndexed { _, baseItemUI ->
                    baseItemUI.updateView()
                }

                // A separate coroutine reads the stored on flag back into savedSettingIsOn after
                // it was set to false above.
                viewModelScope.launch {
                    savedSettingIsOn = scalesSettingsManager.getScalesIsOn()
                }

                withContext(Dispatchers.Main) {
                    Toast.makeText(context, R.string.settings_saved, Toast.LENGTH_SHORT).show()
                }

                generateNewListSettings()
            }
        }
    }

    /**
     * The field's text is the integer value scaled by 1,000,000. It falls back to "9788700" when
     * the stored scales settings are not BalanceSettings.
     */
    private val changeManualTextField = ItemTextFieldBase(
        ruleSetting = RuleSetting.Service,
        name = R.string.enter_manual,
        definition = R.string.gravitational_acceleration_definition,
        currentValue = (getSavedSetting() as? BalanceSettings)?.gravitational?.toString() ?: "9788700",
        onChangeListener = {
            if(it.toIntOrNull()!=null) {
                (settings.scalesSettings as BalanceSettings).gravitational = it.toInt()
                // Input that is not a valid Int, such as an empty field or one that overflows Int,
                // is ignored and leaves both settings and the flag unchanged. Any accepted entry
                // marks the value as typed by hand.
                manualValueEdited = true
            }
        },
        handlerItemUI = HandlerItemUI({
            (firstSettings.scalesSettings as BalanceSettings).gravitational != (this@GravitationalAccelerationViewModel.currentSettings.scalesSettings as BalanceSettings).gravitational
        }),
        inputType = InputType.TYPE_CLASS_NUMBER
    )

    /**
     * A button item that only navigates to another screen through the navigation action id. It has
     * no validation or change marker here.
     */
    private val calculateByParameters = SettingItemButtonNav(
        rule = RuleSetting.Service,
        name = R.string.calculate_by_altitude_above_sea_level_and_by_angular_distance_from_the_equator,
        navAction = R.id.action_GravitationalAccelerationFragment_to_CalculateByParametersFragment,

        )

    /**
     * One entry of the built-in city table. Latitude is in degrees, and altitude is passed on as
     * the altitude argument of calculateGravitationalAcceleration. Longitude is not read by that
     * calculation.
     */
    data class CityGravityData(
        val name: String,
        val latitude: Double,
        val longitude: Double,
        val altitude: Double
    )

    /**
     * The declaration order sets both the order of choices in the city chooser and the indices
     * stored in currentCityIndex.
     */
    private val itemsCities = listOf(
        CityGravityData("Абакан", 53.72223, 91.445668, 235.0),
        CityGravityData("Актобе", 50.286394, 57.150405, 290.0),
        CityGravityData("Алма-Ата", 43.238949, 76.889709, 700.0),
        CityGravityData("Анадырь", 64.733054, 177.500743, 10.0),
        CityGravityData("Арзамас", 55.393978, 43.832398, 140.0),
        CityGravityData("Архангельск", 64.539927, 40.515229, 20.0),
        CityGravityData("Астана", 51.169407, 71.449074, 340.0),
        CityGravityData("Астрахань", 46.34987, 48.029233, 25.0),
        CityGravityData("Атырау", 47.092146, 51.922087, 8.0),
        CityGravityData("Ашхабад", 37.960095, 58.382733, 217.0),
        CityGravityData("Баку", 40.409263, 49.867092, 28.0),
        CityGravityData("Барнаул", 53.346024, 83.777839, 171.0),
        CityGravityData("Белгород", 50.603897, 36.587446, 150.0),
        CityGravityData("Биробиджан", 48.784437, 132.926291, 170.0),
        CityGravityData("Бишкек", 42.874621, 74.569769, 800.0),
        CityGravityData("Благовещенск", 50.284993, 127.527551, 93.0),
        CityGravityData("Бобруйск", 53.16581, 29.182017, 129.0),
        CityGravityData("Брест", 52.097145, 23.688074, 137.0),
        CityGravityData("Брянск", 53.251563, 34.371025, 140.0),
        CityGravityData("Великий Новгород", 58.516251, 31.283682, 60.0),
        CityGravityData("Вильнюс", 54.687156, 25.279652, 112.0),
        CityGravityData("Винница", 49.232788, 28.468223, 240.0),
        CityGravityData("Витебск", 55.190359, 30.198275, 132.0),
        CityGravityData("Владивосток", 43.115045, 131.885457, 43.0),
        CityGravityData("Владикавказ", 43.022273, 44.068206, 600.0),
        CityGravityData("Владимир", 56.129444, 40.408056, 100.0),
        CityGravityData("Волгоград", 48.708046, 44.513925, 43.0),
        CityGravityData("Вологда", 59.22027, 39.891208, 150.0),
        CityGravityData("Воронеж", 51.660072, 39.197741, 120.0),
        CityGravityData("Гомель", 52.430405, 30.97564, 134.0),
        CityGravityData("Гродно", 53.677043, 23.821944, 143.0),
        CityGravityData("Грозный", 43.317813, 45.698138, 450.0),
        CityGravityData("Днепропетровск", 48.464717, 35.046183, 74.0),
        CityGravityData("Дудинка", 69.29199, 86.159744, 15.0),
        CityGravityData("Душанбе", 38.536466, 68.78041, 800.0),
        CityGravityData("Екатеринбург", 56.838011, 60.597465, 190.0),
        CityGravityData("Ереван", 40.179186, 44.499104, 990.0),
        CityGravityData("Житомир", 50.264892, 28.676695, 220.0),
        CityGravityData("Запорожье", 47.8388, 35.139567, 50.0),
        CityGravityData("Иваново", 56.999432, 40.971311, 120.0),
        CityGravityData("Ивано-Франковск", 48.922225, 24.711083, 270.0),
        CityGravityData("Ижевск", 56.852527, 53.204419, 150.0),
        CityGravityData("Иркутск", 52.286454, 104.295842, 430.0),
        CityGravityData("Ишанск", 57.639828, 49.569377, 100.0),
        CityGravityData("Йошкар-Ола", 56.631965, 47.88923, 130.0),
        CityGravityData("Казань", 55.83043, 49.06608, 150.0),
        CityGravityData("Калининград", 54.710416, 20.452215, 10.0),
        CityGravityData("Калуга", 54.512413, 36.27673, 180.0),
        CityGravityData("Каменец-Подольский", 48.681745, 26.560969, 300.0),
        CityGravityData("Караганда", 49.806217, 73.124774, 532.0),
        CityGravityData("Каунас", 54.89852, 23.903621, 56.0),
        CityGravityData("Кемерово", 55.394544, 86.046408, 215.0),
        CityGravityData("Киев", 50.450001, 30.523333, 179.0),
        CityGravityData("Киров", 58.596743, 49.666038, 120.0),
        CityGravityData("Кировоград", 48.516262, 32.259784, 120.0),
        CityGravityData("Кишинёв", 47.010453, 28.86381, 100.0),
        CityGravityData("Кладенец", 54.582813, 21.396842, 77.0),
        CityGravityData("Клайпеда", 55.704657, 21.178292, 5.0),
        CityGravityData("Коканд", 40.527208, 69.693585, 350.0),
        CityGravityData("Кокшетау", 53.311148, 69.383835, 320.0),
        CityGravityData("Костанай", 53.214278, 63.626535, 150.0),
        CityGravityData("Кострома", 57.76735, 40.926858, 120.0),
        CityGravityData("Костянтинівка", 48.52527, 37.713021, 200.0),
        CityGravityData("Краснодар", 45.040235, 38.97608, 40.0),
        CityGravityData("Красноярск", 56.015283, 92.893248, 287.0),
        CityGravityData("Курган", 55.444344, 65.316381, 76.0),
        CityGravityData("Курск", 51.730346, 36.192646, 200.0),
        CityGravityData("Кутаиси", 42.266163, 42.717947, 125.0),
        CityGravityData("Кызыл", 51.71911, 94.437759, 600.0),
        CityGravityData("Кызылорда", 44.848831, 65.482266, 129.0),
        CityGravityData("Ленинск-Кузнецкий", 54.667782, 86.179527, 172.0),
        CityGravityData("Липецк", 52.610135, 39.594719, 190.0),
        CityGravityData("Львов", 49.839683, 24.029717, 296.0),
        CityGravityData("Луганск", 48.5738, 39.312, 60.0),
        CityGravityData("Луцк", 50.747232, 25.325383, 190.0),
        CityGravityData("Мары", 37.598984, 61.835637, 158.0),
        CityGravityData("Магадан", 59.566864, 150.808528, 80.0),
        CityGravityData("Магнитогорск", 53.407179, 58.979811, 310.0),
        CityGravityData("Махачкала", 42.984857, 47.50463, 1.0),
        CityGravityData("Минск", 53.900601, 27.559022, 220.0),
        CityGravityData("Мирный (Якутия)", 62.535286, 113.978239, 118.0),
        CityGravityData("Могилёв", 53.916839, 30.344908, 185.0),
        CityGravityData("Москва", 55.751244, 37.618423, 124.0),
        CityGravityData("Муром", 55.564954, 42.048253, 160.0),
        CityGravityData("Мурманск", 68.979178, 33.092506, 51.0),
        CityGravityData("Набережные Челны", 55.725231, 52.411436, 133.0),
        CityGravityData("Нальчик", 43.48468, 43.60765, 490.0),
        CityGravityData("Нарьян-Мар", 67.640564, 53.006923, 11.0),
        CityGravityData("Нижний Новгород", 56.326887, 44.005986, 200.0),
        CityGravityData("Нижний Тагил", 57.911289, 59.981292, 202.0),
        CityGravityData("Николаев", 46.967463, 31.984582, 54.0),
        CityGravityData("Новокузнецк", 53.755695, 87.109499, 227.0),
        CityGravityData("Новосибирск", 55.008353, 82.935733, 144.0),
        CityGravityData("Новый Уренгой", 66.084801, 76.678926, 30.0),
        CityGravityData("Ноябрьск", 63.198218, 75.450902, 75.0),
        CityGravityData("Нур-Султан", 51.169407, 71.449074, 340.0),
        CityGravityData("Одесса", 46.482526, 30.723309, 50.0),
        CityGravityData("Омск", 54.98848, 73.324236, 100.0),
        CityGravityData("Орел", 52.96508, 36.078539, 180.0),
        CityGravityData("Оренбург", 51.787565, 55.101927, 118.0),
        CityGravityData("Павлодар", 52.297784, 76.974981, 135.0),
        CityGravityData("Пенза", 53.194546, 45.018316, 220.0),
        CityGravityData("Пермь", 58.010453, 56.229443, 171.0),
        CityGravityData("Петрозаводск", 61.789909, 34.359936, 60.0),
        CityGravityData("Петропавловск", 54.882568, 69.140799, 140.0),
        CityGravityData("Петропавловск-Камчатский", 53.045054, 158.64825, 15.0),
        CityGravityData("Полоцк", 55.485651, 28.804883, 111.0),
        CityGravityData("Полтава", 49.588268, 34.551861, 140.0),
        CityGravityData("Прокопьевск", 53.860869, 86.718212, 270.0),
        CityGravityData("Псков", 57.819365, 28.331786, 40.0),
        CityGravityData("Пятигорск", 44.048892, 43.059415, 535.0),
        CityGravityData("Рига", 56.949649, 24.105186, 10.0),
        CityGravityData("Ровно", 50.6199, 26.251617, 190.0),
        CityGravityData("Ростов-на-Дону", 47.235713, 39.701505, 60.0),
        CityGravityData("Рязань", 54.62917, 39.736551, 130.0),
        CityGravityData("Самара", 53.241504, 50.221246, 140.0),
        CityGravityData("Санкт-Петербург", 59.93428, 30.335099, 10.0),
        CityGravityData("Саранск", 54.183321, 45.174766, 120.0),
        CityGravityData("Саратов", 51.530376, 45.953025, 90.0),
        CityGravityData("Семей", 50.416738, 80.254431, 210.0),
        CityGravityData("Севастополь", 44.61665, 33.52536, 100.0),
        CityGravityData("Северодвинск", 64.563497, 39.830219, 5.0),
        CityGravityData("Североуральск", 60.152662, 59.951394, 211.0),
        CityGravityData("Симферополь", 44.94824, 34.100318, 350.0),
        CityGravityData("Смоленск", 54.782635, 32.045251, 240.0),
        CityGravityData("Сочи", 43.585525, 39.723062, 30.0),
        CityGravityData("Ставрополь", 45.04452, 41.969083, 580.0),
        CityGravityData("Сумы", 50.9077, 34.7981, 150.0),
        CityGravityData("Сургут", 61.253235, 73.396221, 56.0),
        CityGravityData("Сыктывкар", 61.668783, 50.835649, 130.0),
        CityGravityData("Таганрог", 47.236174, 38.896881, 15.0),
        CityGravityData("Тараз", 42.899998, 71.366669, 610.0),
        CityGravityData("Таллин", 59.436962, 24.753574, 9.0),
        CityGravityData("Тамбов", 52.721304, 41.452362, 140.0),
        CityGravityData("Ташкент", 41.2995, 69.2401, 455.0),
        CityGravityData("Тбилиси", 41.7151, 44.8271, 500.0),
        CityGravityData("Тверь", 56.858539, 35.911789, 135.0),
        CityGravityData("Тернополь", 49.5535, 25.5897, 320.0),
        CityGravityData("Тирасполь", 46.853143, 29.630695, 12.0),
        CityGravityData("Тихвин", 59.643068, 33.530631, 34.0),
        CityGravityData("Тобольск", 58.201682, 68.253463, 50.0),
        CityGravityData("Тольятти", 53.520009, 49.401901, 100.0),
        CityGravityData("Томск", 56.50104, 84.99245, 190.0),
        CityGravityData("Торжок", 57.041796, 34.959103, 157.0),
        CityGravityData("Тула", 54.192017, 37.615388, 170.0),
        CityGravityData("Тюмень", 57.1613, 65.525, 60.0),
        CityGravityData("Ужгород", 48.621025, 22.288346, 120.0),
        CityGravityData("Улан-Удэ", 51.833507, 107.584124, 503.0),
        CityGravityData("Ульяновск", 54.317494, 48.402526, 130.0),
        CityGravityData("Уфа", 54.738762, 55.972055, 147.0),
        CityGravityData("Ухта", 63.567078, 53.685132, 144.0),
        CityGravityData("Феодосия", 45.031879, 35.382504, 49.0),
        CityGravityData("Фрязино", 55.961416, 38.047318, 150.0),
        CityGravityData("Хабаровск", 48.481335, 135.071917, 70.0),
        CityGravityData("Ханты-Мансийск", 61.002434, 69.017632, 45.0),
        CityGravityData("Харьков", 49.9935, 36.230385, 152.0),
        CityGravityData("Херсон", 46.653846, 32.617801, 50.0),
        CityGravityData("Химки", 55.888779, 37.430438, 170.0),
        CityGravityData("Хорол", 49.79059, 33.25555, 91.0),
        CityGravityData("Чебоксары", 56.146124, 47.251999, 140.0),
        CityGravityData("Челябинск", 55.164441, 61.436843, 250.0),
        CityGravityData("Чернигов", 51.505508, 31.284919, 120.0),
        CityGravityData("Черновцы", 48.291683, 25.935217, 248.0),
        CityGravityData("Черкесск", 44.226863, 42.04678, 530.0),
        CityGravityData("Чернигов", 51.493563, 31.299218, 118.0),
        CityGravityData("Черкесск", 44.223671, 42.057031, 534.0),
        CityGravityData("Чехов", 55.147694, 37.471176, 140.0),
        CityGravityData("Чистополь", 55.370591, 50.640011, 90.0),
        CityGravityData("Чита", 52.034012, 113.499706, 685.0),
        CityGravityData("Шахты", 47.708321, 40.215214, 130.0),
        CityGravityData("Шяуляй", 55.933331, 23.316667, 75.0),
        CityGravityData("Шымкент", 42.340782, 69.596328, 506.0),
        CityGravityData("Элиста", 46.307617, 44.270697, 153.0),
        CityGravityData("Южно-Сахалинск", 46.961291, 142.738101, 30.0),
        CityGravityData("Якутск", 62.028103, 129.732831, 100.0),
        CityGravityData("Ялта", 44.495716, 34.166347, 41.0),
        CityGravityData("Ярославль", 57.626569, 39.893849, 100.0),
    )

    /**
     * Each choice is built from the city name alone, so the listener maps a chosen item back to
     * its city by looking it up with indexOf.
     */
    private val itemsForChoosing =
        itemsCities.map { ChooseItem(it.name) }

    /**
     * Unlike the other items, this is public, so code outside the class can reach it.
     */
    val cityItemChoose = ItemChooseBase(
        ruleSetting = RuleSetting.Service,
        name = R.string.city,
        definition = R.string.select_city_definition,
        items = itemsForChoosing,
        currentItem = currentCityIndex?.let {
            // Evaluated once while the object is built. currentCityIndex is still null at that
            // point, so the chooser starts with no city selected.
            ChooseItem(itemsForChoosing[it].viewValue)
        },
        onChangeCurrentItemListener = { chooseItem, currentValue ->
            currentCityIndex = if(currentValue!=ChooseItem.EMPTY_CHOOSE) itemsForChoosing.indexOf(currentValue) else null

            currentCityIndex?.let {
                // The listener receives currentValue from the chooser; when it is EMPTY_CHOOSE,
                // the index stays null and this whole block is skipped. A lookup that finds no
                // match gives -1, which would fail here.
                val latitude = itemsCities[currentCityIndex!!].latitude.toString()
                val altitude = itemsCities[currentCityIndex!!].altitude.toString()
                currentCityName = currentValue.viewValue

                if (latitude.isNotEmpty() && altitude.isNotEmpty()) {
                    // Returns g in its unscaled form, for example about 9.815329 for Москва.
                    val gA = calculateGravitationalAcceleration(
                        latitude.toDouble(),
                        altitude.toDouble()
                    )
                    // The result is scaled by 1,000,000 to match the integer unit of the text
                    // field and of BalanceSettings.gravitational. For Москва this gives about
                    // 9815329. This local shadows the gravitationalAcceleration property, which is
                    // not updated here.
                    val gravitationalAcceleration = gA * 1000000
                    if (gravitationalAcceleration < 9740001 || gravitationalAcceleration > 9859999) {
                        viewModelScope.launch {
                            Toast.makeText(context, R.string.validation_error, Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        // Only the field's shown text is updated here; this code does not touch
                        // manualValueEdited or settings.gravitational. If the computed value is
                        // out of range, the field keeps its old text and only a toast appears.
                        changeManualTextField.currentValue = gravitationalAcceleration.toInt().toString()
                    }
                }
            }

        },
        handlerItemUI = HandlerItemUI({ currentCityName != ChooseItem.EMPTY_CHOOSE.viewValue })
    )

    /**
     * Placed after every item property is initialised, so the item array built here never holds an
     * uninitialised item.
     */
    init {
        generateNewListSettings()
    }

    companion object {
        /**
         * The logging tag passed to LoggerApp.debug throughout save().
         */
        const val TAG = "GravitationalAccelerationViewModel"
        const val GRAVITATIONAL_ACCELERATION: String = "gravitational_acceleration"
        const val GRAVITATIONAL_ACCELERATION_REQUEST: String = "gravitational_acceleration_request"

        /**
         * Latitude is in degrees and converted to radians below. Because c is negative, the "4 * c"
         * term subtracts 0.0000058·sin²(2φ), written as 4·sin²·cos². Each 1.0 of altitude lowers g
         * by 0.000003086. Example for Москва (55.751244, 124.0): sin² ≈ 0.683269 and cos² ≈
         * 0.316731, so g ≈ 9.780327 × 1.0036179 − 0.000383 ≈ 9.815329.
         */
        fun calculateGravitationalAcceleration(latitude: Double, altitude: Double): Double {
            // At latitude 0 and altitude 0 both the sine terms and the altitude term vanish, so
            // the result is exactly a, 9.780327 (scaled: 9780327).
            val a = 9.780327
            val b = 0.0053024
            val c = -0.0000058
            val d = -0.000003086
            val latitudeRadian = Math.toRadians(latitude)
            // At latitude 90 and altitude 0, sin² is 1 and cos² is 0, so g ≈ 9.780327 × 1.0053024
            // ≈ 9.832186. That scales to 9832186, inside the accepted range.
            return a * (1 + b * sin(latitudeRadian) * sin(latitudeRadian) + 4 * c * sin(latitudeRadian) * sin(
                latitudeRadian
            ) * cos(latitudeRadian) * cos(latitudeRadian)) + d * altitude
        }
    }
}
