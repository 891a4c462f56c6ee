package ru.obmenia.scales.service.hardware

import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/** Runs the main looper (LiveData, Dispatchers.Main) until [condition] holds, 60 s at most. */
fun waitFor(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 60_000
    while (!condition()) {
        assertTrue("timed out", System.currentTimeMillis() < end)
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

/** Runs a holder call on this scope, off the main thread, while the main looper turns. */
@OptIn(ExperimentalCoroutinesApi::class)
fun <T> CoroutineScope.call(block: suspend () -> T): T {
    val result = async { block() }
    waitFor { result.isCompleted }
    return result.getCompleted()
}
