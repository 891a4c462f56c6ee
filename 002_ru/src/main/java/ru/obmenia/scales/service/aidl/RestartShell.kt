/*
 * When invoked, builds a ShellHelper holding the restart-front command and executes it.
 */
package ru.obmenia.scales.service.aidl

import ru.obmenia.scales.common.ShellHelper

internal class RestartShell() {
    suspend operator fun invoke() {
        ShellHelper()
            .addCmdRestartFront()
            .execute()
    }
}
