/*
 * Suspends until the zero channel yields a code, then maps it to a response type.
 */
package ru.obmenia.scales.service.hardware.scales.impl.balance

internal suspend fun BalanceScales.awaitZeroResponse() = channelSetZero.receive().let { number ->
    BalanceScalesResponseType.getTypeByCode(number)
}
