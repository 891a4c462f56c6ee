package ru.obmenia.scales.service.protocols.msp.handler.command.other

import android.content.Context
import javax.inject.Inject

import ru.obmenia.scales.service.hardware.printer.base.IPrinterHolder
import ru.obmenia.scales.service.hardware.scales.base.IScalesHolder
import ru.obmenia.scales.service.main.settings.base.IScalesSettingsManager
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.main.settings.base.getNumberScales
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.common.HandlerCommandWithoutPassword
import ru.obmenia.scales.service.protocols.msp.impl.IpHost

/**
 * Запрос состояния весов: код результата, логический номер весов, байт состояния
 * (бит 0 - весы включены, бит 1 - весы открыты, бит 2 - вес стабилен, бит 3 - перевес,
 * бит 4 - недовес, бит 5 - тара установлена, бит 6 - нет бумаги в принтере).
 */
class HandlerCommandGetStateScales @Inject constructor(
    private val settingsManager: ISettingsManager,
    private val scalesSettingsManager: IScalesSettingsManager,
    private val appContext: Context,
    private val printerHolder: IPrinterHolder,
    private val scalesHolder: IScalesHolder,
) : HandlerCommandWithoutPassword() {

    override val commandCode: ObmeniaScalesCommand get() = ObmeniaScalesCommand.QUERY_STATE_SCALES

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        val opened = scalesHolder.isOpened
        val weightAndTare = if (opened) scalesHolder.getWeightAndTare() else null
        val bits = listOf(
            scalesSettingsManager.getScalesIsOn(),
            opened,
            weightAndTare?.stable == true,
            weightAndTare?.overweight == true,
            weightAndTare?.underweight == true,
            (weightAndTare?.tare ?: 0.0) != 0.0,
            printerHolder.isNoPaper,
        )
        val state = bits.foldIndexed(0) { i, acc, bit -> if (bit) acc or (1 shl i) else acc }
        val number = settingsManager.getNumberScales().toIntOrNull() ?: 0
        return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code, number.toByte(), state.toByte())
    }
}
