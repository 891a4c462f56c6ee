/*
 * Backs the advertisement settings screen: it builds the list of setting rows and saves the
 * advertisement on/off switch. The switch state is read once, synchronously, at construction. It
 * is then kept in two fields, the last saved value and the value the user currently sees, and a
 * difference between them marks the row as changed. The screensaver switch, the two timer fields
 * and the sound seek bar are bound to settingsManager through their factory functions, while the
 * test-sound and navigation buttons only act. saveSwitch validates every validated row before
 * enabling advertising, writes the result and then rebuilds the list.
 */
package ru.obmenia.scales.service.ui.settings.main.interface_.advertisement

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.main.UserScales
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.main.settings.base.getAdvertisementIsOn
import ru.obmenia.scales.service.main.settings.base.setAdvertisementIsOn
import ru.obmenia.scales.service.main.settings.base.setDeviceSound
import ru.obmenia.scales.service.main.settings.base.setScreensaverIsOn
import ru.obmenia.scales.service.settings.base.IValidatorSettings
import ru.obmenia.scales.service.ui.settings.base.ViewModelBaseSimpleSettings
import ru.obmenia.scales.service.ui.settings.items.base.HandlerItemUI
import ru.obmenia.scales.service.ui.settings.items.base.ItemUI
import ru.obmenia.scales.service.ui.settings.items.base.ValidatedUI
import ru.obmenia.scales.service.ui.settings.items.impl.ItemSwitchBase
import ru.obmenia.scales.service.ui.settings.items.impl.SettingItemButtonAction
import ru.obmenia.scales.service.ui.settings.items.impl.SettingItemButtonNav
import ru.obmenia.scales.service.ui.settings.items.impl.settingItemSeekBar
import ru.obmenia.scales.service.ui.settings.items.impl.settingItemSwitch
import ru.obmenia.scales.service.ui.settings.items.impl.settingItemTextField
import ru.obmenia.scales.service.util.extensions.toast

/**
 * Parameters without val go to the base class; appContext is kept for the audio service, the media
 * player and toasts, and validatorSettings is also captured by the validator lambdas below.
 */
class AdvertisementSettingsViewModel @Inject constructor(
    settingsManager: ISettingsManager,
    userScales: UserScales,
    private val appContext: Context,
    private val validatorSettings: IValidatorSettings
) : ViewModelBaseSimpleSettings(settingsManager, validatorSettings, userScales) {

    /**
     * Value most recently written to settings; init overwrites the false default so that the
     * switch row starts as unchanged.
     */
    private var savedAdvertisementSettingIsOn: Boolean = false
    /**
     * Value the switch currently shows. runBlocking blocks the constructing thread until the
     * stored value is read, and because this is declared above init it is ready before init runs.
     */
    private var currentSettingsAdvertisementOn =
        runBlocking { settingsManager.getAdvertisementIsOn() }

    init {
        savedAdvertisementSettingIsOn = currentSettingsAdvertisementOn
        generateListSettings()
    }

    private fun generateListSettings() {
        // Dispatchers.Main dispatches rather than running inline, so items is assigned
        // asynchronously after init returns, not during construction.
        viewModelScope.launch(Dispatchers.Main) {
            // The advertisement switch is not bound to settings: its listener only updates
            // currentSettingsAdvertisementOn, and changed compares that with the saved value.
            // Nothing is written until saveSwitch. Example: saved false, user checks the switch,
            // changed becomes true.
            items = arrayOf<ItemUI>(
                // Блок Реклама
                ItemSwitchBase(
                    name = R.string.advertisement_on,
                    handlerItemUI = HandlerItemUI(
                        changed = {
                            currentSettingsAdvertisementOn != savedAdvertisementSettingIsOn
                        },
                    ),
                    onChangeListener = { isChecked -> currentSettingsAdvertisementOn = isChecked },
                    isChecked = currentSettingsAdvertisementOn,
                    ruleSetting = RuleSetting.Admin,
                ),
                settingItemSwitch(
                    itemId = R.string.set_screensaver_is_on,
                    settingsManager = settingsManager,
                    settingType = SettingType.SCREENSAVER_ON,
                ),
                settingItemTextField(
                    itemId = R.string.timer,
                    definition = R.string.set_a_timer_to_start_showing_ads,
                    validator = { value ->
                        validatorSettings.validate(SettingType.ADVERTISEMENT_START_TIMER, value)
                    },
                    settingsManager = settingsManager,
                    settingType = SettingType.ADVERTISEMENT_START_TIMER,
                ),
                settingItemTextField(
                    itemId = R.string.duration_of_displaying_one_image,
                    definition = R.string.set_a_timer_to_show_one_image,
                    validator = { value ->
                        validatorSettings.validate(SettingType.ADVERTISEMENT_IMAGE_TIMER, value)
                    },
                    settingsManager = settingsManager,
                    settingType = SettingType.ADVERTISEMENT_IMAGE_TIMER,
                ),
                settingItemSeekBar(
                    itemId = R.string.device_sound,
                    validator = { value ->
                        validatorSettings.validate(SettingType.DEVICE_SOUND, value)
                    },
                    settingsManager = settingsManager,
                    settingType = SettingType.DEVICE_SOUND,
                    onChange = { value ->
                        viewModelScope.launch {
                            // Flags 0 changes the music stream volume without showing the system
                            // volume panel; the seek bar caps the value at 15 before toInt().
                            val am = appContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                            am.setStreamVolume(
                                AudioManager.STREAM_MUSIC, value.toInt(), 0
                            )
                            // The setting is stored after the device volume is applied, so the
                            // saved value follows what was set on the stream.
                            settingsManager.setDeviceSound(value)
                        }
                    },
                    max = 15,
                    order = 0,
                ),
                SettingItemButtonAction(
                    name = R.string.test_sound,
                    action = {
                        viewModelScope.launch {
                            try {
                                // Any failure while creating or starting the player is caught
                                // below, logged with TAG and shown as a toast.
                                val m = MediaPlayer.create(appContext, R.raw.testing_sound)
                                // Stops and releases the player when the clip ends; each press
                                // creates a new player.
                                m.setOnCompletionListener { mediaPlayer ->
                                    mediaPlayer.stop()
                                    mediaPlayer.release()
                                }
                                m.start()
                            } catch (t: Throwable) {
                                LoggerApp.error(TAG, "sound testing error", t)
                                // The toast is switched to the main thread because it is shown
                                // from the coroutine's error path.
                                withContext(Dispatchers.Main) {
                                    appContext.toast(t.message ?: "Sound testing error")
                                }
                            }
                        }
                    },
                    rule = RuleSetting.Admin,
                ),

                SettingItemButtonNav(
                    name = R.string.advertisement_content_management,
                    navAction = R.id.action_AdvertisementFragment_to_AdvertisementContentManagerFragment,
                    rule = RuleSetting.Admin,
                ),
            )
        }
    }

    /**
     * Saves only the advertisement switch and uses the given context for the result toasts.
     * Turning advertising on requires every validated row to pass, while turning it off skips
     * validation.
     */
    fun saveSwitch(
        context: Context
    ) {
        viewModelScope.launch {
            if (currentSettingsAdvertisementOn) {
                var validateOk = true
                // Assumes generateListSettings has already assigned the list; !! throws if items
                // is still null.
                val itemsSettings = items!!
                // Every validated row is checked without stopping at the first failure, so all
                // invalid fields show their error at once.
                itemsSettings.filterIsInstance<ValidatedUI>().forEach { item ->
                    val validateResult = item.validate()
                    if (!validateResult.success) {
                        validateOk = false
                        item.handlerItemUI?.setErrorRes(validateResult.error)
                        item.updateView()
                    }
                }
                if (validateOk) {
                    viewModelScope.launch {
                        // The flag is read again inside the nested launch; enabling advertising
                        // also switches the screensaver off in settings.
                        if (currentSettingsAdvertisementOn) {
                            settingsManager.setAdvertisementIsOn(true)
                            settingsManager.setScreensaverIsOn(false)
                        }
                        savedAdvertisementSettingIsOn = true
                        withContext(Dispatchers.Main) {
                            Toast.makeText(
                                context,
                                R.string.save_ok,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                        // Views of the old rows are refreshed before the list is recreated with
                        // the new saved state.
                        itemsSettings.forEach { item ->
                            item.updateView()
                        }
                        // A new array is built asynchronously on Main, so each switch is created
                        // again from the current fields, for example isChecked = true with changed
                        // now false.
                        generateListSettings()
                    }
                } else {
                    Toast.makeText(
                        context,
                        R.string.validation_error,
                        Toast.LENGTH_SHORT,
                    ).show()
                }
            } else {
                // Disabling is written straight away, even when the timer fields hold invalid
                // values, and the list is not rebuilt here.
                settingsManager.setAdvertisementIsOn(false)
                savedAdvertisementSettingIsOn = false
                // The safe call skips the refresh when the list has not been built yet.
                items?.forEach { item ->
                    item.updateView()
                }
                Toast.makeText(
                    context,
                    R.string.save_ok,
                    Toast.LENGTH_SHORT,
                ).show()
            }
        }
    }

    companion object {
        /**
         * Tag used when logging sound-test errors.
         */
        private const val TAG = "AdvertisementSettingsViewModel"
    }

}
