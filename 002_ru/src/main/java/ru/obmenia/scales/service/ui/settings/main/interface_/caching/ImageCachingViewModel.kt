/*
 * Holds an image caching switch and a numeric caching density field, and saves the switch's state
 * through the caching settings manager. The stored flag is read once at construction into
 * savedCachingIsOn, and the switch writes user edits into currentSettingsCachingOn; the switch
 * counts as changed exactly when these two differ. The item list is built in a Main-dispatcher
 * coroutine, so items is only filled once that coroutine runs. saveSwitch writes false directly,
 * but writes true only after every validated item passes.
 */
package ru.obmenia.scales.service.ui.settings.main.interface_.caching

import android.content.Context
import android.text.InputType
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.main.UserScales
import ru.obmenia.scales.service.main.settings.base.ICachingSettingsManager
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.settings.base.IValidatorSettings
import ru.obmenia.scales.service.ui.settings.base.ViewModelBaseSimpleSettings
import ru.obmenia.scales.service.ui.settings.items.base.HandlerItemUI
import ru.obmenia.scales.service.ui.settings.items.base.ValidatedUI
import ru.obmenia.scales.service.ui.settings.items.impl.ItemSwitchBase
import ru.obmenia.scales.service.ui.settings.items.impl.settingItemTextField

class ImageCachingViewModel @Inject constructor(
    settingsManager: ISettingsManager,
    userScales: UserScales,
    private val validatorSettings: IValidatorSettings,
    private val cachingSettingsManager: ICachingSettingsManager
) : ViewModelBaseSimpleSettings(settingsManager, validatorSettings, userScales) {
    /**
     * Blocks the creating thread until the stored flag is read, so both fields hold it before init
     * builds the switch.
     */
    private var savedCachingIsOn = runBlocking { cachingSettingsManager.getEnabledCachingImages() }
    private var currentSettingsCachingOn = savedCachingIsOn
    private var itemSwitchEnable: ItemSwitchBase? = null

    init {
        itemSwitchEnable = ItemSwitchBase(
            name = R.string.image_caching,
            handlerItemUI = HandlerItemUI(changed = { currentSettingsCachingOn != savedCachingIsOn }),
            onChangeListener = { enteredValue ->
                currentSettingsCachingOn = enteredValue
            }, isChecked = savedCachingIsOn,
            ruleSetting = RuleSetting.Admin
        )

        viewModelScope.launch(Dispatchers.Main) {
            setItems(arrayOf(
                itemSwitchEnable!!,
                settingItemTextField(
                    R.string.image_caching_density,
                    R.string.image_caching_density_definition,
                    R.string.image_caching_density_extension_definition,
                    validator = {
                        val typedValue = it
                        validatorSettings.validate(
                            SettingType.CACHING_DENSITY,
                            typedValue
                        )
                    },
                    enabled = currentSettingsCachingOn,
                    settingsManager = settingsManager,
                    settingType = SettingType.CACHING_DENSITY,
                    inputType = InputType.TYPE_CLASS_NUMBER
                )
            ))
        }
    }

    fun saveSwitch(context: Context) {
        viewModelScope.launch {
            // Turning caching off skips field validation entirely; the saved flag is updated
            // before views refresh, so the changed check reads false.
            if (!currentSettingsCachingOn) {
                cachingSettingsManager.setEnabledCachingImages(false)

                savedCachingIsOn = false
                items?.forEach { it.updateView() }
                Toast.makeText(context, R.string.save_ok, Toast.LENGTH_SHORT).show()
                return@launch
            }

            // Stays true only while every validated item passes; any failure sets it false and
            // leaves the stored flag untouched.
            var hasError = true
            val items = items!!
            items.filterIsInstance<ValidatedUI>().forEach {
                val validateResult = it.validate()
                if (!validateResult.success) {
                    hasError = false
                    // Shows the validator's error on that item and redraws it.
                    it.handlerItemUI?.setErrorRes(validateResult.error)

                    it.updateView()
                }
            }

            if (hasError) {
                // A nested coroutine does the write; the toast is switched to Main explicitly
                // before all items redraw with the new saved value.
                viewModelScope.launch {
                    cachingSettingsManager.setEnabledCachingImages(true)

                    savedCachingIsOn = true
                    withContext(Dispatchers.Main) {
                        Toast.makeText(context, R.string.save_ok, Toast.LENGTH_SHORT).show()
                    }
                    items.forEach { it.updateView() }
                }
            } else {
                Toast.makeText(context, R.string.validation_error, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
