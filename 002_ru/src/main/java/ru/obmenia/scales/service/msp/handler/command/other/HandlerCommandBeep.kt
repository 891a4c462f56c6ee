/*
 * Plays a short beep sound for a remote host and shows a toast naming that host.
 * beforeHandleCommand always lets the command through and afterHandleCommand does nothing, so
 * handleCommand goes straight to beep. The player is created first, the toast is shown on the main
 * thread, and then playback starts. On a failure the player is released and an invalid-parameter
 * code is returned instead of success.
 */
package ru.obmenia.scales.service.msp.handler.command.other

import android.content.Context
import android.media.MediaPlayer
import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.msp.ObmeniaProtocolPacketData
import ru.obmenia.scales.service.msp.base.ObmeniaScalesProtocolHandlerCommand
import ru.obmenia.scales.service.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.util.extensions.toast

class HandlerCommandBeep @Inject constructor(
    private val context: Context
) : ObmeniaScalesProtocolHandlerCommand {

    override val commandCode: ObmeniaScalesCommand
        get() = ObmeniaScalesCommand.BEEP

    /**
     * Always returns NO_ERRORS, so nothing in this method stops the command.
     */
    override suspend fun beforeHandleCommand(query: ObmeniaProtocolPacketData): ObmeniaScaleResults {
        return ObmeniaScaleResults.NO_ERRORS
    }

    override suspend fun afterHandleCommand(result: ByteArray) {
    }

    override suspend fun handleCommand(query: ObmeniaProtocolPacketData): ByteArray {
        return beep(query)
    }

    private suspend fun beep(query: ObmeniaProtocolPacketData): ByteArray {
        val media = MediaPlayer.create(context, R.raw.beep)
        // Releases the player once the sound has finished.
        media.setOnCompletionListener { it.release() }

        try {
            val hostInfo = query.host.getShortInfo()
            // Showing a toast needs the main thread; errors inside are caught and logged, so a
            // failed toast does not cancel the sound.
            withContext(Dispatchers.Main) {
                try {
                    val text = context.getString(R.string.get_beep_from) + " " + hostInfo
                    context.toast(text)
                } catch (e: Throwable) {
                    LoggerApp.error("Beep", "error show toast", e)
                }
            }
        } catch (e: Exception) {
            LoggerApp.error("Beep", "error with beep", e)
            media.release()
            return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
        }

        return try {
            // Playback runs on its own, so the success code is returned without waiting for the
            // sound to end.
            media.start()
            byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
        } catch (e: Exception) {
            LoggerApp.error("Beep", "error with beep", e)
            media.release()
            byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
        }
    }
}
