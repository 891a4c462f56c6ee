/*
 * Suspends on the scales' total-parameters channel and returns the package parameters data it
 * receives, with no mapping.
 */
package ru.obmenia.scales.service.hardware.scales.impl.balance

internal class BalanceScalesGetTotalParameters(private val scales: BalanceScales) {

    suspend operator fun invoke(
    ): PackageParser.PackageParametersData {
        return scales.channelGetTotalParameters.receive()
    }

}
