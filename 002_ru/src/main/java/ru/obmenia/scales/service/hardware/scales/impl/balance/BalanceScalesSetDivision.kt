/*
 * Waits on the scales' set-division channel for a response code and maps it to a response type.
 */
package ru.obmenia.scales.service.hardware.scales.impl.balance

internal class BalanceScalesSetDivision(private val scales: BalanceScales) {

    suspend operator fun invoke(
    ): BalanceScalesResponseType {
        val response = scales.channelSetDivision.receive()

        return BalanceScalesResponseType.getTypeByCode(response)
    }

}
