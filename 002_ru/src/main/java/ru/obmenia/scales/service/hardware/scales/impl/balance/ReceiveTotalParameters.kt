/*
 * Suspends until the next total-parameters code arrives, then maps it to a response type.
 */
package ru.obmenia.scales.service.hardware.scales.impl.balance

internal suspend fun BalanceScales.receiveTotalParameters(): BalanceScalesResponseType =
    channelSetTotalParameters.receive().let { BalanceScalesResponseType.getTypeByCode(it) }
