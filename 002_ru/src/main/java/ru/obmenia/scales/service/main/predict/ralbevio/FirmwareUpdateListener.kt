/*
 * Receives firmware update results from the RalbeVio SDK and logs them by result code.
 */
package ru.obmenia.scales.service.main.predict.ralbevio

import com.ralbevio.RalbeVioInterface
import ru.obmenia.scales.common.LoggerApp

internal object FirmwareUpdateListener : RalbeVioInterface.IFirmwareUpdateListener {
    override fun updateResult(resultCode: Int) {
        // Zero means success; every other code is logged as an error.
        if (resultCode == 0)
            LoggerApp.debug("RalbeVioDevice", "UpdateFirmwareCallBack: Successful update")
        else
            LoggerApp.error("RalbeVioDevice", "UpdateFirmwareCallBack: Error! Error code:$resultCode")
    }
}
