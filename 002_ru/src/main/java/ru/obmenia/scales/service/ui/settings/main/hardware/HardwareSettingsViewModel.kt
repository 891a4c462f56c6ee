/*
 * Builds the hardware settings menu: a list of navigation buttons, each leading to a
 * device-specific settings screen, and all but the USB button carrying a state read from the
 * hardware. The injected holders and settings managers are not used here directly; they are passed
 * to a HardwareConnectionHeader, which is asked for one state per device. The states are read on
 * the IO dispatcher, and the finished array is then handed to setItems on the main dispatcher. The
 * fragment calls initItems each time its view is created, so the states are read again whenever
 * the screen's view is rebuilt.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware

import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.hardware.customerDisplay.ICustomerDisplayHolder
import ru.obmenia.scales.service.hardware.hidMode.IHidHolder
import ru.obmenia.scales.service.hardware.lights.ILightsHolder
import ru.obmenia.scales.service.hardware.printer.base.IPrinterHolder
import ru.obmenia.scales.service.hardware.scales.base.IScalesHolder
import ru.obmenia.scales.service.main.UserScales
import ru.obmenia.scales.service.main.predict.IPredictionServiceHolder
import ru.obmenia.scales.service.main.settings.base.IPrinterSettingsManager
import ru.obmenia.scales.service.main.settings.base.IScalesSettingsManager
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.ui.settings.base.ViewModelBaseItems
import ru.obmenia.scales.service.ui.settings.items.impl.SettingItemButtonNav
import ru.obmenia.scales.service.util.HardwareConnectionHeader

/**
 * userScales goes only to the base class; the other nine dependencies exist only to build the
 * header in initItems.
 */
class HardwareSettingsViewModel @Inject constructor(
    userScales: UserScales,
    private val scalesHolder: IScalesHolder,
    private val scalesSettingsManager: IScalesSettingsManager,
    private val printerHolder: IPrinterHolder,
    private val lightsHolder: ILightsHolder,
    private val customerDisplayHolder: ICustomerDisplayHolder,
    private val predictionServiceHolder: IPredictionServiceHolder,
    private val hidHolder: IHidHolder,
    private val printerSettingsManager: IPrinterSettingsManager,
    private val settingsManager: ISettingsManager
) :
    ViewModelBaseItems(userScales) {
    /**
     * Returns at once, and the items appear later, when the launched coroutine finishes. Calling
     * it twice starts two coroutines that each call setItems, so whichever finishes last decides
     * the list.
     */
    fun initItems() {
        // viewModelScope cancels this coroutine when the view model is cleared, so no items are
        // set after that.
        viewModelScope.launch(Dispatchers.IO) {
            // A new header is built on every call, so no state is kept between calls.
            val header = HardwareConnectionHeader(
                scalesHolder,
                scalesSettingsManager,
                printerHolder,
                lightsHolder,
                customerDisplayHolder,
                predictionServiceHolder,
                hidHolder,
                printerSettingsManager,
                settingsManager
            )

            // The six reads run one after another on the IO dispatcher, and nothing is shown until
            // all of them have returned, so one slow read holds back the whole list.
            val weighingPlatformState = header.getWeighingPlatformState()
            val printerState = header.getPrinterState()
            val predictionState = header.getPredictionState()
            val customerDisplayState = header.getCustomerDisplayState()
            val lightsState = header.getLightsState()
            val hidModeState = header.getHidModeState()

            // Switching to the main dispatcher makes setItems run on the main thread, where the
            // fragment's views are driven.
            withContext(Dispatchers.Main) {
                // Array order is display order, which differs from read order: the printer comes
                // first even though the platform state was read first. The final USB item passes
                // no state, so it keeps the item's default state.
                setItems(
                    arrayOf(
                        SettingItemButtonNav(
                            R.string.printer,
                            R.id.action_HardwareFragment_to_HardwarePrinterFragment,
                            rule = RuleSetting.Admin,
                            state = printerState
                        ),
                        SettingItemButtonNav(
                            R.string.weighting_platform,
                            R.id.action_HardwareFragment_to_HardwareScalesFragment,
                            rule = RuleSetting.Admin,
                            state = weighingPlatformState
                        ),
                        SettingItemButtonNav(
                            R.string.camera,
                            R.id.action_HardwareFragment_to_HardwareCameraFragment,
                            rule = RuleSetting.Service,
                            state = predictionState
                        ),
                        SettingItemButtonNav(
                            R.string.hid_mode,
                            R.id.action_HardwareFragment_to_HardwareHIDModeFragment,
                            rule = RuleSetting.Service,
                            state = hidModeState
                        ),
                        SettingItemButtonNav(
                            R.string.lights,
                            R.id.action_HardwareFragment_to_LightsSettingsFragment,
                            rule = RuleSetting.Service,
                            state = lightsState
                        ),
                        SettingItemButtonNav(
                            R.string.customer_display,
                            R.id.action_HardwareFragment_to_CustomerDisplaySettingsFragment,
                            rule = RuleSetting.Admin,
                            state = customerDisplayState
                        ),
                        SettingItemButtonNav(
                            R.string.usb_manage,
                            R.id.action_HardwareFragment_to_HardwareManageUsbFragment,
                            rule = RuleSetting.Service
                        )
                    )
                )
            }
        }
    }
}
