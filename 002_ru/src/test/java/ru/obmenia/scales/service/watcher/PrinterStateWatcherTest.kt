package ru.obmenia.scales.service.watcher

import android.os.Looper
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.hardware.printer.PrintingFixture
import ru.obmenia.scales.service.main.messages.ScaleMessagesHolder
import ru.obmenia.scales.common.message.MessageType
import ru.obmenia.scales.service.watcher.actions.PrinterStateErrorFrontMessageSenderWatcherAction
import ru.obmenia.scales.service.watcher.watchers.PrinterStateWatcher
import ru.obmenia.scales.service.watcher.watchers.WatchedItemState

/** The printer-state watcher, with the front-message action the watcher manager gives it, sees the printer go away. */
@RunWith(RobolectricTestRunner::class)
class PrinterStateWatcherTest {
    private val fixture = PrintingFixture()

    @After
    fun tearDown() = fixture.close()

    private fun await(state: WatchedItemState, watcher: PrinterStateWatcher) {
        val end = System.currentTimeMillis() + 15_000
        while (watcher.watchedItemState != state && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(state, watcher.watchedItemState)
    }

    @Test
    fun aPrinterThatShouldBeOnButIsNotReadyRaisesTheFrontError() {
        fixture.settings.stored[SettingType.WAITING_INTERVAL_FOR_PRINTER] = "50"
        // A printer holder made while the printer is off has no printer, so it is never ready;
        // the setting then says it should be on.
        fixture.settings.stored[SettingType.PRINTER_ON] = "false"
        val printer = fixture.holder()
        fixture.settings.stored[SettingType.PRINTER_ON] = "true"
        val messages = ScaleMessagesHolder(Gson())
        val watcher = PrinterStateWatcher(printer, fixture.settings, fixture.settings)
        watcher.addStateChangedAction(PrinterStateErrorFrontMessageSenderWatcherAction(messages, fixture.context))
        watcher.start(fixture.scope)

        await(WatchedItemState.INCORRECT, watcher)
        assertTrue(messages.hasMessageByType(MessageType.ERROR))
    }
}
