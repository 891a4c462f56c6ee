/*
 * Suspends for the next zero code and maps it to a response type.
 */
package ru.obmenia.scales.service.hardware.scales.impl.balance

private suspend fun BalanceScales.receiveZero(): BalanceScalesResponseType =
    channelSetZero.receive().let { BalanceScalesResponseType.getTypeByCode(it) }
