/*
 * Answers a request for the label rotation. It reads the stored degree setting, converts it to its
 * protocol code through LabelRotationDegree, and replies with a success byte followed by that
 * code.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.label

import javax.inject.Inject

import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.common.LabelRotationDegree
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl

class HandlerCommandLabelRotateValueGet @Inject constructor(
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl,
) : HandlerCommandWithPassword(
    settingsManager,
    passwordManager,
) {

    override val commandCode: ObmeniaScalesCommand = ObmeniaScalesCommand.GET_LABEL_ROTATE_VALUE

    override suspend fun handleData(
        data: UByteArray,
        size: Int,
        host: IpHost
    ): ByteArray {

        // A missing or non-numeric setting is read as 0 degrees, so the lookup below always
        // receives a number.
        val labelRotateValue = settingsManager[SettingType.LABEL_ROTATION_DEGREE].toIntOrNull() ?: 0

        val labelRotateValueCode = LabelRotationDegree.getByValue(labelRotateValue).code

        // The reply is two bytes: the status, then the rotation code narrowed to a single byte.
        return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code, labelRotateValueCode.toByte())
    }

}
