/*
 * Suspends until the scales' AD version channel yields an Int, and returns that value as received.
 */
package ru.obmenia.scales.service.hardware.scales.impl.balance

internal class BalanceScalesGetVersionAD(private val scales: BalanceScales) {

    suspend operator fun invoke(
    ): Int {
        return scales.channelGetVersionAD.receive()
    }

}
