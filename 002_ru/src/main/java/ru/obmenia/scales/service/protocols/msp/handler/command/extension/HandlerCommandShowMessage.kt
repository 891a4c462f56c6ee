/*
 * Handles a protocol command that shows a message dialog on the scales' screen and answers with a
 * one-byte result code. handleData reads a display time, a title and a message from the payload.
 * If both text lengths are zero, it builds a scales information text from settings, fixed version
 * strings, the front application's version and the device's IP addresses. It then shows the dialog
 * on the main thread. When the display time is above zero, a timer closes the dialog after that
 * many seconds.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension

import android.app.AlertDialog
import android.content.Context
import android.content.pm.PackageManager
import android.os.CountDownTimer

import java.net.NetworkInterface
import java.nio.charset.Charset

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.common.SystemMessageDialog
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.main.settings.base.getModelScales
import ru.obmenia.scales.service.protocols.msp.common.DataBytesHolder
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.subArray
import ru.obmenia.scales.service.util.extensions.toUShortFromLittleEndian

/**
 * Password handling comes from the HandlerCommandWithPassword base class; this class supplies only
 * the command code and the payload handling.
 */
class HandlerCommandShowMessage @Inject constructor(
    private val context: Context,
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl
) : HandlerCommandWithPassword(settingsManager, passwordManager) {

    companion object {
        const val TAG = "HandlerCommandShowMessage"
    }

    /**
     * Binds this handler to the message display command.
     */
    override val commandCode: ObmeniaScalesCommand
        get() = ObmeniaScalesCommand.EXT_SHOW_MESSAGE_ON_SCREEN

    /**
     * Returns NO_ERRORS as soon as the dialog is shown, without waiting for it to close. Any
     * exception thrown while parsing, reading settings or showing the dialog is logged and
     * answered with ERROR_INVALID_PARAM.
     */
    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        try {
            LoggerApp.info(
                TAG,
                "start processing the 'HandlerCommandShowMessage' command"
            )

            // Skips the first four bytes; the fields below are read in order from what follows.
            val mspData = DataBytesHolder(data.subArray(4).toByteArray())
            // Display time in seconds from one unsigned byte (0–255). For example, 0x0A gives 10
            // seconds, and 0 means the dialog has no timeout.
            val showingTime = mspData.next(1)[0].toInt() and 0xFF

            // Each text is a two-byte little-endian length followed by that many UTF-8 bytes. For
            // example, the bytes 05 00 give a five-byte title.
            val titleSize = mspData.next(2).toUShortFromLittleEndian().toInt()
            var title = String(mspData.next(titleSize), Charset.forName("UTF-8"))
            val messageSize = mspData.next(2).toUShortFromLittleEndian().toInt()
            var message = String(mspData.next(messageSize), Charset.forName("UTF-8"))

            // Empty title and message: show the scales information instead
            if (messageSize == 0 && titleSize == 0) {
                // The casts require both settings to be stored as strings; anything else throws
                // and leads to the error reply.
                val snAddress = settingsManager[SettingType.SERIAL_NUMBER] as String
                val scaleModel = settingsManager.getModelScales().modelName
                val versionBackApp = "1.3.8.361"
                val protocolVersion = "0.17"
                val versionNumber = "V1.3"
                val swIdentName = "E7d4"
                val calibrationsCount = settingsManager[SettingType.CALIBRATIONS_COUNT] as String
                val versionFrontApp = try
                {
                    // If the front application is not installed, its version is shown as "-".
                    context.packageManager.getPackageInfo( "ru.obmenia.scales.front", 0 ).versionName
                }
                catch ( e: PackageManager.NameNotFoundException )
                {
                    "-"
                }
                var ips = ""
                val interfaces = NetworkInterface.getNetworkInterfaces()
                // Collects every non-loopback address whose text has no colon, so only IPv4-style
                // addresses appear, one per line.
                for(i in interfaces){
                    for(a in i.inetAddresses){
                        val address = a.hostAddress
                        if(a.isLoopbackAddress) continue
                        if(address.indexOf(':') < 0) ips += "$address\n"
                    }
                }

                message =  "${context.getText(R.string.scales_model)}: $scaleModel\n" +
                        "${context.getText(R.string.serial_number)}: $snAddress\n" +
                        "${context.getText(R.string.version_back_application)}: $versionBackApp\n" +
                        "${context.getText(R.string.version_front_application)}: $versionFrontApp\n" +
                        "${context.getText(R.string.version_protocol_obmenia)}: $protocolVersion\n" +
                        "${context.getString(R.string.number_software_version)}: $versionNumber\n" +
                        "${context.getText(R.string.software_identification_name)}: $swIdentName\n" +
                        "${context.getText(R.string.calibrations_count)}: $calibrationsCount\n" +
                        "${context.getText(R.string.ip_addresses)}: $ips"
                // Replaced only when both lengths are zero; an empty title alone is shown as
                // empty.
                title = context.getText(R.string.scales_information).toString()
            }

            // Dialogs must be created and shown on Android's main thread.
            withContext(Dispatchers.Main) {
                if (showingTime > 0) {
                    var dialog: AlertDialog? = SystemMessageDialog.createDialog(
                        context,
                        title,
                        message,
                        null,
                        null
                    )
                    // Clearing the reference when the dialog closes early makes the timer's later
                    // dismiss a no-op.
                    dialog?.setOnDismissListener { dialog = null }
                    dialog?.show()
                    // Example: showingTime 10 gives a 10000 ms timer that ticks every second.
                    object : CountDownTimer(showingTime * 1000L, 1000) {

                        override fun onFinish() {
                            dialog?.dismiss()
                            dialog = null
                        }

                        // Left empty; only onFinish does any work.
                        override fun onTick(millisUntilFinished: Long) {

                        }

                    }.start()
                } else {
                    // Without a timer, this dialog stays until it is closed in some other way.
                    SystemMessageDialog.createDialog(
                        context,
                        title,
                        message,
                        null
                    ) {}.show()
                }
            }

            return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
        } catch (e: Exception) {
            LoggerApp.log(e, TAG)
            return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
        }
    }
}
