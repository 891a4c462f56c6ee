/*
 * Builds the items of the log-scales settings screen. At construction it turns each of the six
 * LogTimes periods into a choice labelled with localized text. It then sets two items: an
 * admin-only button that opens the log-scales activity by class name, and a choice bound to the
 * LOGGING_REMOVE_TIME setting. Saving and validation come from the ViewModelBaseSimpleSettings
 * base, which receives the settings manager, validator and user scales.
 */
package ru.obmenia.scales.service.ui.settings.main.logging.logscales

import android.content.Intent
import ru.obmenia.scales.service.ui.settings.main.logging.LoggingSettingsViewModel

import android.content.Context
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.main.UserScales
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.settings.base.IValidatorSettings
import ru.obmenia.scales.service.ui.settings.base.ViewModelBaseSimpleSettings
import ru.obmenia.scales.service.ui.settings.items.base.ChooseItem
import ru.obmenia.scales.service.ui.settings.items.base.ItemUI
import ru.obmenia.scales.service.ui.settings.items.impl.SettingItemButtonAction
import ru.obmenia.scales.service.ui.settings.items.impl.settingItemChoose

class LogScalesViewModel @Inject constructor(
    settingsManager: ISettingsManager,
    context: Context,
    userScales: UserScales,
    private val validatorSettings: IValidatorSettings
) : ViewModelBaseSimpleSettings(settingsManager, validatorSettings, userScales) {

    /**
     * initItems needs the constructor's context parameter, which is not kept as a property, so it
     * can only run here.
     */
    init {
        initItems(context)
    }

    private fun initItems(context: Context) {
        // Each choice keeps the enum's str as its value and the localized text as its label, so a
        // stored value is what LogTimes.getLogTimes looks up; the list runs from a day to a year.
        val choices = listOf(
            ChooseItem(
                LogTimes.DAY.str,
                context.getString(LogTimes.DAY.resID)
            ),
            ChooseItem(
                LogTimes.WEEK.str,
                context.getString(LogTimes.WEEK.resID)
            ),
            ChooseItem(
                LogTimes.MONTH.str,
                context.getString(LogTimes.MONTH.resID)
            ),
            ChooseItem(
                LogTimes.MONTH_3.str,
                context.getString(LogTimes.MONTH_3.resID)
            ),
            ChooseItem(
                LogTimes.MONTH_6.str,
                context.getString(LogTimes.MONTH_6.resID)
            ),
            ChooseItem(
                LogTimes.YEAR.str,
                context.getString(LogTimes.YEAR.resID)
            )
        )

        // The items are set from a coroutine on the main dispatcher, so setItems runs on the main
        // thread as a posted task rather than directly inside init.
        viewModelScope.launch(Dispatchers.Main) {
            setItems(
                arrayOf<ItemUI>(
                    SettingItemButtonAction(
                        R.string.logs_scales,
                        { view ->
                            view.context.startActivity(Intent().setClassName(view.context, LoggingSettingsViewModel.LOG_SCALES_ACTIVITY))
                        },
                        rule = RuleSetting.Admin
                    ),
                    settingItemChoose(
                        name = R.string.logs_autoremove_settings,
                        items = choices,
                        settingType = SettingType.LOGGING_REMOVE_TIME,
                        settingsManager = settingsManager
                    )
                )
            )
        }
    }
}
