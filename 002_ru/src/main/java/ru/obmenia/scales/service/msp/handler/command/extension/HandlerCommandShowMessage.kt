/*
 * Handles the show-message command by reading a display time, a title and a text from the request
 * bytes, then showing them in a system dialog on the main thread. When both lengths are zero, it
 * builds a scales information text instead from the settings, the installed front package version
 * and the device's non-loopback IPv4 addresses. The reply is one result byte, success or invalid
 * parameter.
 */
package ru.obmenia.scales.service.msp.handler.command.extension

import android.app.AlertDialog
import android.content.Context
import android.content.pm.PackageManager
import android.os.CountDownTimer

import java.net.InetAddress
import java.net.NetworkInterface
import java.util.Enumeration

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.common.SystemMessageDialog
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.main.settings.base.getModelScales
import ru.obmenia.scales.service.msp.common.DataBytesHolder
import ru.obmenia.scales.service.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.msp.impl.IpHost
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.subArray
import ru.obmenia.scales.service.util.extensions.toShortFromLittleEndian

/**
 * Обработчик команды показа сообщения на экране
 */
class HandlerCommandShowMessage @Inject constructor(
    private val context: Context,
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl
) : HandlerCommandWithPassword(settingsManager, passwordManager) {

    override val commandCode = ObmeniaScalesCommand.EXT_SHOW_MESSAGE_ON_SCREEN

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        return try {
            LoggerApp.info(TAG, "start processing the 'HandlerCommandShowMessage' command")

            // Fields are taken with successive next calls, starting past the first 4 bytes of
            // data, in this order: time, title length, title, text length, text.
            val holder = DataBytesHolder(data.subArray(4).copyOf())

            // The byte is read as unsigned, so 1..255 start the timer; only 0 takes the branch
            // without one.
            val timeLenByte: Int = holder.next(1)[0].toInt() and 0xFF

            // Lengths are 16-bit little-endian, and the 0xFFFF mask keeps large values positive:
            // bytes 0x00 0x80 give 32768 rather than -32768.
            val nameBytesSize = holder.next(2).toShortFromLittleEndian().toInt() and 0xFFFF
            // Kotlin's String(ByteArray) decodes the bytes as UTF-8.
            var title = String(holder.next(nameBytesSize))

            val textBytesSize = holder.next(2).toShortFromLittleEndian().toInt() and 0xFFFF
            var text = String(holder.next(textBytesSize))

            // Empty title and text: show information about the scales instead
            if (textBytesSize == 0 && nameBytesSize == 0) {
                val modelScale = settingsManager[SettingType.SERIAL_NUMBER] as String?
                val modelDevice = settingsManager.getModelScales().modelName

                var versionFront: String
                try {
                    // A missing front package is not an error; NameNotFoundException turns the
                    // version into a dash.
                    val pInfo = context.packageManager.getPackageInfo("ru.obmenia.scales.front", 0)
                    versionFront = pInfo.versionName
                } catch (e: PackageManager.NameNotFoundException) {
                    versionFront = "-"
                }

                var ipAddressString = ""
                val interfaces: Enumeration<NetworkInterface> =
                    NetworkInterface.getNetworkInterfaces()
                for (intf in interfaces) {
                    val addrs: Enumeration<InetAddress> = intf.getInetAddresses()
                    for (addr in addrs) {
                        val ipAddress = addr.hostAddress

                        if (!addr.isLoopbackAddress) {
                            // Addresses containing a colon are treated as IPv6 and skipped, so
                            // only IPv4 addresses are listed, each followed by a newline.
                            val isIPv4 = ipAddress.indexOf(':') < 0
                            if (isIPv4) {
                                ipAddressString += ipAddress + "\n"
                            }
                        }
                    }
                }

                // The back application and protocol versions are fixed literals, not read from the
                // package.
                text =
                    "${context.getText(R.string.scales_model)}: ${modelDevice}\n" +
                            "${context.getText(R.string.serial_number)}: ${modelScale}\n" +
                            "${context.getText(R.string.version_back_application)}: 1.2.4.316\n" +
                            "${context.getText(R.string.version_front_application)}: ${versionFront}\n" +
                            "${context.getText(R.string.version_protocol_obmenia)}: 0.16\n" +
                            "${context.getText(R.string.ip_addresses)}: $ipAddressString"
                title = context.getText(R.string.scales_information).toString()
            }

            // The dialog is created and shown on the main thread, and the handler resumes once
            // show() returns, not when the dialog closes.
            withContext(Dispatchers.Main) {
                if (timeLenByte > 0) {
                    var dialog: AlertDialog? = null
                    dialog = SystemMessageDialog.createDialog(context, title, text, null, null)
                    // Clearing the reference on dismiss turns the timer's later dismiss into a
                    // no-op if the user has already closed the dialog.
                    dialog?.setOnDismissListener { dialog = null }
                    dialog?.show()

                    // The dialog closes itself after timeLenByte seconds, so a value of 5 gives a
                    // 5000 ms timer; the per-second ticks do nothing.
                    object : CountDownTimer(1000 * timeLenByte.toLong(), 1000) {
                        override fun onTick(millisUntilFinished: Long) {}

                        override fun onFinish() {
                            dialog?.dismiss()
                            dialog = null
                        }
                    }.start()
                } else {
                    // With a time of zero no timer is started, so nothing here closes the dialog.
                    SystemMessageDialog.createDialog(context, title, text, null) {}.show()
                }
            }

            byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
        } catch (e: Exception) {
            // Any exception during parsing, gathering the information or showing the dialog is
            // logged and reported as an invalid parameter.
            LoggerApp.log(e, TAG)
            byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
        }
    }


    companion object {
        const val TAG = "HandlerCommandShowMessage"

    }
}
