/*
 * Handles the beep command by showing a toast that names the sending host and by playing a bundled
 * sound. The MediaPlayer is created lazily on the first call and kept in a field for reuse. The
 * before and after hooks do nothing, so handleCommand goes straight to beep, with no password
 * check. Failures come back as an invalid-parameter result code instead of an exception.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.other

import android.content.Context
import android.media.MediaPlayer

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.protocols.common.ScaleProtocolPacketData
import ru.obmenia.scales.service.protocols.msp.base.ObmeniaScalesProtocolHandlerCommand
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.util.extensions.toast

class HandlerCommandBeep @Inject constructor(
    private val context: Context
) : ObmeniaScalesProtocolHandlerCommand {

    /**
     * Shared across calls, so repeated beeps reuse one player.
     */
    private var mediaPlayer: MediaPlayer? = null

    override val commandCode = ObmeniaScalesCommand.BEEP

    override suspend fun beforeHandleCommand(query: ScaleProtocolPacketData): ObmeniaScaleResults {
        return ObmeniaScaleResults.NO_ERRORS
    }

    override suspend fun afterHandleCommand(result: ByteArray) {
        return
    }

    override suspend fun handleCommand(query: ScaleProtocolPacketData): ByteArray {
        return beep(query)
    }

    private suspend fun beep(query: ScaleProtocolPacketData): ByteArray {
        try {
            if (mediaPlayer == null) {
                // MediaPlayer.create returns null when it fails. In that case the field stays null
                // and creation is retried on the next call, and this call skips playback but still
                // reports success. The completion listener rewinds the player so the next start
                // plays from the beginning.
                mediaPlayer = MediaPlayer.create(context, R.raw.beep).apply {
                    setOnCompletionListener { mp -> mp.seekTo(0) }
                }
            }

            val shortInfo = query.host.shortInfo

            // Toasts must be shown on the main thread. The inner try/catch stops a toast failure
            // from turning the reply into an error.
            withContext(Dispatchers.Main) {
                try {
                    context.toast("${context.getString(R.string.get_beep_from)} $shortInfo")
                } catch (e: Throwable) {
                    LoggerApp.error("Beep", "error show toast", e)
                }
            }

            mediaPlayer?.let {
                // If the sound is still playing, it is rewound and restarted, so a second beep
                // restarts the sound instead of being ignored.
                if (!it.isPlaying) {
                    it.start()
                } else {
                    it.seekTo(0)
                    it.start()
                }
            }

            return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
        } catch (ex: Exception) {
            LoggerApp.error("Beep", "error with beep", ex)
            return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
        }
    }
}
