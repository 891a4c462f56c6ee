/*
 * Stores the label rotation sent by the client. The code byte after the 4-byte prefix is turned
 * into a degree value through LabelRotationDegree and saved in the setting that
 * HandlerCommandLabelRotateValueGet reads, and a single success byte is returned.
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

class HandlerCommandLabelRotateValueSet @Inject constructor(
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl,
) : HandlerCommandWithPassword(
    settingsManager,
    passwordManager,
) {

    override val commandCode: ObmeniaScalesCommand = ObmeniaScalesCommand.SET_LABEL_ROTATE_VALUE

    override suspend fun handleData(
        data: UByteArray,
        size: Int,
        host: IpHost
    ): ByteArray {

        println(data.joinToString(" "))
        // The rotation code is the fifth byte, right after the prefix. A request shorter than five
        // bytes throws here, because nothing in this method catches it.
        val labelRotateCodeValue = data[4].toInt()

        val labelRotateValue = LabelRotationDegree.getByCode(labelRotateCodeValue).degree

        // The setting holds the degree as decimal text, not the code, which matches the getter's
        // toIntOrNull parse.
        settingsManager[SettingType.LABEL_ROTATION_DEGREE] = labelRotateValue.toString()

        // Success is returned for any code, provided the lookup and save complete without
        // throwing.
        return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
    }

}
