/*
 * Wraps three command payload kinds in one sealed type, so a when over it can cover every case.
 */
package ru.obmenia.scales.service.main.base

import ru.obmenia.scales.service.monitoring.tasks.MonitoringTask
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand

sealed class EnumCommand {
    data class MSP(val cmd: ObmeniaScalesCommand) : EnumCommand()
    data class MONITORING(val cmd: MonitoringTask) : EnumCommand()
    data class STRING(val cmd: String) : EnumCommand()
}
