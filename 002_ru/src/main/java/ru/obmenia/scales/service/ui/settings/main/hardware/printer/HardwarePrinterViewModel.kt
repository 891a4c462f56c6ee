/*
 * Gives the printer hardware screen one navigation button, titled by the driver-printer string,
 * bound to the action toward the driver printer screen and tagged with the admin rule; the
 * injected scales object only goes to the base class.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.printer

import javax.inject.Inject
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.main.UserScales
import ru.obmenia.scales.service.ui.settings.base.ViewModelBaseItems
import ru.obmenia.scales.service.ui.settings.items.impl.SettingItemButtonNav

class HardwarePrinterViewModel @Inject constructor(userScales: UserScales) :
    ViewModelBaseItems(userScales) {

    init {
        // Called once per view model instance, during construction.
        setItems(
            arrayOf(
                SettingItemButtonNav(
                    name = R.string.settings_driver_printer,
                    navAction = R.id.action_HardwarePrinterFragment_to_DriverPrinterFragment,
                    rule = RuleSetting.Admin
                ),
            )
        )
    }

}
