/*
 * Waits on the scales' set-capacity channel for a response code and maps it to a response type.
 */
package ru.obmenia.scales.service.hardware.scales.impl.balance

internal class BalanceScalesSetCapacity(private val scales: BalanceScales) {

    suspend operator fun invoke(
    ): BalanceScalesResponseType {
        val response = scales.channelSetCapacity.receive()

        return BalanceScalesResponseType.getTypeByCode(response)
    }

}
