/*
 * Plays short tones through one ToneGenerator on the music stream, and a mutex makes beep and
 * release take turns.
 */
package ru.obmenia.scales.service.util

import android.media.AudioManager
import android.media.ToneGenerator
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

object Beeper {
    private val mutex = Mutex()
    private var toneGen: ToneGenerator = ToneGenerator(AudioManager.STREAM_MUSIC, 100)
    private val isReleased = AtomicBoolean(false)

    suspend fun beep(durationMs: Int = 50) {
        mutex.withLock {
            // Because this is checked under the lock, every beep after release does nothing
            // instead of using a released generator.
            if (!isReleased.get()) {
                toneGen.startTone(93, durationMs)
            }
        }
    }

    suspend fun release() {
        mutex.withLock {
            toneGen.release()
            isReleased.set(true)
        }
    }
}
