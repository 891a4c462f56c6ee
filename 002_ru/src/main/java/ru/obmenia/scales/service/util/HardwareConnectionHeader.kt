/*
 * Works out a status for each attached device (scales, printer, prediction service, customer
 * display, lights and HID mode) as an ItemStates value. Each public suspend method reads the
 * device's on/off setting, asks the matching holder whether the device is open or ready, and
 * sometimes works out an error flag. All three values then go to one shared private mapping
 * function. The class keeps no state of its own, so every call reads the settings and holders
 * again.
 */
package ru.obmenia.scales.service.util

import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.common.PrinterState
import ru.obmenia.scales.service.hardware.customerDisplay.ICustomerDisplayHolder
import ru.obmenia.scales.service.hardware.hidMode.IHidHolder
import ru.obmenia.scales.service.hardware.lights.ILightsHolder
import ru.obmenia.scales.service.hardware.printer.base.IPrinterHolder
import ru.obmenia.scales.service.hardware.scales.base.IScalesHolder
import ru.obmenia.scales.service.main.predict.IPredictionServiceHolder
import ru.obmenia.scales.service.main.settings.base.IPrinterSettingsManager
import ru.obmenia.scales.service.main.settings.base.IScalesSettingsManager
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.ui.common.ItemStates

class HardwareConnectionHeader(
    val scalesHolder: IScalesHolder,
    val scalesSettingsManager: IScalesSettingsManager,
    val printerHolder: IPrinterHolder,
    val lightsHolder: ILightsHolder,
    val customerDisplayHolder: ICustomerDisplayHolder,
    val predictionServiceHolder: IPredictionServiceHolder,
    val hidHolder: IHidHolder,
    val printerSettingsManager: IPrinterSettingsManager,
    val settingsManager: ISettingsManager,
) {
    /**
     * The order of the branches matters. A disabled device is DISABLED whatever its readiness.
     * Otherwise a ready device with no error is NORMAL and a device that is not ready is ERROR.
     * The last case, ready but with an error, returns null. A null error flag counts as no error.
     * Example: enabled=true, isReady=true, anErrorOccurred=true gives null.
     */
    private fun getHardwareConnectionState(
        enabled: Boolean,
        isReady: Boolean,
        anErrorOccurred: Boolean? = false,
    ): ItemStates? {
        return when (true) {
            !enabled -> ItemStates.DISABLED
            (isReady && anErrorOccurred != true) -> ItemStates.NORMAL
            !isReady -> ItemStates.ERROR
            else -> null
        }
    }

    suspend fun getWeighingPlatformState(): ItemStates? {
        val scalesIsOn = scalesSettingsManager.getScalesIsOn()
        // A failing service lookup counts as a closed service
        val serviceIsOpened = try {
            scalesHolder.currentService.isOpened
        } catch (_: Exception) {
            false
        }
        // The error flag is the inverse of the current service being open. So an open holder with
        // a closed or failing service gives null rather than NORMAL.
        return getHardwareConnectionState(scalesIsOn, scalesHolder.isOpened, !serviceIsOpened)
    }

    suspend fun getPrinterState(): ItemStates? {
        val printerIsOn = printerSettingsManager.getPrinterIsOn()
        val isReady = printerHolder.isReady
        // When printer() returns null the comparison is false, so no error is reported and
        // readiness alone decides the result.
        val anErrorOccurred = printerHolder.printer()?.state == PrinterState.ERROR_SETUP
        return getHardwareConnectionState(printerIsOn, isReady, anErrorOccurred)
    }

    suspend fun getPredictionState(): ItemStates? {
        val predictionIsOn = settingsManager.get(SettingType.PREDICTION_ON).toBoolean()
        // A missing service counts as an error, just as an uninitialized one does.
        val anErrorOccurred = predictionServiceHolder.service?.isInitialized() != true
        // With no service, readiness is forced to false, so an enabled prediction setting maps to
        // ERROR.
        val predictIsOpened = predictionServiceHolder.service?.getDeviceReady() ?: return getHardwareConnectionState(predictionIsOn, false, anErrorOccurred)
        return getHardwareConnectionState(predictionIsOn, predictIsOpened, anErrorOccurred)
    }

    suspend fun getCustomerDisplayState(): ItemStates? {
        val customerDisplayIsOn = settingsManager.get(SettingType.CUSTOMER_DISPLAY_ON).toBoolean()
        val customerDisplayIsOpened = customerDisplayHolder.isOpened()
        // No error flag is passed, so the default false applies and the result is never null: only
        // DISABLED, NORMAL or ERROR.
        return getHardwareConnectionState(customerDisplayIsOn, customerDisplayIsOpened)
    }

    suspend fun getLightsState(): ItemStates? {
        val lightsIsOn = settingsManager.get(SettingType.LIGHTS_ON).toBoolean()
        val lightsIsOpened = lightsHolder.isOpened()
        // As with the customer display, no error flag is passed, so a lights device that is on but
        // not open maps to ERROR.
        return getHardwareConnectionState(lightsIsOn, lightsIsOpened)
    }

    suspend fun getHidModeState(): ItemStates? {
        val isOnHidMode = settingsManager.get(SettingType.HID_MODE_ON).toBoolean()
        val hidModeIsOpened = hidHolder.isOpened
        // The HID holder's isOpened value alone decides readiness here, with no error check.
        return getHardwareConnectionState(isOnHidMode, hidModeIsOpened)
    }
}
