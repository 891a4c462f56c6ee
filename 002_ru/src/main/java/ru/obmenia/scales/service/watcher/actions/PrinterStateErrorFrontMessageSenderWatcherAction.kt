/*
 * Shows a printer initialization error on the front end through ScaleMessagesHolder when the
 * watcher passes PrinterState.INITIALIZATION_ERROR under STATE. Other printer states, a missing
 * STATE or a value of another type do nothing.
 */
package ru.obmenia.scales.service.watcher.actions

import android.content.Context

import ru.obmenia.scales.common.message.MessageError
import ru.obmenia.scales.common.message.MessageType
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.main.messages.ScaleMessagesHolder
import ru.obmenia.scales.service.watcher.watchers.PrinterStateWatcher.PrinterState
import ru.obmenia.scales.service.watcher.watchers.WatchedItemState

class PrinterStateErrorFrontMessageSenderWatcherAction(
    private val messageHolder: ScaleMessagesHolder,
    private val context: Context
) : IWatcherAction {

    override fun doAction(state: WatchedItemState, parameters: Map<String, Any?>?) {

        if (parameters?.containsKey("STATE") == true) {

            val textPrinterError: String = context.getString(R.string.error_initialization_printer)
            val textNoPaperInPrinter: String = context.getString(R.string.printer_is_off)
            val printerState = parameters["STATE"]
            if (printerState is PrinterState) {
                when (printerState) {
                    PrinterState.INITIALIZATION_ERROR -> {
                        // The message is set only if no ERROR-type message is already held. An
                        // existing error is therefore kept, and repeated watcher calls do not add
                        // duplicates.
                        if (!messageHolder.hasMessageByType(MessageType.ERROR)) {
                            messageHolder.setMessage(MessageError(textPrinterError))
                        }
                    }
                    else -> {}
                }
            }
        }
    }
}
