/*
 * Waits on the scales' anti-fall repair channel for a response code and maps it to a response
 * type.
 */
package ru.obmenia.scales.service.hardware.scales.impl.balance

internal class BalanceScalesAntiFallRepair(private val scales: BalanceScales) {

    suspend operator fun invoke(
    ): BalanceScalesResponseType {
        val response = scales.channelAntiFallRepair.receive()

        return BalanceScalesResponseType.getTypeByCode(response)
    }

}
