/*
 * Handles the reload-front-application extension command by starting a shell command that restarts
 * the front application. The command runs in a newly created coroutine scope, and the handler
 * replies without waiting for it. The reply is therefore always NO_ERRORS, whether or not the
 * restart later succeeds.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension

import javax.inject.Inject

import kotlinx.coroutines.launch

import ru.obmenia.scales.common.CustomCoroutineScope
import ru.obmenia.scales.common.ShellHelper
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl

class HandlerCommandReloadFrontApplication @Inject constructor(
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl
) : HandlerCommandWithPassword(settingsManager, passwordManager) {

    override val commandCode: ObmeniaScalesCommand = ObmeniaScalesCommand.EXT_RELOAD_FRONT_APPLICATION

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        // The launch is not joined, so errors from the shell command never reach this reply.
        CustomCoroutineScope().launch {
            ShellHelper().addCmdRestartFront().execute()
        }

        return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
    }

    companion object {
        const val TAG = "HandlerComReloadFrontApp"
    }
}
