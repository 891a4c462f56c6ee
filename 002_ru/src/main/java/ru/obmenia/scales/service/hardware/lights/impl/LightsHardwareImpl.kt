/*
 * Drives a signal light over a USB-RS link by sending one command byte per light state through
 * UsbRsDeviceInteractor. The interactor is opened as soon as the object is built, and open() can
 * replace it with a new one. Every later call goes through whichever interactor is current. A null
 * interactor makes write and close do nothing and isOpened return false.
 */
package ru.obmenia.scales.service.hardware.lights.impl

import android.content.Context
import android.util.Log
import kotlinx.coroutines.runBlocking
import ru.obmenia.scales.service.hardware.connection.usbRs.UsbRsDeviceInteractor
import ru.obmenia.scales.service.hardware.lights.ILightsHardware
import ru.obmenia.scales.service.hardware.lights.LightType
import ru.obmenia.scales.service.main.settings.hardware.connection.base.BaseSettingsConnection
import ru.obmenia.scales.service.main.settings.hardware.connection.impl.UsbRsSettingsConnection
import ru.obmenia.scales.service.main.settings.hardware.lights.HardwareSettingsLightsHolder

class LightsHardwareImpl(
    private val context: Context,
    private var interactor: UsbRsDeviceInteractor?,
) : ILightsHardware {

    /**
     * Blocks the constructing thread until the connection attempt finishes. Its result is ignored,
     * so callers must check isOpened afterwards.
     */
    init {
        runBlocking {
            interactor?.open()
        }
    }

    override fun isOpened(): Boolean {
        return interactor?.isOpened == true
    }

    override suspend fun open(settings: HardwareSettingsLightsHolder): Boolean {
        // Throws ClassCastException for any other connection type.
        val settingsConnect = settings.connectionSettings as UsbRsSettingsConnection
        // Closes the previous interactor before replacing it, so the old connection is not left
        // open.
        interactor?.close()
        interactor = UsbRsDeviceInteractor(context, settingsConnect)
        return interactor?.open() == true
    }

    /**
     * Keeps the interactor reference, so isOpened afterwards depends only on what the interactor
     * reports.
     */
    override fun close() {
        interactor?.close()
    }

    override suspend fun setLight(type: LightType) {
        Log.e(TAG, "setLight $type. Interactor: $interactor")
        // Each state is sent as an ASCII digit, for example RED maps to '2', which is the byte
        // 0x32 (50).
        val byte = when (type) {
            LightType.NO -> '1'.code
            LightType.RED -> '2'.code
            LightType.RED_FLASHING -> '3'.code
            LightType.YELLOW -> '4'.code
            LightType.YELLOW_FLASHING -> '5'.code
            LightType.GREEN -> '6'.code
            LightType.GREEN_FLASHING -> '7'.code
        }
        interactor?.write(byteArrayOf(byte.toByte()))
    }

    companion object {

        const val TAG = "LightsHardwareImpl"
        fun generate(context: Context, settings: BaseSettingsConnection): LightsHardwareImpl {
            return LightsHardwareImpl(
                context = context,
                interactor = UsbRsDeviceInteractor(
                    context = context,
                    connection = settings as UsbRsSettingsConnection
                )
            )
        }
    }

}
