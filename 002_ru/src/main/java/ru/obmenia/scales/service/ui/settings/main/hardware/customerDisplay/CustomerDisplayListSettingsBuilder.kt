/*
 * Builds the customer display settings list and hands it to the view model. The enable switch is
 * created first and stored in the view model's itemSwitchEnable field, so other code such as
 * CustomerDisplayTurnOffAction can uncheck it later. The switch, the connection settings, the
 * language chooser, four confirmed reset actions and a test button are then collected in a fixed
 * order. Every item refreshes its view before setItems receives them.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.customerDisplay

import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.ui.settings.items.base.HandlerItemUI
import ru.obmenia.scales.service.ui.settings.items.base.ItemUI
import ru.obmenia.scales.service.ui.settings.items.impl.ItemSwitchBase
import ru.obmenia.scales.service.ui.settings.items.impl.SettingItemButtonAction
import ru.obmenia.scales.service.ui.settings.items.impl.settingItemActionWithConfirm
import ru.obmenia.scales.service.ui.settings.items.impl.settingItemChoose

internal class CustomerDisplayListSettingsBuilder(
    private val viewModel: CustomerDisplaySettingsViewModel
) {
    suspend fun run() {
        // Inside run the view model is the receiver, so names such as itemSwitchEnable,
        // settingsManager, supportedLanguages and setItems refer to its members. The switch's
        // initial state is read from currentSettingsCustomerDisplayOn at the moment this block
        // executes.
        viewModel.run {
            // Переключатель для включения дисплея покупателя
            itemSwitchEnable =
                ItemSwitchBase(
                    headerResId = R.string.customer_display_on,
                    initialState = currentSettingsCustomerDisplayOn,
                    enabledSetting = HandlerItemUI(CustomerDisplaySwitchEnabledProvider()),
                    switchChangedListener = CustomerDisplaySwitchChangedListener(),
                    ruleSetting = RuleSetting.Admin
                )

            // Items are added in the order they should appear, and the array passed to setItems
            // keeps that order, so the enable switch is always the first element.
            val listItems = mutableListOf<ItemUI>()

            // Включение
            listItems.add(itemSwitchEnable)

            // Настройки подключения
            listItems.addAll(generateListConnectionSettings())

            // Язык
            listItems.add(
                settingItemChoose(
                    headerResId = R.string.customer_display_language,
                    messageChooseResId = R.string.definition_customer_display_language,
                    items = supportedLanguages,
                    type = SettingType.CUSTOMER_DISPLAY_LANGUAGE,
                    settingsManager = settingsManager,
                    changedListener = CustomerDisplayLanguageChooseListener()
                )
            )

            // Установка настроек по умолчанию для текстов и цветов
            listItems.add(
                settingItemActionWithConfirm(
                    headerResId = R.string.set_default_colors,
                    messageResId = R.string.set_default_colors,
                    ruleSetting = RuleSetting.Admin,
                    action = CustomerDisplaySetDefaultColorsAction(),
                    isHidden = false
                )
            )
            // Colors and texts are reset by separate confirmed actions, and each uses one string
            // for both the header and the confirmation message.
            listItems.add(
                settingItemActionWithConfirm(
                    headerResId = R.string.set_default_texts,
                    messageResId = R.string.set_default_texts,
                    ruleSetting = RuleSetting.Admin,
                    action = CustomerDisplaySetDefaultTextsAction(),
                    isHidden = false
                )
            )

            // Установка кодовой страницы по умолчанию
            listItems.add(
                settingItemActionWithConfirm(
                    headerResId = R.string.set_default_codepage,
                    messageResId = R.string.set_default_codepage,
                    ruleSetting = RuleSetting.Admin,
                    action = CustomerDisplaySetDefaultCodepageAction(),
                    isHidden = false
                )
            )

            // Сброс настроек устройства
            listItems.add(
                settingItemActionWithConfirm(
                    headerResId = R.string.reset_device,
                    messageResId = R.string.confirm_reset_device,
                    ruleSetting = RuleSetting.Admin,
                    action = CustomerDisplayResetDeviceAction(),
                    isHidden = false
                )
            )

            // Тестовая кнопка
            listItems.add(
                SettingItemButtonAction(
                    headerResId = R.string.test,
                    action = CustomerDisplayTestAction(),
                    ruleSetting = RuleSetting.Admin,
                    isHidden = false
                )
            )

            // updateView is called on each item of the same array before that array is passed to
            // setItems. Because apply returns its receiver, the list receives items that have
            // already been refreshed.
            listItems.toTypedArray().apply {
                forEach { it.updateView() }
            }.also { setItems(it) }
        }
    }
}
