/*
 * Awaits the scale's reply to a total-parameters write, giving up after one second unless told not
 * to.
 */
package ru.obmenia.scales.service.hardware.scales.impl.balance

import kotlinx.coroutines.withTimeoutOrNull

private suspend fun BalanceScales.readTotalParametersAnswer(
    withoutTimeout: Boolean
) = if (withoutTimeout) receiveTotalParameters() else withTimeoutOrNull(1000) {
    receiveTotalParameters()
}
