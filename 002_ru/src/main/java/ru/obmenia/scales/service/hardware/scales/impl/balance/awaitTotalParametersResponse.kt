/*
 * Suspends until the total-parameters channel yields a code, then maps it to a response type.
 */
package ru.obmenia.scales.service.hardware.scales.impl.balance

internal suspend fun BalanceScales.awaitTotalParametersResponse() = channelSetTotalParameters.receive().let { number ->
    BalanceScalesResponseType.getTypeByCode(number)
}
