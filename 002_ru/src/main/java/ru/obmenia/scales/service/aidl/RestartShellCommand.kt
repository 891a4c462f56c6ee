/*
 * Creates a ShellHelper, queues its restart-front command and executes it from a suspend function.
 */
package ru.obmenia.scales.service.aidl

import ru.obmenia.scales.common.ShellHelper

suspend fun restartShellCommand() {
    ShellHelper().addCmdRestartFront().execute()
}
