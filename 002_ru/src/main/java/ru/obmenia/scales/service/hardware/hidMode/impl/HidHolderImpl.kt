/*
 * Keeps at most one open device connection for HID mode and writes text lines to it. Both open
 * overloads pass settings to reInit, which closes any existing connection, then builds a USB-RS or
 * RS interactor depending on the runtime type of the connection settings, and opens it. The
 * interactor field is the shared state: non-null means a successful open, and isOpened, send and
 * close all read it. Exceptions from loading settings or opening are logged and turned into false.
 */
package ru.obmenia.scales.service.hardware.hidMode.impl

import android.content.Context
import android.util.Log

import kotlinx.coroutines.runBlocking

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.hardware.connection.base.IDeviceInteractor
import ru.obmenia.scales.service.hardware.connection.rs.RsDeviceInteractor
import ru.obmenia.scales.service.hardware.connection.usbRs.UsbRsDeviceInteractor
import ru.obmenia.scales.service.hardware.hidMode.IHidHolder
import ru.obmenia.scales.service.main.settings.base.IHidModeSetingsManager
import ru.obmenia.scales.service.main.settings.hardware.connection.impl.RsSettingsConnection
import ru.obmenia.scales.service.main.settings.hardware.connection.impl.UsbRsSettingsConnection
import ru.obmenia.scales.service.main.settings.hardware.hidMode.HardwareSettingsHidModeHolder

class HidHolderImpl(private val context: Context, private val settingsManager: IHidModeSetingsManager) :
    IHidHolder {
    /**
     * Null until an open succeeds, and null again after close or a failed open.
     */
    private var interactor: IDeviceInteractor? = null

    override val isOpened: Boolean
        get() =
            runBlocking {
                interactor != null
            }

    /**
     * Reads the stored HID-mode settings, so the result depends on what the settings manager
     * currently holds.
     */
    override suspend fun open(): Boolean {
        try {
            val settings = settingsManager.getHidModeSettings()
            return reInit(settings)
        } catch (e: Exception) {
            LoggerApp.error(this::class.java.simpleName, "Exception: ${e.message}")
            return false
        }
    }

    override suspend fun open(settings: HardwareSettingsHidModeHolder): Boolean {
        try {
            return reInit(settings)
        } catch (e: Exception) {
            LoggerApp.error(this::class.java.simpleName, "Exception: ${e.message}")
            return false
        }
    }

    private suspend fun reInit(settings: HardwareSettingsHidModeHolder): Boolean {
        // Closing first means reopening with new settings never leaves the earlier connection
        // open.
        interactor?.close()
        interactor = null

        val connectionSettings = settings.connectionSettings
        val result =
            when (connectionSettings) {
                is UsbRsSettingsConnection -> {
                    val newInteractor = UsbRsDeviceInteractor(context, connectionSettings)
                    // The field is set before the result is checked, and a failed open is cleared
                    // further down.
                    newInteractor.open().also { interactor = newInteractor }
                }

                is RsSettingsConnection -> {
                    val newInteractor = RsDeviceInteractor(connectionSettings)
                    newInteractor.open().also { interactor = newInteractor }
                }

                else -> {
                    // Any other settings type opens nothing and yields false.
                    LoggerApp.error(javaClass.simpleName, "Unknown hardware settings type ${settings.connectionSettings}")
                    interactor = null
                    false
                }
            }

        if (!result) {
            interactor = null
        }

        return result
    }

    override suspend fun close(): Unit {
        interactor?.close()
        interactor = null
    }

    override suspend fun send(text: String): Boolean {
        Log.d(this.javaClass.simpleName, "hid device interactor is null: ${interactor == null}")
        // Appends a carriage return (13) to the UTF-8 bytes, so "AB" becomes 65, 66, 13.
        val dataToSend = text.toByteArray() + 13
        // Without an open interactor, nothing is written and false is returned.
        val result = interactor?.write(dataToSend) ?: false
        LoggerApp.debug(this.javaClass.simpleName, "send text: $text, result: $result")
        return result
    }
}
