/*
 * Waits on the scales' full weighing learning channel for a response code and maps it to a
 * response type.
 */
package ru.obmenia.scales.service.hardware.scales.impl.balance

internal class BalanceScalesFullWeighingLearning(private val scales: BalanceScales) {

    suspend operator fun invoke(
    ): BalanceScalesResponseType {
        val response = scales.channelFullWeighingLearning.receive()

        return BalanceScalesResponseType.getTypeByCode(response)
    }

}
