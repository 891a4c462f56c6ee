/*
 * Runs the scales' buffer reading and, only after that call returns, logs the connection path to
 * show that reading has ended.
 */
package ru.obmenia.scales.service.hardware.scales.impl.balance

import ru.obmenia.scales.common.LoggerApp

internal class BalanceScalesOpenAndStartReading(private val scales: BalanceScales) {

    suspend operator fun invoke() {
        scales.readBuffer()

        LoggerApp.info("BalanceScales", "Read buffer is end: ${scales.scaleInteractor.settingsConnection.path}")
    }

}
