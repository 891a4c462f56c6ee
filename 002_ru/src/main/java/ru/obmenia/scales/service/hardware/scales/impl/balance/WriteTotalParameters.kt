/*
 * Sends the total parameters and returns false if the write fails or takes longer than 500 ms.
 */
package ru.obmenia.scales.service.hardware.scales.impl.balance

import kotlinx.coroutines.withTimeoutOrNull

suspend fun BalanceScales.writeTotalParameters(
    data: PackageParser.PackageParametersData
): Boolean =
    withTimeoutOrNull(500) {
        writeTotalParametersPackage(data)
    } ?: false
